/*
 * Binds the guide_layout layout: a ConstraintLayout root with a title text, a Lottie animation and
 * a second text view. bind finds the three children by id in the order title, animation, text and
 * throws a NullPointerException naming the first one missing. Because both inflate methods end in
 * bind, a layout that lacks one of these ids fails at inflation. getCloseButton exposes
 * information2, a TextView, under another name.
 */
package com.bw.ui_measure.databinding;

import app.strings.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.ui_measure.R;

public final class GuideLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView guideTitle;

  @NonNull
  public final LottieAnimationView information1;

  @NonNull
  public final TextView information2;

  public GuideLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView guideTitle,
      @NonNull LottieAnimationView information1, @NonNull TextView information2) {
    this.rootView = rootView;
    this.guideTitle = guideTitle;
    this.information1 = information1;
    this.information2 = information2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; addView does it only when asked, and bind returns the
    // same kind of result in both cases.
    View root = inflater.inflate(R.layout.guide_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup leaves id at the value that failed and skips straight to the throw below.
    missingId: {
      id = R.id.guideTitle;
      TextView guideTitle = ViewBindings.findChildViewById(rootView, id);
      if (guideTitle == null) {
        break missingId;
      }

      id = R.id.information1;
      LottieAnimationView information1 = ViewBindings.findChildViewById(rootView, id);
      if (information1 == null) {
        break missingId;
      }

      id = R.id.information2;
      TextView information2 = ViewBindings.findChildViewById(rootView, id);
      if (information2 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise the cast throws ClassCastException before
      // any binding exists.
      return new GuideLayoutBinding((ConstraintLayout) rootView, guideTitle, information1,
          information2);
    }
    // The thrown message ends with this resource name, which tells the maintainer which view id
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("",
        "").concat(missingId));
  }

    /** Name the screen code uses for {@link #information2}. */
    @NonNull
    public TextView getCloseButton() {
        return information2;
    }
}
