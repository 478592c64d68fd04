/*
 * Binds the fragment_scan_menu layout, whose root is a NestedScrollView holding a button, a
 * container frame, a list and a text view. Inflation and an existing view tree both go through
 * bind, which resolves the four children by id in order and throws a NullPointerException naming
 * the first one absent. Otherwise the final fields keep those views for the binding's lifetime,
 * and getRecordsButton and getRootScrollView return the same objects as the button and rootView
 * fields.
 */
package com.bw.ui_measure.databinding;

import app.strings.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bw.ui_measure.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentScanMenuBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  public FragmentScanMenuBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton button, @NonNull FrameLayout container,
      @NonNull RecyclerView recyclerView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; addView does it only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_scan_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanMenuBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out with id left at the failing value; a layout without
    // R.id.container, for example, leaves id at R.id.container for the error message.
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The recyclerView field is filled from the id menuRecyclerView, not recyclerView, so the
      // layout must keep that id for this lookup to succeed.
      id = R.id.menuRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a NestedScrollView.
      return new FragmentScanMenuBinding((NestedScrollView) rootView, button, container,
          recyclerView, textView);
    }
    // getResourceName yields the package:type/entry form of the missing id, and that name ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("",
        "").concat(missingId));
  }

    /** Name the screen code uses for {@link #button}. */
    @NonNull
    public MaterialButton getRecordsButton() {
        return button;
    }

    /** Name the screen code uses for {@link #rootView}. */
    @NonNull
    public NestedScrollView getRootScrollView() {
        return rootView;
    }
}
