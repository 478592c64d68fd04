/*
 * Holds typed references to the views of the fragment_scan_home layout: a ConstraintLayout root
 * with a frame, a Lottie animation, three images, a list and a scan image. Both inflate methods
 * end in bind, and bind can also be called on a view tree that already exists. bind looks up each
 * child by id in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException whose message ends with that id's resource name. Otherwise every field is
 * set once and never changes, and the extra getters return those same objects under other names.
 */
package com.bw.ui_measure.databinding;

import app.strings.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.ui_measure.R;

public final class FragmentScanHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView middleImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView scanDraw;

  /**
   * Stores the views as given without checking them; bind is the path that ensures each one was
   * found and that the root is a ConstraintLayout.
   */
  public FragmentScanHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull LottieAnimationView lottieView,
      @NonNull ImageView leftImage, @NonNull ImageView middleImage, @NonNull ImageView rightImage,
      @NonNull RecyclerView recyclerView, @NonNull ImageView scanDraw) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.lottieView = lottieView;
    this.leftImage = leftImage;
    this.middleImage = middleImage;
    this.rightImage = rightImage;
    this.recyclerView = recyclerView;
    this.scanDraw = scanDraw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached anywhere and its own layout attributes are not
    // turned into layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; when attachToParent is true the root is added by
    // addView afterwards, so bind sees the same tree either way.
    View root = inflater.inflate(R.layout.fragment_scan_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanHomeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the shared error path below while id still
    // holds the id that failed; for example, if the Lottie view is missing, id equals
    // R.id.lottieView when the break runs.
    missingId: {
      // The frameLayout field is filled from the id frame, so this lookup must keep using that id
      // if the field is renamed.
      id = R.id.frame;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.leftImage;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.middleImage;
      ImageView middleImage = ViewBindings.findChildViewById(rootView, id);
      if (middleImage == null) {
        break missingId;
      }

      id = R.id.rightImage;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scanDraw;
      ImageView scanDraw = ViewBindings.findChildViewById(rootView, id);
      if (scanDraw == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast assumes the layout's top view is a
      // ConstraintLayout and throws ClassCastException if it is not.
      return new FragmentScanHomeBinding((ConstraintLayout) rootView, frameLayout, lottieView,
          leftImage, middleImage, rightImage, recyclerView, scanDraw);
    }
    // Turns the numeric id into its full resource name, so the exception tells which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("",
        "").concat(missingId));
  }

    /** Name the screen code uses for {@link #scanDraw}. */
    @NonNull
    public ImageView getScanButton() {
        return scanDraw;
    }

    /** Name the screen code uses for {@link #middleImage}. */
    @NonNull
    public ImageView getSecondItemView() {
        return middleImage;
    }

    /** Name the screen code uses for {@link #rootView}. */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }
}
