/*
 * Wraps the layout_guide_blood_pressure_home layout, whose LinearLayout root is the only view
 * exposed. bind looks up no children. It rejects a null root and casts the root, so the binding is
 * a typed handle on that root.
 */
package com.bw.ui_measure.databinding;

import app.strings.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bw.ui_measure.R;

/**
 * A view binding class for the layout file {@code layout_guide_blood_pressure_home.xml}.
 */
public final class LayoutGuideBloodPressureHomeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public LayoutGuideBloodPressureHomeBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * Returns the same view as getRoot, typed as LinearLayout.
     */
    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGuideBloodPressureHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGuideBloodPressureHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the inflated view rather than the parent, since the inflater is told not to
        // attach.
        View root = inflater.inflate(R.layout.layout_guide_blood_pressure_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGuideBloodPressureHomeBinding bind(@NonNull View rootView) {
        // This null check is the only validation, because bind looks up no child views.
        if (rootView == null) {
            throw new NullPointerException(StringDecoder.decode("",
                    ""));
        }
        // A root that is not a LinearLayout fails here with ClassCastException.
        return new LayoutGuideBloodPressureHomeBinding((LinearLayout) rootView);
    }
}
