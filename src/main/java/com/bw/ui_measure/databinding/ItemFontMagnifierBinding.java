/*
 * Binds the item_font_magnifier layout, a ConstraintLayout holding three text views with the ids
 * fontNumber, screenSize and screenTitle. Views are fetched once in bind and kept in final fields,
 * so callers can set their text without repeated id lookups. The four getters map the fields to
 * other names: the label is screenTitle, the value is fontNumber, the badge is screenSize, and
 * getRootLayout returns the root.
 */
package com.bw.ui_measure.databinding;

import app.strings.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bw.ui_measure.R;

public final class ItemFontMagnifierBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView fontNumber;

  @NonNull
  public final TextView screenSize;

  @NonNull
  public final TextView screenTitle;

  public ItemFontMagnifierBinding(@NonNull ConstraintLayout rootView, @NonNull TextView fontNumber,
      @NonNull TextView screenSize, @NonNull TextView screenTitle) {
    this.rootView = rootView;
    this.fontNumber = fontNumber;
    this.screenSize = screenSize;
    this.screenTitle = screenTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFontMagnifierBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and its layout attributes are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFontMagnifierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done only through addView after inflation, never by the inflater.
    View root = inflater.inflate(R.layout.item_font_magnifier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontMagnifierBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order fontNumber, screenSize, screenTitle; when several are missing, the
    // error names the first one in that order.
    missingId: {
      id = R.id.fontNumber;
      TextView fontNumber = ViewBindings.findChildViewById(rootView, id);
      if (fontNumber == null) {
        break missingId;
      }

      id = R.id.screenSize;
      TextView screenSize = ViewBindings.findChildViewById(rootView, id);
      if (screenSize == null) {
        break missingId;
      }

      id = R.id.screenTitle;
      TextView screenTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      // The cast assumes the top view of the layout is a ConstraintLayout.
      return new ItemFontMagnifierBinding((ConstraintLayout) rootView, fontNumber, screenSize,
          screenTitle);
    }
    // The missing id is turned into its resource name and added to the end of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("",
        "").concat(missingId));
  }

    /** Name the screen code uses for {@link #screenTitle}. */
    @NonNull
    public TextView getLabelText() {
        return screenTitle;
    }

    /** Name the screen code uses for {@link #fontNumber}. */
    @NonNull
    public TextView getValueText() {
        return fontNumber;
    }

    /** Name the screen code uses for {@link #screenSize}. */
    @NonNull
    public TextView getBadgeText() {
        return screenSize;
    }

    /** Name the screen code uses for {@link #rootView}. */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }
}
