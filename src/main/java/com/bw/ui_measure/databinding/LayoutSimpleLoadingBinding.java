/*
 * Wraps the layout_simple_loading layout, whose ConstraintLayout root is the only view it exposes.
 * bind looks up no children. It checks that the root is not null and casts it, and both inflate
 * methods go through it.
 */
package com.bw.ui_measure.databinding;

import app.strings.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bw.ui_measure.R;

/**
 * A view binding class for the layout file {@code layout_simple_loading.xml}.
 */
public final class LayoutSimpleLoadingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public LayoutSimpleLoadingBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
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
    public static LayoutSimpleLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSimpleLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Since the inflater does not attach, this returns the new view, and attaching only
        // happens when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_simple_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSimpleLoadingBinding bind(@NonNull View rootView) {
        // The only check bind performs, because this layout has no child views to look up.
        if (rootView == null) {
            throw new NullPointerException(StringDecoder.decode("",
                    ""));
        }
        // A root of any type other than ConstraintLayout throws ClassCastException here.
        return new LayoutSimpleLoadingBinding((ConstraintLayout) rootView);
    }
}
