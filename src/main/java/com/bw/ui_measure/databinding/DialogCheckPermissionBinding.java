/*
 * Holds typed references to the views of the dialog_check_permission layout, so screen code can
 * reach them without its own lookups. There are two entry paths: inflate builds the layout and
 * hands its root to bind, or a caller passes an already inflated root straight to bind. bind
 * resolves five child ids in a fixed order. It builds the instance only when all five are found,
 * and otherwise throws, naming the first id that is missing. Every field is final and set once in
 * the constructor, so an instance describes exactly one inflated tree.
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

import com.b.w.mobile.ui.core.view.SingleLineNumberTextView;
import com.bw.ui_measure.R;

public final class DialogCheckPermissionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final SingleLineNumberTextView lineNumberText;

  @NonNull
  public final View divider;

  public DialogCheckPermissionBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView iconImage, @NonNull TextView titleText, @NonNull TextView messageText,
      @NonNull SingleLineNumberTextView lineNumberText, @NonNull View divider) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.messageText = messageText;
    this.lineNumberText = lineNumberText;
    this.divider = divider;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same object as getRootLayout, typed as View to satisfy ViewBinding.
    return rootLayout;
  }

  @NonNull
  public static DialogCheckPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from any parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attach is always false: the inflater can size layout params from
    // the parent, and the returned view is the layout root rather than the parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.dialog_check_permission, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckPermissionBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one ends the block with its id.
    int id;
    missingId: {
      id = R.id.check_permission_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.check_permission_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.check_permission_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.check_permission_number;
      SingleLineNumberTextView lineNumberText = ViewBindings.findChildViewById(rootView, id);
      if (lineNumberText == null) {
        break missingId;
      }

      id = R.id.check_permission_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type raises
      // ClassCastException here.
      return new DialogCheckPermissionBinding((ConstraintLayout) rootView, iconImage, titleText,
          messageText, lineNumberText, divider);
    }
    // At this point id holds the last value assigned before the break, so the message names the
    // first missing view in lookup order. For example, if both title and message are absent,
    // check_permission_title is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is a prefix from StringDecoder followed by the full resource name that
    // getResourceName returns.
    throw new NullPointerException(StringDecoder.decode("","").concat(missingId));
  }

    /** Name the screen code uses for {@link #iconImage}. */
    @NonNull
    public ImageView getCancelButton() {
        return iconImage;
    }
}
