/*
 * Binds the item_scan_menu layout, a ConstraintLayout root holding one image view, to typed
 * fields. Both inflate methods end in bind, which looks up the image by id among the root's
 * descendants. If the image is absent, bind throws a NullPointerException carrying the resource
 * name, so a returned binding always holds a found view. getIconView returns the same image view
 * as the public field.
 */
package com.bw.ui_measure.databinding;

import app.strings.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bw.ui_measure.R;

/**
 * A view binding class for the layout file {@code item_scan_menu.xml}.
 */
public final class ItemScanMenuBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    public ItemScanMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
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
    public static ItemScanMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemScanMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, while parent still supplies layout
        // params, so bind receives the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.item_scan_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemScanMenuBinding bind(@NonNull View rootView) {
        int id = R.id.scan_menu_image;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("",
                    "").concat(missingId));
        }

        // The unchecked cast throws ClassCastException if a root of another view type is passed to
        // bind.
        return new ItemScanMenuBinding((ConstraintLayout) rootView, imageView);
    }

    /** Name the screen code uses for {@link #imageView}. */
    @NonNull
    public ImageView getIconView() {
        return imageView;
    }
}
