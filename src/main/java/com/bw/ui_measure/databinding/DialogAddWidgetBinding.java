/*
 * Binds the dialog_add_widget layout, a ConstraintLayout root with eight child views: a divider,
 * four TextViews, two Space views and a LinearLayout row. inflate builds the tree and passes its
 * root to bind, which finds each child by id in the order the fields are declared. bind gives up
 * at the first absent view with a NullPointerException naming that id. Only when all eight are
 * found does it build the binding, whose final fields then hold those exact views.
 */
package com.bw.ui_measure.databinding;

import app.strings.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bw.ui_measure.R;

public final class DialogAddWidgetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as a plain View because the lookup needs nothing more specific. Any view class in the
   * layout with this id satisfies it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final Space leftSpace;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final Space rightSpace;

  public DialogAddWidgetBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView firstText, @NonNull Space leftSpace, @NonNull TextView secondText,
      @NonNull LinearLayout buttonRow, @NonNull TextView thirdText, @NonNull TextView fourthText,
      @NonNull Space rightSpace) {
    this.rootView = rootView;
    this.divider = divider;
    this.firstText = firstText;
    this.leftSpace = leftSpace;
    this.secondText = secondText;
    this.buttonRow = buttonRow;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.rightSpace = rightSpace;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_add_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.left_space;
      // Space views are required just like the rest. Removing a spacer from the layout makes bind
      // throw, even though a Space draws nothing.
      Space leftSpace = ViewBindings.findChildViewById(rootView, id);
      if (leftSpace == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.button_row;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = R.id.third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.fourth_text;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.right_space;
      Space rightSpace = ViewBindings.findChildViewById(rootView, id);
      if (rightSpace == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. The types alone do not
      // catch swapped views of the same type, such as firstText and thirdText, or leftSpace and
      // rightSpace.
      return new DialogAddWidgetBinding((ConstraintLayout) rootView, divider, firstText, leftSpace,
          secondText, buttonRow, thirdText, fourthText, rightSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if the layout lacked R.id.right_space, the first seven lookups succeed and id is
    // left at R.id.right_space. The exception message then ends with that id's resource name.
    throw new NullPointerException(StringDecoder.decode("","").concat(missingId));
  }
}
