/*
 * Binds the font magnifier fragment layout, holding its root, a header image, a RecyclerView for
 * the font list and an info text. inflate builds the tree and delegates to bind, which finds each
 * child by id in field order and constructs the binding only after every lookup succeeds;
 * otherwise it throws with the resource name of the first view not found.
 */
package com.bw.ui_measure.databinding;

import app.strings.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bw.ui_measure.R;

/** FragmentFontMagnifier 视图绑定。 */
public final class FragmentFontMagnifierBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final RecyclerView fontList;

  @NonNull
  public final TextView infoText;

  public FragmentFontMagnifierBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView headerImage, @NonNull RecyclerView fontList, @NonNull TextView infoText) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.fontList = fontList;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFontMagnifierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFontMagnifierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false gives the root layout params from parent without adding
    // it; addView below attaches it only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragmentFontMagnifier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFontMagnifierBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.fontList;
      // Typed as RecyclerView, so a view with this id of another type fails the assignment when
      // the generic lookup result is cast.
      RecyclerView fontList = ViewBindings.findChildViewById(rootView, id);
      if (fontList == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // All three children are present at this point; the root cast throws ClassCastException if
      // it is not a ConstraintLayout.
      return new FragmentFontMagnifierBinding((ConstraintLayout) rootView, headerImage, fontList,
          infoText);
    }
    // id still holds the value set just before the break, so for a root missing only infoText the
    // message names infoText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("",
        "").concat(missingId));
  }

    /** Name the screen code uses for {@link #rootView}. */
    @NonNull
    public ConstraintLayout getRootLayout() {
        // Same reference as rootView and as getRoot, offered under another name.
        return rootView;
    }
}
