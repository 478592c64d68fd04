/*
 * Binds the layout_ms_guide layout: a ConstraintLayout root whose seven children are found by id
 * and kept in final fields. Both inflate methods end in bind, which looks up the seven children in
 * a fixed order. If any lookup fails, bind stops at once and throws a NullPointerException naming
 * that child, so a binding never exists with a child missing. The accessor methods at the end
 * return the same objects as the lettered fields; textE has no such accessor.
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

import com.bw.ui_measure.R;

/**
 * A view binding class for the layout file {@code layout_ms_guide.xml}.
 */
public final class LayoutMsGuideBinding implements ViewBinding {
    /**
     * Same object as getRoot and getRootLayout; the children below are its descendants.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView textA;

    @NonNull
    public final ConstraintLayout containerA;

    @NonNull
    public final ConstraintLayout containerB;

    @NonNull
    public final TextView textE;

    @NonNull
    public final TextView textB;

    @NonNull
    public final TextView textC;

    @NonNull
    public final TextView textD;

    /**
     * Arguments are positional and come in the same order as bind's lookups. Swapping two TextView
     * arguments would still compile but would put the views in the wrong fields.
     */
    public LayoutMsGuideBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textA,
            @NonNull ConstraintLayout containerA, @NonNull ConstraintLayout containerB,
            @NonNull TextView textE, @NonNull TextView textB, @NonNull TextView textC,
            @NonNull TextView textD) {
        this.rootView = rootView;
        this.textA = textA;
        this.containerA = containerA;
        this.containerB = containerB;
        this.textE = textE;
        this.textB = textB;
        this.textC = textC;
        this.textD = textD;
    }

    /**
     * Returns the root typed as ConstraintLayout, saving callers a cast from getRoot.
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
    public static LayoutMsGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMsGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; with attach false, root is the inflated
        // guide view, which is what bind expects.
        View root = inflater.inflate(R.layout.layout_ms_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMsGuideBinding bind(@NonNull View rootView) {
        // Falls through to the exception with the id of the first missing child view.
        int id;
        // The search order decides which id is reported: if ms_guide_text_b and ms_guide_text_d
        // are both missing, text_b is named, because it is checked first.
        missingId: {
            id = R.id.ms_guide_text_a;
            TextView textA = ViewBindings.findChildViewById(rootView, id);
            if (textA == null) {
                break missingId;
            }

            id = R.id.ms_guide_container_a;
            // The two containers are ConstraintLayouts; a view of another type under this id would
            // fail inside findChildViewById's cast, not here.
            ConstraintLayout containerA = ViewBindings.findChildViewById(rootView, id);
            if (containerA == null) {
                break missingId;
            }

            id = R.id.ms_guide_container_b;
            ConstraintLayout containerB = ViewBindings.findChildViewById(rootView, id);
            if (containerB == null) {
                break missingId;
            }

            // text_e is looked up between the containers and text_b, matching the constructor's
            // parameter order.
            id = R.id.ms_guide_text_e;
            TextView textE = ViewBindings.findChildViewById(rootView, id);
            if (textE == null) {
                break missingId;
            }

            id = R.id.ms_guide_text_b;
            TextView textB = ViewBindings.findChildViewById(rootView, id);
            if (textB == null) {
                break missingId;
            }

            id = R.id.ms_guide_text_c;
            TextView textC = ViewBindings.findChildViewById(rootView, id);
            if (textC == null) {
                break missingId;
            }

            id = R.id.ms_guide_text_d;
            TextView textD = ViewBindings.findChildViewById(rootView, id);
            if (textD == null) {
                break missingId;
            }

            // Reached only after all seven lookups have succeeded; the root cast needs a
            // ConstraintLayout.
            return new LayoutMsGuideBinding((ConstraintLayout) rootView, textA, containerA,
                    containerB, textE, textB, textC, textD);
        }
        // id still holds the last id assigned, which is the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("",
                "").concat(missingId));
    }

    /** Name the screen code uses for {@link #containerA}. */
    @NonNull
    public ConstraintLayout getGuideImage() {
        // Returns the same object as containerA, not a copy, so changes through either are shared.
        return containerA;
    }

    /** Name the screen code uses for {@link #containerB}. */
    @NonNull
    public ConstraintLayout getGuideContent() {
        return containerB;
    }

    /** Name the screen code uses for {@link #textA}. */
    @NonNull
    public TextView getGuideHint() {
        return textA;
    }

    /** Name the screen code uses for {@link #textB}. */
    @NonNull
    public TextView getGuideTitle() {
        return textB;
    }

    /** Name the screen code uses for {@link #textC}. */
    @NonNull
    public TextView getPrimaryButton() {
        // Returns textC itself; this text view sits in the TextView field, whatever role the
        // accessor name gives it.
        return textC;
    }

    /** Name the screen code uses for {@link #textD}. */
    @NonNull
    public TextView getSecondaryButton() {
        return textD;
    }
}
