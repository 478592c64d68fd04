/*
 * Binds the dialog_inaccurate layout, which needs only two child views: a LinearLayout found under
 * content_layout and a message TextView. inflate produces the tree and passes it to bind. bind
 * either returns a complete instance or throws a NullPointerException that names the missing id.
 */
package com.bw.ui_measure.databinding;

import app.strings.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bw.ui_measure.R;

public final class DialogInaccurateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView messageText;

  public DialogInaccurateBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayout contentLayout, @NonNull TextView messageText) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.messageText = messageText;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns rootLayout, the same object that getRootLayout returns.
    return rootLayout;
  }

  @NonNull
  public static DialogInaccurateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInaccurateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachment is manual so bind gets this layout's root.
    View root = inflater.inflate(R.layout.dialog_inaccurate, parent, false);
    // With attachToParent true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInaccurateBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one ends the block with its id.
    int id;
    missingId: {
      id = R.id.content_layout;
      // content_layout must resolve to a LinearLayout, or the assignment throws
      // ClassCastException.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.inaccurate_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // A non-ConstraintLayout root makes this cast fail.
      return new DialogInaccurateBinding((ConstraintLayout) rootView, contentLayout, messageText);
    }
    // If both views are missing, content_layout is reported because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("","").concat(missingId));
  }
}
