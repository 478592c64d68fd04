/*
 * Binds the activity_result_show layout to seven typed child views under a ConstraintLayout root.
 * inflate inflates the layout and delegates to bind, which looks up each child by id in a fixed
 * order. bind leaves the labelled block at the first null and then throws a NullPointerException
 * naming that id's resource. All fields are final and set once by the constructor, and
 * getResultText returns the same TextView as titleView.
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
import androidx.viewpager2.widget.ViewPager2;

import com.bw.ui_measure.R;
import com.zhpan.indicator.IndicatorView;

public final class ActivityResultShowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView footerView;

  public ActivityResultShowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull FrameLayout frameLayout,
      @NonNull IndicatorView indicatorView, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull ViewPager2 viewPager, @NonNull TextView footerView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.frameLayout = frameLayout;
    this.indicatorView = indicatorView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.viewPager = viewPager;
    this.footerView = footerView;
  }

  /**
   * Returns the same object as getRoot, typed as ConstraintLayout so callers need no cast. getRoot
   * is there to meet the ViewBinding interface.
   */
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
  public static ActivityResultShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_result_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultShowBinding bind(@NonNull View rootView) {
    // This is updated before each lookup, so after a break it identifies exactly the view that was
    // missing. The views found before it are dropped.
    int id;
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The frameLayout field is read from R.id.second_frame_layout. That is the same id constant
      // ActivityNewResultShowBinding uses for secondFrameLayout, so each binding needs that id to
      // stay in its own layout.
      id = R.id.second_frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.indicator_view;
      IndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.footer_view;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null. The cast to ConstraintLayout throws
      // ClassCastException if the layout's root changes type.
      return new ActivityResultShowBinding((ConstraintLayout) rootView, imageView, frameLayout,
          indicatorView, titleView, subtitleView, viewPager, footerView);
    }
    // Runs only after a break. getResourceName converts the int id to its full resource name so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("","").concat(missingId));
  }

    /** Name the screen code uses for {@link #titleView}. */
    @NonNull
    public TextView getResultText() {
        return titleView;
    }
}
