/*
 * Binds the dialog_font_update_success layout to final, typed view fields. Callers obtain an
 * instance through inflate or bind. bind checks five ids in order (title, icon, message, detail,
 * button) and constructs the instance only after every one resolves. A missing view stops the
 * checks at once and ends in a NullPointerException. The accessor methods add no state; each one
 * returns a field that bind already set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bw.ui_measure.R;

public final class DialogFontUpdateSuccessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView buttonText;

  public DialogFontUpdateSuccessBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView titleText, @NonNull ImageView iconImage, @NonNull TextView messageText,
      @NonNull TextView detailText, @NonNull TextView buttonText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.messageText = messageText;
    this.detailText = detailText;
    this.buttonText = buttonText;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // getRoot and getRootLayout hand back the same ConstraintLayout instance.
    return rootLayout;
  }

  @NonNull
  public static DialogFontUpdateSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFontUpdateSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the inflater always returns this
    // layout's root and bind receives the view it expects.
    View root = inflater.inflate(R.layout.dialog_font_update_success, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false; otherwise addView fails on null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFontUpdateSuccessBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one ends the block with its id.
    int id;
    missingId: {
      id = R.id.font_update_title;
      // findChildViewById returns null when no view below rootView carries the id. That null is
      // what triggers the break.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.font_update_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.font_update_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.font_update_detail;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.font_update_button;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws before any instance exists.
      return new DialogFontUpdateSuccessBinding((ConstraintLayout) rootView, titleText, iconImage,
          messageText, detailText, buttonText);
    }
    // id still carries the failing lookup's value. If icon and detail are both missing,
    // font_update_icon is named because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown text is a StringDecoder prefix joined to the resource name of the missing id.
    throw new NullPointerException(StringDecoder.decode("","").concat(missingId));
  }

    /** Name the screen code uses for {@link #buttonText}. */
    @NonNull
    public TextView getConfirmButton() {
        return buttonText;
    }

    /** Name the screen code uses for {@link #detailText}. */
    @NonNull
    public TextView getCountdownText() {
        return detailText;
    }
}
