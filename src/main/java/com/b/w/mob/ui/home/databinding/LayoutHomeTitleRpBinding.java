/*
 * Holds direct references to a title layout's ConstraintLayout root, its three image views and its
 * text view, so callers don't have to look them up again. The inflate overloads build the view
 * tree from the layout resource and pass it to bind. bind resolves each child by id and constructs
 * the holder, and it also works on a view inflated elsewhere. If any expected child is missing,
 * bind throws instead of returning a partial holder.
 */
package com.b.w.mob.ui.home.databinding;

import app.strings.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.b.w.mob.ui.home.R;

public final class LayoutHomeTitleRpBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView titleBg;

  @NonNull
  public final AppCompatImageView titleRpIcon;

  @NonNull
  public final AppCompatImageView titleRpHintIcon;

  @NonNull
  public final AppCompatTextView titleRp;

  /**
   * Takes views that bind has already resolved and does no lookups or checks of its own, so a
   * direct caller must pass the matching children.
   */
  public LayoutHomeTitleRpBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivHomeTitleBg, @NonNull AppCompatImageView ivHomeTitleRp,
      @NonNull AppCompatImageView ivHomeTitleRpHint, @NonNull AppCompatTextView tvHomeTitleRp) {
    this.root = rootView;
    this.titleBg = ivHomeTitleBg;
    this.titleRpIcon = ivHomeTitleRp;
    this.titleRpHintIcon = ivHomeTitleRpHint;
    this.titleRp = tvHomeTitleRp;
  }

  /**
   * Returns the same object as getRoot, but typed as ConstraintLayout so callers need no cast.
   */
  @NonNull
  public ConstraintLayout getRootView() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static LayoutHomeTitleRpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout params are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeTitleRpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself, so bind always receives the inflated root. When
    // attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.AAaaaa934a6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeTitleRpBinding bind(@NonNull View rootView) {
    // Each child view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor, while id
    // still holds the resource id that was not found.
    missingId: {
      id = R.id.B1Byy148yyy;
      AppCompatImageView ivHomeTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeTitleBg == null) {
        break missingId;
      }

      id = R.id.B203lBl1lll;
      AppCompatImageView ivHomeTitleRp = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeTitleRp == null) {
        break missingId;
      }

      id = R.id.B305Biiii1i;
      AppCompatImageView ivHomeTitleRpHint = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeTitleRpHint == null) {
        break missingId;
      }

      id = R.id.C9442xCxxxx;
      AppCompatTextView tvHomeTitleRp = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeTitleRp == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // raises ClassCastException.
      return new LayoutHomeTitleRpBinding((ConstraintLayout) rootView, ivHomeTitleBg, ivHomeTitleRp,
          ivHomeTitleRpHint, tvHomeTitleRp);
    }
    // The exception message is the decoded prefix followed by the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("",
"").concat(missingId));
  }
}
