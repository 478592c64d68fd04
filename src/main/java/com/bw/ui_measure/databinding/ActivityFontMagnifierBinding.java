/*
 * Binds the font magnifier layout to typed fields: a ConstraintLayout root holding a FrameLayout
 * container and an AppCompatImageView. inflate creates the layout and passes the root to bind.
 * bind finds both children by id and either returns a binding with both set or throws naming the
 * missing id.
 */
package com.bw.ui_measure.databinding;

import app.strings.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bw.ui_measure.R;

public final class ActivityFontMagnifierBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Typed as AppCompatImageView, so bind casts to that type and a plain ImageView with this id
     * would throw ClassCastException.
     */
    @NonNull
    public final AppCompatImageView magnifiedImage;

    @NonNull
    public final FrameLayout magnifierContainer;

    /**
     * The container comes before the image, matching the lookup order in bind.
     */
    public ActivityFontMagnifierBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout magnifierContainer, @NonNull AppCompatImageView magnifiedImage) {
        this.rootView = rootView;
        this.magnifierContainer = magnifierContainer;
        this.magnifiedImage = magnifiedImage;
    }

    /** Root view with its concrete layout type. */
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
    public static ActivityFontMagnifierBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFontMagnifierBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attaching is done explicitly below and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_font_magnifier, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFontMagnifierBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // magnifier_container is checked first, so if both children are missing the error
            // names magnifier_container.
            id = R.id.magnifier_container;
            FrameLayout magnifierContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (magnifierContainer != null) {
                id = R.id.magnified_image;
                AppCompatImageView magnifiedImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                if (magnifiedImage != null) {
                    // The root is cast to ConstraintLayout only once both children are found.
                    return new ActivityFontMagnifierBinding((ConstraintLayout) rootView, magnifierContainer, magnifiedImage);
                }
                break missingId;
            }
            break missingId;
        }
        // Reports the first view that is missing from the layout.
        throw new NullPointerException(StringDecoder.decode("","").concat(rootView.getResources().getResourceName(id)));
    }

    /** Name the screen code uses for {@link #magnifiedImage}. */
    @NonNull
    public AppCompatImageView getMagnifierImage() {
        // Same object as magnifiedImage.
        return magnifiedImage;
    }
}
