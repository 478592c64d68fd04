/*
 * Holds typed references to the views of the activity_height_result layout, so screen code can
 * reach them without repeated lookups. A caller either inflates the layout through one of the
 * inflate overloads, both of which end in bind, or passes an already inflated root straight to
 * bind. bind checks each required child id in a fixed order. It builds the instance only when
 * every id is found, and otherwise throws with the resource name of the first id that failed. The
 * root must be a ConstraintLayout, because bind casts it to that type before storing it as the
 * binding root.
 */
package com.bw.ui_measure.databinding;

import app.strings.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bw.ui_measure.R;
import com.google.android.material.button.MaterialButton;

/**
 * Every field is final and set once by the constructor, so a binding stays tied to the one view
 * tree it was built from.
 */
public final class ActivityHeightResultBinding implements ViewBinding {
  /**
   * The inflated root itself, returned by getRoot; it is not looked up by id.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ConstraintLayout panelLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView centerIcon;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final ImageView bottomIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView heightValueView;

  @NonNull
  public final TextView unitView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final TextView noteView;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final TextView summaryView;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final TextView footnoteView;

  /**
   * Stores the given views without checking them. bind is the path that ensures none is null, so
   * direct callers must honour the NonNull annotations themselves.
   */
  public ActivityHeightResultBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull MaterialButton button, @NonNull FrameLayout frameLayout,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout headerLayout,
      @NonNull ConstraintLayout footerLayout, @NonNull ConstraintLayout panelLayout,
      @NonNull TextView titleView, @NonNull ImageView leftIcon, @NonNull ImageView centerIcon,
      @NonNull ImageView topIcon, @NonNull ImageView bottomIcon, @NonNull ImageView closeIcon,
      @NonNull TextView heightValueView, @NonNull TextView unitView, @NonNull TextView labelView,
      @NonNull TextView descriptionView, @NonNull TextView noteView, @NonNull TextView detailView,
      @NonNull TextView summaryView, @NonNull TextView hintView, @NonNull TextView subtitleView,
      @NonNull TextView statusView, @NonNull TextView footnoteView) {
    this.rootLayout = rootLayout;
    this.button = button;
    this.frameLayout = frameLayout;
    this.container = container;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.panelLayout = panelLayout;
    this.titleView = titleView;
    this.leftIcon = leftIcon;
    this.centerIcon = centerIcon;
    this.topIcon = topIcon;
    this.bottomIcon = bottomIcon;
    this.closeIcon = closeIcon;
    this.heightValueView = heightValueView;
    this.unitView = unitView;
    this.labelView = labelView;
    this.descriptionView = descriptionView;
    this.noteView = noteView;
    this.detailView = detailView;
    this.summaryView = summaryView;
    this.hintView = hintView;
    this.subtitleView = subtitleView;
    this.statusView = statusView;
    this.footnoteView = footnoteView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to the constructor, which bind takes from rootView.
    return rootLayout;
  }

  @NonNull
  public static ActivityHeightResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no container to build layout params from,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeightResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here, because attaching is left to the
    // next step. attachToParent true requires a non-null parent, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.activity_height_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeightResultBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one missing is reported by its resource name.
    int id;
    // id always holds the lookup being tried at that moment, so after a break it names the view
    // that was missing.
    missingId: {
      // Lookups run in this order and stop at the first miss; if both button and container were
      // absent, only button would be reported.
      id = R.id.button;
      // findChildViewById returns null when the id is absent under rootView, which is what lets
      // each step fall through to the break.
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.panel_layout;
      ConstraintLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.center_icon;
      ImageView centerIcon = ViewBindings.findChildViewById(rootView, id);
      if (centerIcon == null) {
        break missingId;
      }

      id = R.id.top_icon;
      ImageView topIcon = ViewBindings.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }

      id = R.id.bottom_icon;
      ImageView bottomIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomIcon == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.height_value_view;
      TextView heightValueView = ViewBindings.findChildViewById(rootView, id);
      if (heightValueView == null) {
        break missingId;
      }

      id = R.id.unit_view;
      TextView unitView = ViewBindings.findChildViewById(rootView, id);
      if (unitView == null) {
        break missingId;
      }

      id = R.id.label_view;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.description_view;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.note_view;
      TextView noteView = ViewBindings.findChildViewById(rootView, id);
      if (noteView == null) {
        break missingId;
      }

      id = R.id.detail_view;
      TextView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = R.id.summary_view;
      TextView summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }

      id = R.id.hint_view;
      TextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.status_view;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.footnote_view;
      TextView footnoteView = ViewBindings.findChildViewById(rootView, id);
      if (footnoteView == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeeded. The cast requires the root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityHeightResultBinding((ConstraintLayout) rootView, button, frameLayout,
          container, headerLayout, footerLayout, panelLayout, titleView, leftIcon, centerIcon,
          topIcon, bottomIcon, closeIcon, heightValueView, unitView, labelView, descriptionView,
          noteView, detailView, summaryView, hintView, subtitleView, statusView, footnoteView);
    }
    // getResourceName returns the full package-qualified name of the failing id, which becomes the
    // tail of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as NullPointerException, so callers that handle a missing-view error
    // must catch that type.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }

    /** Name the screen code uses for {@link #button}. */
    @NonNull
    public MaterialButton getNextButton() {
        // Returns the same view object as the public button field, so either reference can be used
        // interchangeably.
        return button;
    }
}
