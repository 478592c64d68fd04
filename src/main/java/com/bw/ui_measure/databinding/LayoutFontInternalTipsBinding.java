/*
 * Binds the layout_font_internal_tips layout to typed fields: a ConstraintLayout root with a title
 * and a body text view. Every inflate path ends in bind, which looks up internal_title and then
 * internal_body among the root's descendants. It builds the binding only if both are present and
 * otherwise throws a NullPointerException with the missing resource name.
 * LayoutMeasureInternalBinding looks up the same two ids, but each class inflates its own layout.
 */
package com.bw.ui_measure.databinding;

import app.strings.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bw.ui_measure.R;

/**
 * A view binding class for the layout file {@code layout_font_internal_tips.xml}.
 */
public final class LayoutFontInternalTipsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView titleView;

    @NonNull
    public final AppCompatTextView bodyView;

    public LayoutFontInternalTipsBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView bodyView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.bodyView = bodyView;
    }

    /**
     * Returns the same view as getRoot, typed as ConstraintLayout.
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
    public static LayoutFontInternalTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFontInternalTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach false makes the inflater return the inflated view, so the manual addView and bind
        // both work on that view.
        View root = inflater.inflate(R.layout.layout_font_internal_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFontInternalTipsBinding bind(@NonNull View rootView) {
        // Falls through to the exception with the id of the first missing child view.
        int id;
        // A failed lookup breaks out with id still set to that view, so only the first missing
        // child is reported even if both are absent.
        missingId: {
            id = R.id.internal_title;
            AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.internal_body;
            AppCompatTextView bodyView = ViewBindings.findChildViewById(rootView, id);
            if (bodyView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a ConstraintLayout.
            return new LayoutFontInternalTipsBinding((ConstraintLayout) rootView, titleView,
                    bodyView);
        }
        // Resolves the id into its package:type/entry name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("",
                "").concat(missingId));
    }
}
