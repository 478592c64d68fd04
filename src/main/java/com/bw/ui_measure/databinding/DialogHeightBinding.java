/*
 * Wraps the views of the dialog_height layout in a single object whose final fields are filled
 * once. inflate creates the tree and routes it through bind, and a caller may also call bind
 * directly on a root it already has. bind looks up five children, from icon through unit, and
 * throws at the first absent one. The text input is held as an AppCompatEditText, so the layout's
 * view under that id must be of that class.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bw.ui_measure.R;

public final class DialogHeightBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final AppCompatEditText inputField;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView unitText;

  public DialogHeightBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView iconImage,
      @NonNull AppCompatEditText inputField, @NonNull TextView labelText, @NonNull View divider,
      @NonNull TextView unitText) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.inputField = inputField;
    this.labelText = labelText;
    this.divider = divider;
    this.unitText = unitText;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Same object as getRootLayout; this override is the ViewBinding entry point.
    return rootLayout;
  }

  @NonNull
  public static DialogHeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled below instead of by the inflater, so root is always the inflated
    // layout's top view.
    View root = inflater.inflate(R.layout.dialog_height, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHeightBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one ends the block with its id.
    int id;
    missingId: {
      id = R.id.height_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.height_input;
      // The generic lookup casts at this assignment, so a view of another class under height_input
      // raises ClassCastException rather than a null.
      AppCompatEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.height_label;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.height_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.height_unit;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new DialogHeightBinding((ConstraintLayout) rootView, iconImage, inputField, labelText,
          divider, unitText);
    }
    // id names the first failed lookup; with label and unit both absent, height_label is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Exception text is a StringDecoder prefix plus the missing id's resource name.
    throw new NullPointerException(StringDecoder.decode("","").concat(missingId));
  }

    /** Name the screen code uses for {@link #iconImage}. */
    @NonNull
    public ImageView getPreviewImage() {
        return iconImage;
    }
}
