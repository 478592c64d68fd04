/*
 * Binds the layout_guide_scan_home layout, a LinearLayout root holding one text view, to typed
 * fields. Both inflate methods feed the new view to bind, which looks up guide_scan_text under the
 * root. If the text view is absent, bind throws a NullPointerException naming it, so the text
 * field is never null once a binding exists. getCountText exposes that same text view.
 */
package com.bw.ui_measure.databinding;

import app.strings.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bw.ui_measure.R;

/**
 * A view binding class for the layout file {@code layout_guide_scan_home.xml}.
 */
public final class LayoutGuideScanHomeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView textView;

    public LayoutGuideScanHomeBinding(@NonNull LinearLayout rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    /**
     * Returns the same object as getRoot, typed as LinearLayout.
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
    public static LayoutGuideScanHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGuideScanHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout params, and adding happens below, so bind
        // always receives the inflated view.
        View root = inflater.inflate(R.layout.layout_guide_scan_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGuideScanHomeBinding bind(@NonNull View rootView) {
        int id = R.id.guide_scan_text;
        TextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
            // Turns the id into its resource name so the exception says which view was missing.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("",
                    "").concat(missingId));
        }

        // Requires the layout root to be a LinearLayout; any other type throws ClassCastException.
        return new LayoutGuideScanHomeBinding((LinearLayout) rootView, textView);
    }

    /** Name the screen code uses for {@link #textView}. */
    @NonNull
    public TextView getCountText() {
        return textView;
    }
}
