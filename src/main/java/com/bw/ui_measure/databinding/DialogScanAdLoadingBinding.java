/*
 * Binds the scan-ad loading dialog layout, exposing its root, an icon, a message text and a
 * loading view as final fields. The inflate overloads inflate the layout and delegate to bind,
 * which resolves each child by id in turn and only then constructs the binding, throwing if a
 * lookup finds nothing.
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

/** DialogScanAdLoading 视图绑定。 */
public final class DialogScanAdLoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final View loadingView;

  public DialogScanAdLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconView, @NonNull TextView messageText, @NonNull View loadingView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.messageText = messageText;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScanAdLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScanAdLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent only for layout params; it is attached below when requested, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialogScanAdLoading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScanAdLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are absent the earliest one in this
      // sequence is reported.
      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new DialogScanAdLoadingBinding((ConstraintLayout) rootView, iconView, messageText,
          loadingView);
    }
    // Resolves the id that stopped the block into its resource name and appends it to the decoded
    // message of the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("",
        "").concat(missingId));
  }

    /** Name the screen code uses for {@link #iconView}. */
    @NonNull
    public ImageView getLoadingImage() {
        // Alias of iconView that returns the same view reference.
        return iconView;
    }
}
