/*
 * Binds item_pager_result, a ConstraintLayout holding two text views (detail, number) and an image
 * (resultImage). Both inflate methods pass the layout through bind, which resolves each child by
 * id in that order and throws a NullPointerException naming the first one missing. A binding
 * therefore exists only when all three views are present. It has no extra getters, so callers use
 * the public fields.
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

public final class ItemPagerResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView number;

  @NonNull
  public final ImageView resultImage;

  public ItemPagerResultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView detail,
      @NonNull TextView number, @NonNull ImageView resultImage) {
    this.rootView = rootView;
    this.detail = detail;
    this.number = number;
    this.resultImage = resultImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagerResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagerResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView after inflation, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_pager_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagerResultBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id at the failed value; if the image is missing, for example,
    // id equals R.id.resultImage.
    missingId: {
      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.resultImage;
      ImageView resultImage = ViewBindings.findChildViewById(rootView, id);
      if (resultImage == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout.
      return new ItemPagerResultBinding((ConstraintLayout) rootView, detail, number, resultImage);
    }
    // The resource name of the missing id ends the exception message and identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("",
        "").concat(missingId));
  }
}
