/*
 * Inflates the layout R.layout.fragmentQa and keeps typed references to its two answer buttons,
 * title image, hint text, question text and three background views as final fields. Both inflate
 * overloads end in bind, which is the only place the views are looked up by id. bind either
 * returns an instance with every field set or throws, so a constructed binding never holds a null
 * view. The layout root must be a ConstraintLayout, because bind casts it to that type.
 */
package com.b.w.mobile.ui.qa.databinding;

import app.strings.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.b.w.mobile.ui.qa.R;

public final class FragmentQaBinding implements ViewBinding {
    /**
     * The inflated layout root. getRoot returns it as a View to satisfy ViewBinding, and
     * getRootLayout returns it as a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnAnswer0;

    @NonNull
    public final AppCompatButton btnAnswer1;

    @NonNull
    public final AppCompatImageView ivQaTitle;

    @NonNull
    public final AppCompatTextView tvQaHint;

    @NonNull
    public final AppCompatTextView tvQuestion;

    /**
     * The three background views are typed as plain View, so bind accepts any view class found at
     * those ids.
     */
    @NonNull
    public final View vQuestionBg0;

    @NonNull
    public final View vQuestionBg1;

    @NonNull
    public final View vQuestionBg2;

    /**
     * Stores the given views without looking them up or checking them; bind is the path that
     * guarantees all nine come from one hierarchy.
     */
    public FragmentQaBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnAnswer0, @NonNull AppCompatButton btnAnswer1,
            @NonNull AppCompatImageView ivQaTitle, @NonNull AppCompatTextView tvQaHint,
            @NonNull AppCompatTextView tvQuestion, @NonNull View vQuestionBg0,
            @NonNull View vQuestionBg1, @NonNull View vQuestionBg2) {
        this.rootView = rootView;
        this.btnAnswer0 = btnAnswer0;
        this.btnAnswer1 = btnAnswer1;
        this.ivQaTitle = ivQaTitle;
        this.tvQaHint = tvQaHint;
        this.tvQuestion = tvQuestion;
        this.vQuestionBg0 = vQuestionBg0;
        this.vQuestionBg1 = vQuestionBg1;
        this.vQuestionBg2 = vQuestionBg2;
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
    public static FragmentQaBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout's root layout params are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentQaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so that inflate returns the layout root and not the
        // parent, then attaches the root by hand when asked.
        View root = inflater.inflate(R.layout.fragmentQa, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentQaBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then holds that view's id.
        int id;
        missingId: {
            // The lookups run in this fixed order, so if several views are absent, only the first
            // one in this order is reported.
            id = R.id.btnAnswer0;
            AppCompatButton btnAnswer0 = ViewBindings.findChildViewById(rootView, id);
            if (btnAnswer0 == null) {
                break missingId;
            }

            id = R.id.btnAnswer1;
            AppCompatButton btnAnswer1 = ViewBindings.findChildViewById(rootView, id);
            if (btnAnswer1 == null) {
                break missingId;
            }

            id = R.id.ivQaTitle;
            AppCompatImageView ivQaTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivQaTitle == null) {
                break missingId;
            }

            id = R.id.tvQaHint;
            AppCompatTextView tvQaHint = ViewBindings.findChildViewById(rootView, id);
            if (tvQaHint == null) {
                break missingId;
            }

            id = R.id.tvQuestion;
            AppCompatTextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
            if (tvQuestion == null) {
                break missingId;
            }

            id = R.id.vQuestionBg0;
            View vQuestionBg0 = ViewBindings.findChildViewById(rootView, id);
            if (vQuestionBg0 == null) {
                break missingId;
            }

            id = R.id.vQuestionBg1;
            View vQuestionBg1 = ViewBindings.findChildViewById(rootView, id);
            if (vQuestionBg1 == null) {
                break missingId;
            }

            id = R.id.vQuestionBg2;
            View vQuestionBg2 = ViewBindings.findChildViewById(rootView, id);
            if (vQuestionBg2 == null) {
                break missingId;
            }

            // Reached only when all eight lookups have succeeded; the cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new FragmentQaBinding((ConstraintLayout) rootView, btnAnswer0, btnAnswer1,
                    ivQaTitle, tvQaHint, tvQuestion, vQuestionBg0, vQuestionBg1, vQuestionBg2);
        }
        // Turns the id left by the break into its resource name, so the exception message names
        // the view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "")
                .concat(missingId));
    }
}
