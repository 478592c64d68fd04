/*
 * Wraps the capture screen layout in one object. bind finds six child views under a
 * ConstraintLayout root by id and hands them, with the root, to the constructor. Screen code then
 * reads the final fields directly or through the renamed getters. Both inflate overloads load the
 * layout resource and finish in bind, so every instance has passed the same presence checks. A
 * missing child ends in a NullPointerException naming that child's resource id, never a
 * half-filled binding.
 */
package com.bw.ui_measure.databinding;

import app.strings.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bw.ui_measure.R;

public final class ActivityNewCaptureBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frameLayout;

    /**
     * Same object as rootView, because bind passes the one cast root for both arguments; a change
     * made through either field shows on the other.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final PreviewView previewView;

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final TextView secondTextView;

    /**
     * Stores the views it is given and does no lookup or check of its own. bind is the path that
     * guarantees each argument was found under the root.
     */
    public ActivityNewCaptureBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull ConstraintLayout container,
                                     @NonNull FrameLayout frameLayout,
                                     @NonNull TextView firstTextView,
                                     @NonNull TextView secondTextView,
                                     @NonNull RecyclerView recyclerView,
                                     @NonNull PreviewView previewView,
                                     @NonNull ImageButton imageButton) {
        this.rootView = rootView;
        this.container = container;
        this.frameLayout = frameLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.recyclerView = recyclerView;
        this.previewView = previewView;
        this.imageButton = imageButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Returns the same root as getRoot, but typed as ConstraintLayout so callers need no cast.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static ActivityNewCaptureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewCaptureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is left to the next step, so attachToParent true needs a non-null parent for
        // addView.
        View root = inflater.inflate(R.layout.A980nn5nnAn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewCaptureBinding bind(@NonNull View rootView) {
        // Every child must be present; the first missing id is reported.
        int id;
        // Labelled block: each failed lookup breaks out past the return, and id still holds the
        // constant tried last. The code after the block therefore reports exactly the first absent
        // child. Example: if both the frame and the list are absent, the break happens at the
        // frame check and only the frame's name is reported.
        missingId: {
            // The root is cast before any lookup. A root that is not a ConstraintLayout fails with
            // ClassCastException before any child is checked.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.Ab9b296Abbb;
            // findChildViewById searches the root's descendants and returns null when none has the
            // id. The assignment casts to FrameLayout, so a view of another type under this id
            // throws ClassCastException instead of reaching the report.
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.B738d2ddBdd;
            TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
            if (firstTextView == null) {
                break missingId;
            }

            id = R.id.B78ii2Biii;
            TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondTextView == null) {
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

            id = R.id.Bw806wwBww1;
            ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
            if (imageButton == null) {
                break missingId;
            }

            return new ActivityNewCaptureBinding((ConstraintLayout) rootView, container, frameLayout,
                    firstTextView, secondTextView, recyclerView, previewView,
                    imageButton);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/name form, which is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    /** Name the screen code uses for {@link #recyclerView}. */
    @NonNull
    public RecyclerView getResultList() {
        // Returns the stored field; no lookup happens, so repeated calls give the same object for
        // the life of the binding.
        return recyclerView;
    }

    /** Name the screen code uses for {@link #imageButton}. */
    @NonNull
    public ImageButton getShutterButton() {
        return imageButton;
    }

    /** Name the screen code uses for {@link #firstTextView}. */
    @NonNull
    public TextView getTitleText() {
        return firstTextView;
    }

    /** Name the screen code uses for {@link #secondTextView}. */
    @NonNull
    public TextView getFlashButton() {
        return secondTextView;
    }

    /** Name the screen code uses for {@link #previewView}. */
    @NonNull
    public PreviewView getCameraPreview() {
        return previewView;
    }
}
