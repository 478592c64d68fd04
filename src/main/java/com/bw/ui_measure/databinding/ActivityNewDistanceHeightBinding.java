/*
 * Binds the distance-and-height screen layout. bind looks up ten children of the root by id in a
 * fixed order and stops at the first one absent. When all are found, it casts the root to
 * ConstraintLayout and builds the binding. Both inflate overloads load the layout resource and
 * pass the result through bind, so callers get either a complete set of non-null views or an
 * exception. Screen code reads the final fields directly or through getters that return the same
 * objects under other names; nothing changes after construction.
 */
package com.bw.ui_measure.databinding;

import app.strings.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bw.ui_measure.R;

public final class ActivityNewDistanceHeightBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView firstImageView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final PreviewView previewView;

    @NonNull
    public final ImageView secondImageView;

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final View childView;

    @NonNull
    public final ImageView thirdImageView;

    @NonNull
    public final TextView secondTextView;

    /**
     * Takes the root and then the ten children in the order bind finds them. The list is
     * positional, with three ImageView slots and two TextView slots, so swapping two same-typed
     * arguments still compiles and silently misassigns the views.
     */
    public ActivityNewDistanceHeightBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull ImageView firstImageView,
                                            @NonNull FrameLayout frameLayout,
                                            @NonNull RecyclerView recyclerView,
                                            @NonNull PreviewView previewView,
                                            @NonNull ImageView secondImageView,
                                            @NonNull ImageButton imageButton,
                                            @NonNull TextView firstTextView,
                                            @NonNull View childView,
                                            @NonNull ImageView thirdImageView,
                                            @NonNull TextView secondTextView) {
        this.rootView = rootView;
        this.firstImageView = firstImageView;
        this.frameLayout = frameLayout;
        this.recyclerView = recyclerView;
        this.previewView = previewView;
        this.secondImageView = secondImageView;
        this.imageButton = imageButton;
        this.firstTextView = firstTextView;
        this.childView = childView;
        this.thirdImageView = thirdImageView;
        this.secondTextView = secondTextView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Same root as getRoot, typed as ConstraintLayout for callers that need layout-specific calls.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static ActivityNewDistanceHeightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewDistanceHeightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent for layout params only; attachToParent true then calls
        // addView on it, so that case needs a non-null parent.
        View root = inflater.inflate(R.layout.A9jj878jjjA, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewDistanceHeightBinding bind(@NonNull View rootView) {
        // Every child must be present; the first missing id is reported.
        int id;
        // Labelled block: a null lookup breaks straight to the report, with id left at the
        // constant just tried. Checks run top to bottom, so if only the preview and the third
        // image are absent, id stays at the preview's constant and only the preview is named.
        missingId: {
            id = R.id.A2ff346ffAf;
            ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
            if (firstImageView == null) {
                break missingId;
            }

            // The capture binding looks up the same id constant for its FrameLayout. The search is
            // confined to this root, so sharing ids between layouts does not clash.
            id = R.id.Ab9b296Abbb;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.B9jjB545jjj;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.BBss2s84ss;
            PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
            if (previewView == null) {
                break missingId;
            }

            id = R.id.Bs1Bss925ss;
            ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
            if (secondImageView == null) {
                break missingId;
            }

            id = R.id.Bw806wwBww1;
            ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
            if (imageButton == null) {
                break missingId;
            }

            id = R.id.C1Cllll227l;
            TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
            if (firstTextView == null) {
                break missingId;
            }

            id = R.id.C2bbC998bbb;
            // Typed as plain View, so any widget under this id passes; only absence fails the
            // check.
            View childView = ViewBindings.findChildViewById(rootView, id);
            if (childView == null) {
                break missingId;
            }

            id = R.id.CCf131fff9f;
            ImageView thirdImageView = ViewBindings.findChildViewById(rootView, id);
            if (thirdImageView == null) {
                break missingId;
            }

            id = R.id.Co6Coo576oo;
            TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondTextView == null) {
                break missingId;
            }

            // The root is cast only here, after all ten lookups succeed. A root of another type
            // passes every presence check and then throws ClassCastException.
            return new ActivityNewDistanceHeightBinding((ConstraintLayout) rootView, firstImageView,
                    frameLayout, recyclerView, previewView, secondImageView, imageButton,
                    firstTextView, childView, thirdImageView, secondTextView);
        }
        // getResourceName gives the package:type/name form of the id that stopped the lookups, and
        // that name ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    /** Name the screen code uses for {@link #firstImageView}. */
    @NonNull
    public ImageView getBackButton() {
        // Returns the stored field without searching again, so it is cheap and always yields the
        // instance bind found.
        return firstImageView;
    }

    /** Name the screen code uses for {@link #secondImageView}. */
    @NonNull
    public ImageView getHeightIcon() {
        return secondImageView;
    }

    /** Name the screen code uses for {@link #imageButton}. */
    @NonNull
    public ImageButton getCaptureButton() {
        return imageButton;
    }

    /** Name the screen code uses for {@link #firstTextView}. */
    @NonNull
    public TextView getHeightText() {
        // Returns the first TextView; go by the field each getter returns rather than its name
        // when changing the layout.
        return firstTextView;
    }

    /** Name the screen code uses for {@link #secondTextView}. */
    @NonNull
    public TextView getUnitText() {
        return secondTextView;
    }

    /** Name the screen code uses for {@link #recyclerView}. */
    @NonNull
    public RecyclerView getItemList() {
        return recyclerView;
    }

    /** Name the screen code uses for {@link #thirdImageView}. */
    @NonNull
    public ImageView getScanIcon() {
        return thirdImageView;
    }

    /** Name the screen code uses for {@link #frameLayout}. */
    @NonNull
    public FrameLayout getContentFrame() {
        // previewView and childView have no getter here, so screen code reaches them only through
        // their public fields.
        return frameLayout;
    }
}
