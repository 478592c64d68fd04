/*
 * Binds the item_teach layout, a ConstraintLayout root with an image view and a text view, to
 * final typed fields. Callers either inflate, which always routes through bind, or call bind on a
 * view they already have. bind finds teach_image first and then teach_text. It either returns a
 * binding holding both views or throws a NullPointerException that names the first id it failed to
 * find.
 */
package com.bw.ui_measure.databinding;

import app.strings.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bw.ui_measure.R;

/**
 * A view binding class for the layout file {@code item_teach.xml}.
 */
public final class ItemTeachBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    public ItemTeachBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
    }

    /**
     * Returns the same view as getRoot, without the widening to View.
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
    public static ItemTeachBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTeachBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the new view itself, and the optional attach below
        // still adds exactly that view to the parent.
        View root = inflater.inflate(R.layout.item_teach, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTeachBinding bind(@NonNull View rootView) {
        // Falls through to the exception with the id of the first missing child view.
        int id;
        // The labeled block turns each failed lookup into a jump to the shared throw, with id left
        // at the last id tried.
        missingId: {
            id = R.id.teach_image;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.teach_text;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // Reached only when both lookups succeed; the cast requires the layout root to be a
            // ConstraintLayout.
            return new ItemTeachBinding((ConstraintLayout) rootView, imageView, textView);
        }
        // Converts the numeric id back to its resource name, so the exception text shows which
        // view was missing rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("",
                "").concat(missingId));
    }
}
