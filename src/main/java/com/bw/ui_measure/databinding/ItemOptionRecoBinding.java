/*
 * Binds the item_option_reco layout, a ConstraintLayout holding an image and two text views. bind
 * checks ivImage, percent and tvName in that order and throws a NullPointerException naming the
 * first missing id; otherwise it builds the binding with final references. The getters rename
 * fields: getTitleText returns the percent view and getDescriptionText the tvName view, so code
 * using either name edits the same view.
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

public final class ItemOptionRecoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView percent;

  @NonNull
  public final TextView tvName;

  public ItemOptionRecoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImage,
      @NonNull TextView percent, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.percent = percent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionRecoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionRecoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; addView does it afterwards only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_option_reco, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionRecoBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id still holding the failed value; if percent is absent,
    // for example, id is R.id.percent when the throw runs.
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all three views exist; the cast requires a ConstraintLayout root.
      return new ItemOptionRecoBinding((ConstraintLayout) rootView, ivImage, percent, tvName);
    }
    // The resource name of the failed id becomes the end of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("",
        "").concat(missingId));
  }

    /** Name the screen code uses for {@link #ivImage}. */
    @NonNull
    public ImageView getIconView() {
        return ivImage;
    }

    /** Name the screen code uses for {@link #tvName}. */
    @NonNull
    public TextView getDescriptionText() {
        return tvName;
    }

    /** Name the screen code uses for {@link #percent}. */
    @NonNull
    public TextView getTitleText() {
        return percent;
    }

    /** Name the screen code uses for {@link #rootView}. */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }
}
