/*
 * Binds the to-measure dialog layout: a root, a linear content container, a Material action button
 * and a preview image. The inflate overloads inflate the layout and forward its root to bind,
 * which resolves the three children by id in order, constructs the binding only once all are
 * found, and otherwise throws with the first id not found.
 */
package com.bw.ui_measure.databinding;

import app.strings.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bw.ui_measure.R;
import com.google.android.material.button.MaterialButton;

/** DialogToMeasure 视图绑定。 */
public final class DialogToMeasureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ImageView previewImage;

  public DialogToMeasureBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull MaterialButton actionButton,
      @NonNull ImageView previewImage) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.actionButton = actionButton;
    this.previewImage = previewImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogToMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogToMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching is a separate step below and requires a
    // non-null parent when requested.
    View root = inflater.inflate(R.layout.dialogToMeasure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogToMeasureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The previewImage field is taken from the view with id resultImage, so that id, not
      // previewImage, must be present in the layout.
      id = R.id.resultImage;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      // Reached only with all three views non-null; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new DialogToMeasureBinding((ConstraintLayout) rootView, contentLayout, actionButton,
          previewImage);
    }
    // The message names the id from the lookup that failed, for example resultImage when only the
    // image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("",
        "").concat(missingId));
  }
}
