/*
 * Binds item_option_tab, a layout whose root view is itself the TextView, so no child lookup is
 * needed. rootView and tvName hold the same object, and both getters return it.
 */
package com.bw.ui_measure.databinding;

import app.strings.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bw.ui_measure.R;

public final class ItemOptionTabBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView tvName;

  public ItemOptionTabBinding(@NonNull TextView rootView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; addView does it only on request, and bind then casts
    // the root.
    View root = inflater.inflate(R.layout.item_option_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionTabBinding bind(@NonNull View rootView) {
    // An explicit null check takes the place of the child lookups the other bindings do; a null
    // root throws NullPointerException here instead of failing at the casts.
    if (rootView == null) {
      throw new NullPointerException(StringDecoder.decode("",
          ""));
    }

    // The root is cast to TextView for both fields; a root of any other type throws
    // ClassCastException.
    TextView tvName = (TextView) rootView;

    return new ItemOptionTabBinding((TextView) rootView, tvName);
  }

    /** Name the screen code uses for {@link #tvName}. */
    @NonNull
    public TextView getTextView() {
        return tvName;
    }

    /** Name the screen code uses for {@link #rootView}. */
    @NonNull
    public TextView getRootTextView() {
        return rootView;
    }
}
