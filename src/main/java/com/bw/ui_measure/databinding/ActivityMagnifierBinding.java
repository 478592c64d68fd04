/*
 * Binds the activity_magnifier layout to typed fields; the layout places a camera PreviewView
 * among image, text, seek bar and layout children. Creation goes through inflate, which ends in
 * bind, or through bind with an existing root. bind requires every listed child id and throws
 * naming the first absent one. As in the image zoom binding, the root RelativeLayout is kept both
 * as rootLayout and as rootContainer. Several ids are shared with that layout, such as value_text
 * and zoom_seek_bar.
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
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bw.ui_measure.R;

public final class ActivityMagnifierBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Same instance as rootLayout, taken from the root itself rather than by id.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final TextView valueLabelView;

  @NonNull
  public final ImageView overlayIcon;

  /**
   * Camera preview surface from the CameraX view library; this class only holds the reference.
   */
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final SeekBar zoomSeekBar;

  @NonNull
  public final TextView labelView;

  public ActivityMagnifierBinding(@NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout rootContainer, @NonNull ImageView iconView,
      @NonNull TextView valueView, @NonNull TextView valueLabelView,
      @NonNull ImageView overlayIcon, @NonNull PreviewView previewView,
      @NonNull LinearLayout controlsLayout, @NonNull RelativeLayout contentLayout,
      @NonNull SeekBar zoomSeekBar, @NonNull TextView labelView) {
    this.rootLayout = rootLayout;
    this.rootContainer = rootContainer;
    this.iconView = iconView;
    this.valueView = valueView;
    this.valueLabelView = valueLabelView;
    this.overlayIcon = overlayIcon;
    this.previewView = previewView;
    this.controlsLayout = controlsLayout;
    this.contentLayout = contentLayout;
    this.zoomSeekBar = zoomSeekBar;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMagnifierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMagnifierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false. When attachToParent is true the parent must be non-null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_magnifier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMagnifierBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one missing is reported by its resource name.
    int id;
    // id is reassigned before each lookup, so the break leaves it naming the missing view.
    missingId: {
      // The cast comes first, so a root that is not a RelativeLayout throws ClassCastException
      // before any child is checked.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // value_label_text feeds valueLabelView, which getMinValueView also returns.
      id = R.id.value_label_text;
      TextView valueLabelView = ViewBindings.findChildViewById(rootView, id);
      if (valueLabelView == null) {
        break missingId;
      }

      id = R.id.overlay_icon;
      ImageView overlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (overlayIcon == null) {
        break missingId;
      }

      id = R.id.preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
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

      // The zoom_hint_text id fills labelView here, while the image zoom binding stores the same
      // id as zoomHintView.
      id = R.id.zoom_hint_text;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // Reached only when all nine child lookups succeed.
      return new ActivityMagnifierBinding((RelativeLayout) rootView, rootContainer, iconView,
          valueView, valueLabelView, overlayIcon, previewView, controlsLayout, contentLayout,
          zoomSeekBar, labelView);
    }
    // Turns the failing id into its package-qualified resource name. That name is appended to the
    // StringDecoder result and thrown as NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }

    /** Name the screen code uses for {@link #valueLabelView}. */
    @NonNull
    public TextView getMinValueView() {
        // Returns the same object as the public valueLabelView field.
        return valueLabelView;
    }
}
