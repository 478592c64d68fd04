/*
 * Binds the activity_protractor layout, whose root is a RelativeLayout, to five typed child-view
 * fields. inflate builds the tree and calls bind, which looks up the ProtractorView, FrameLayout,
 * ImageView, TextView and SurfaceView by id in that order. It stops at the first one that is
 * absent and throws a NullPointerException naming that id's resource. Only a complete set reaches
 * the constructor, and getCaptureButton returns the same TextView as textView.
 */
package com.bw.ui_measure.databinding;

import widget.ProtractorView;

import app.strings.StringDecoder;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bw.ui_measure.R;

public final class ActivityProtractorBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ProtractorView protractorView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final SurfaceView surfaceView;

  /**
   * Stores the given views as they are, with no checks. Only bind verifies that they exist, so a
   * direct caller must pass non-null views itself.
   */
  public ActivityProtractorBinding(@NonNull RelativeLayout rootView,
      @NonNull ProtractorView protractorView, @NonNull FrameLayout frameLayout,
      @NonNull ImageView imageView, @NonNull TextView textView, @NonNull SurfaceView surfaceView) {
    this.rootView = rootView;
    this.protractorView = protractorView;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.textView = textView;
    this.surfaceView = surfaceView;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProtractorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root has no parent and no layout params taken
    // from one. The caller must place getRoot in a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProtractorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_protractor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProtractorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.protractor_view;
      ProtractorView protractorView = ViewBindings.findChildViewById(rootView, id);
      if (protractorView == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The imageView field is filled from R.id.protractor_image_view, not from an id named after
      // the field. Renaming that layout id means changing this line.
      id = R.id.protractor_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.surface_view;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      // Casting to RelativeLayout works only while the layout's root element is one. Otherwise
      // this throws ClassCastException even though all five lookups succeeded.
      return new ActivityProtractorBinding((RelativeLayout) rootView, protractorView, frameLayout,
          imageView, textView, surfaceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("","").concat(missingId));
  }

    /** Name the screen code uses for {@link #textView}. */
    @NonNull
    public TextView getCaptureButton() {
        return textView;
    }
}
