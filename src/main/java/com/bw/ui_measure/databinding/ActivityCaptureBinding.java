/*
 * Holds typed references to the views of the capture layout so screen code can reach them without
 * repeated lookups. A binding is made either by inflate, which inflates the layout and hands its
 * root to bind, or by calling bind on a root that is already inflated. bind looks up each required
 * child by id in a fixed order. It either returns a binding with every view field set or throws,
 * so a returned binding never has a null view field.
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

public final class ActivityCaptureBinding implements ViewBinding {
    /**
     * The ViewBinding root; bind stores the same ConstraintLayout here and in rootLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout cameraContainer;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final PreviewView previewView;

    @NonNull
    public final ImageButton actionButton;

    /**
     * Filled from the constructor's second parameter; because bind passes the root for both
     * parameters, it is the same object as rootView.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The first parameter fills rootView and the second fills rootLayout, so the assignments do
     * not follow field order; a direct caller could pass two different layouts, which bind never
     * does.
     */
    public ActivityCaptureBinding(@NonNull ConstraintLayout rootView_, @NonNull ConstraintLayout rootView, @NonNull FrameLayout cameraContainer, @NonNull TextView primaryText, @NonNull TextView secondaryText, @NonNull RecyclerView recyclerView, @NonNull PreviewView previewView, @NonNull ImageButton actionButton) {
        this.rootView = rootView_;
        this.rootLayout = rootView;
        this.cameraContainer = cameraContainer;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.recyclerView = recyclerView;
        this.previewView = previewView;
        this.actionButton = actionButton;
    }

    /** Root view with its concrete layout type. */
    @NonNull
    public ConstraintLayout getRootLayout() {
        // Returns the rootView field, not rootLayout; the two differ only if the constructor was
        // given different layouts.
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so the parent only supplies layout params and
        // the returned view is the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.activity_capture, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCaptureBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root must be a ConstraintLayout; any other root type throws ClassCastException
            // before any child is looked up.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            // id is set before each lookup, so when a lookup returns null and control breaks out
            // of the block it still holds the id that failed.
            id = R.id.frame_container;
            FrameLayout cameraContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (cameraContainer != null) {
                id = R.id.primary_text;
                TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (primaryText != null) {
                    id = R.id.secondary_text;
                    TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (secondaryText != null) {
                        id = R.id.recycler_view;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                        if (recyclerView != null) {
                            id = R.id.preview_view;
                            PreviewView previewView = (PreviewView) ViewBindings.findChildViewById(rootView, id);
                            if (previewView != null) {
                                id = R.id.action_button;
                                ImageButton actionButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                                if (actionButton != null) {
                                    // All six children were found; the root is passed twice,
                                    // filling both rootView and rootLayout.
                                    return new ActivityCaptureBinding(rootLayout, rootLayout, cameraContainer, primaryText, secondaryText, recyclerView, previewView, actionButton);
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            // Runs when frame_container is absent, leaving id equal to R.id.frame_container for
            // the message below.
            break missingId;
        }
        // Reports the first view that is missing from the layout.
        throw new NullPointerException(StringDecoder.decode("","").concat(rootView.getResources().getResourceName(id)));
    }
}
