/*
 * Binds the activity_ruler layout, a ConstraintLayout root holding one RulerView. inflate creates
 * the tree and calls bind, which looks up the ruler by id. If the ruler is found, bind builds the
 * binding. If it is absent, bind throws a NullPointerException whose message ends with the id's
 * resource name.
 */
package com.bw.ui_measure.databinding;

import widget.RulerView;

import app.strings.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bw.ui_measure.R;

public final class ActivityRulerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RulerView rulerView;

  /**
   * Keeps both references as they are passed. bind is the only path shown that checks the ruler
   * exists first.
   */
  public ActivityRulerBinding(@NonNull ConstraintLayout rootView, @NonNull RulerView rulerView) {
    this.rootView = rootView;
    this.rulerView = rulerView;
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
  public static ActivityRulerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRulerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ruler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRulerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Even with a single lookup, the labelled block decides the outcome: a null here skips the
      // return and falls through to the throw below.
      id = R.id.ruler_view;
      RulerView rulerView = ViewBindings.findChildViewById(rootView, id);
      if (rulerView == null) {
        break missingId;
      }

      return new ActivityRulerBinding((ConstraintLayout) rootView, rulerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("","").concat(missingId));
  }
}
