/*
 * Binds the dialog_qr_result layout, whose views are an image container, a content LinearLayout, a
 * title, an image and a footer, into final typed fields. inflate creates the view tree and passes
 * its root to bind. bind resolves the five ids in order and constructs the instance only when all
 * of them are present. The extra accessors return fields that bind already set and hold no state
 * of their own.
 */
package com.bw.ui_measure.databinding;

import app.strings.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bw.ui_measure.R;

public final class DialogQrResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final TextView footerText;

  public DialogQrResultBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull FrameLayout imageContainer, @NonNull LinearLayout resultLayout,
      @NonNull TextView titleText, @NonNull ImageView qrImage, @NonNull TextView footerText) {
    this.rootLayout = rootLayout;
    this.imageContainer = imageContainer;
    this.resultLayout = resultLayout;
    this.titleText = titleText;
    this.qrImage = qrImage;
    this.footerText = footerText;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // getRoot returns the same instance as getRootLayout.
    return rootLayout;
  }

  @NonNull
  public static DialogQrResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching, so root stays this layout's top view
    // for bind.
    View root = inflater.inflate(R.layout.dialog_qr_result, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrResultBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one ends the block with its id.
    int id;
    missingId: {
      id = R.id.qr_image_container;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.content_layout;
      // The content_layout id must resolve to a LinearLayout here, or the assignment throws
      // ClassCastException.
      LinearLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.qr_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.qr_image;
      ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.qr_footer;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails at this cast.
      return new DialogQrResultBinding((ConstraintLayout) rootView, imageContainer, resultLayout,
          titleText, qrImage, footerText);
    }
    // The first missing view decides the message: if both qr_image and qr_footer are absent,
    // qr_image is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is a StringDecoder prefix followed by the missing id's resource name.
    throw new NullPointerException(StringDecoder.decode("","").concat(missingId));
  }

    /** Name the screen code uses for {@link #footerText}. */
    @NonNull
    public TextView getCloseButton() {
        return footerText;
    }

    /** Name the screen code uses for {@link #imageContainer}. */
    @NonNull
    public FrameLayout getAdContainer() {
        return imageContainer;
    }
}
