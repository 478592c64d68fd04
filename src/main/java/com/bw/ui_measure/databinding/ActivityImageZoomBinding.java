/*
 * Binds the activity_image_zoom layout to typed fields, following the same inflate-then-bind path
 * as the other bindings. inflate produces the root view, and bind looks up each required child by
 * id, throwing on the first one absent. The root is stored twice, as rootLayout and as
 * rootContainer, both pointing at the same RelativeLayout instance. Field names differ from the
 * ids they come from, so the pairing in bind is the place to check which id feeds which field.
 */
package com.bw.ui_measure.databinding;

import app.strings.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bw.ui_measure.R;

public final class ActivityImageZoomBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Same object as rootLayout; it is not a separate child found by id.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView previewImageView;

  @NonNull
  public final TextView zoomTitleView;

  @NonNull
  public final TextView zoomValueView;

  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final SeekBar zoomSeekBar;

  @NonNull
  public final TextView zoomHintView;

  public ActivityImageZoomBinding(@NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout rootContainer, @NonNull ImageView imageView,
      @NonNull ImageView previewImageView, @NonNull TextView zoomTitleView,
      @NonNull TextView zoomValueView, @NonNull LinearLayout controlsLayout,
      @NonNull RelativeLayout contentLayout, @NonNull SeekBar zoomSeekBar,
      @NonNull TextView zoomHintView) {
    this.rootLayout = rootLayout;
    this.rootContainer = rootContainer;
    this.imageView = imageView;
    this.previewImageView = previewImageView;
    this.zoomTitleView = zoomTitleView;
    this.zoomValueView = zoomValueView;
    this.controlsLayout = controlsLayout;
    this.contentLayout = contentLayout;
    this.zoomSeekBar = zoomSeekBar;
    this.zoomHintView = zoomHintView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityImageZoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. attachToParent true requires a
    // non-null parent for the addView call.
    View root = inflater.inflate(R.layout.activity_image_zoom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageZoomBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one missing is reported by its resource name.
    int id;
    // After any break, id still holds the id that failed, which the code below turns into the
    // error message.
    missingId: {
      // The cast happens before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException instead of the missing-view error.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The icon_view id fills previewImageView, and the next two ids fill zoomTitleView and
      // zoomValueView, so renaming either side means keeping both in step.
      id = R.id.icon_view;
      ImageView previewImageView = ViewBindings.findChildViewById(rootView, id);
      if (previewImageView == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView zoomTitleView = ViewBindings.findChildViewById(rootView, id);
      if (zoomTitleView == null) {
        break missingId;
      }

      id = R.id.value_label_text;
      TextView zoomValueView = ViewBindings.findChildViewById(rootView, id);
      if (zoomValueView == null) {
        break missingId;
      }

      id = R.id.controls_layout;
      LinearLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.zoom_seek_bar;
      SeekBar zoomSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (zoomSeekBar == null) {
        break missingId;
      }

      id = R.id.zoom_hint_text;
      TextView zoomHintView = ViewBindings.findChildViewById(rootView, id);
      if (zoomHintView == null) {
        break missingId;
      }

      // Reached only when all eight child lookups succeed.
      return new ActivityImageZoomBinding((RelativeLayout) rootView, rootContainer, imageView,
          previewImageView, zoomTitleView, zoomValueView, controlsLayout, contentLayout,
          zoomSeekBar, zoomHintView);
    }
    // The message ends with the package-qualified resource name of the missing id and is thrown as
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
