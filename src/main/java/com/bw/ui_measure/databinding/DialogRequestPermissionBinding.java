/*
 * Wraps the inflated permission-request dialog layout and holds its root plus five child views
 * found by id, so screen code can use them without searching the view tree. Both inflate overloads
 * inflate the layout and pass its root to bind; bind can also be called on a root that is already
 * inflated. bind looks up every child before it builds the object, so a returned binding never
 * holds a null view, and any failed lookup throws instead.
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

import com.b.w.mobile.ui.core.view.SingleLineNumberTextView;
import com.bw.ui_measure.R;

/** DialogRequestPermission 视图绑定。 */
public final class DialogRequestPermissionBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to ConstraintLayout, so a root of any other
   * type throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView tertiaryText;

  @NonNull
  public final SingleLineNumberTextView numberText;

  @NonNull
  public final View footerView;

  public DialogRequestPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView primaryText, @NonNull TextView secondaryText,
      @NonNull TextView tertiaryText, @NonNull SingleLineNumberTextView numberText,
      @NonNull View footerView) {
    this.rootView = rootView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.numberText = numberText;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRequestPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequestPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets parent supply layout params without
    // adding the view; the addView below attaches it only on request, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialogRequestPermission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRequestPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.tertiaryText;
      TextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      id = R.id.numberText;
      SingleLineNumberTextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.footerView;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null views.
      return new DialogRequestPermissionBinding((ConstraintLayout) rootView, primaryText,
          secondaryText, tertiaryText, numberText, footerView);
    }
    // id still holds the last value assigned before the break, so the message ends with the
    // resource name of the first view not found; a root lacking only footerView passes four
    // lookups and reports footerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("",
        "").concat(missingId));
  }

    /** Name the screen code uses for {@link #primaryText}, the cancel ({@link #tertiaryText} is the confirm). */
    @NonNull
    public TextView getCancelButton() {
        // Returns the field's own reference, so this getter and primaryText always give the same
        // view object.
        return primaryText;
    }
}
