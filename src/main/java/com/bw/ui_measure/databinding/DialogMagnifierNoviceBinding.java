/*
 * Collects the dialog_magnifier_novice views, including three radio buttons and their group, into
 * one binding object with final fields. inflate builds the tree and sends its root to bind. bind
 * looks up seven ids in a fixed order and throws when the first one is absent. The radio buttons
 * and the group are each found by id from the root, so screen code gets direct handles to every
 * option as well as to the group that holds them.
 */
package com.bw.ui_measure.databinding;

import app.strings.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bw.ui_measure.R;

public final class DialogMagnifierNoviceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RadioButton firstOption;

  @NonNull
  public final RadioButton secondOption;

  @NonNull
  public final RadioButton thirdOption;

  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView previewImage;

  public DialogMagnifierNoviceBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView iconImage, @NonNull RadioButton firstOption,
      @NonNull RadioButton secondOption, @NonNull RadioButton thirdOption,
      @NonNull RadioGroup optionGroup, @NonNull TextView titleText,
      @NonNull ImageView previewImage) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.thirdOption = thirdOption;
    this.optionGroup = optionGroup;
    this.titleText = titleText;
    this.previewImage = previewImage;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Both root accessors return the one ConstraintLayout set in the constructor.
    return rootLayout;
  }

  @NonNull
  public static DialogMagnifierNoviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent: no parent-based layout params, no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMagnifierNoviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand so the value handed to bind is always the layout root.
    View root = inflater.inflate(R.layout.dialog_magnifier_novice, parent, false);
    if (attachToParent) {
      // parent has to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMagnifierNoviceBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one ends the block with its id.
    int id;
    missingId: {
      id = R.id.magnifier_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.magnifier_option_first;
      // The lookup searches below rootView, so options nested inside the radio group are still
      // found directly from the root.
      RadioButton firstOption = ViewBindings.findChildViewById(rootView, id);
      if (firstOption == null) {
        break missingId;
      }

      id = R.id.magnifier_option_second;
      RadioButton secondOption = ViewBindings.findChildViewById(rootView, id);
      if (secondOption == null) {
        break missingId;
      }

      id = R.id.magnifier_option_third;
      RadioButton thirdOption = ViewBindings.findChildViewById(rootView, id);
      if (thirdOption == null) {
        break missingId;
      }

      id = R.id.magnifier_option_group;
      // The group is checked after all three options. If only the group were missing,
      // magnifier_option_group would be the reported id.
      RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = R.id.magnifier_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.magnifier_preview;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout, or ClassCastException is thrown.
      return new DialogMagnifierNoviceBinding((ConstraintLayout) rootView, iconImage, firstOption,
          secondOption, thirdOption, optionGroup, titleText, previewImage);
    }
    // id keeps the first failing lookup. With the title and the preview both absent,
    // magnifier_title is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message joins a StringDecoder prefix and the missing resource name.
    throw new NullPointerException(StringDecoder.decode("","").concat(missingId));
  }

    /** Name the screen code uses for {@link #iconImage}. */
    @NonNull
    public ImageView getDismissButton() {
        return iconImage;
    }

    /** Name the screen code uses for {@link #secondOption}. */
    @NonNull
    public RadioButton getMiddleOption() {
        return secondOption;
    }
}
