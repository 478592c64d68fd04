/*
 * Binds a layout with a LinearLayout root and a single text view. inflate creates the tree, can
 * add it to a parent and passes it to bind. bind finds the text view by id or throws naming it.
 * With only one lookup, bind checks it directly instead of using a labelled block.
 */
package neo.android.ctscroge.tjb.databinding;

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

import neo.android.ctscroge.tjb.R;

public final class PlainTextActivityBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView text;

    /**
     * Stores both views without checks; bind confirms the text view exists first.
     */
    public PlainTextActivityBinding(@NonNull LinearLayout rootView,
                                    @NonNull TextView tvText) {
        this.root = rootView;
        this.text = tvText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }

    /**
     * Returns the same root as getRoot, typed as LinearLayout.
     */
    @NonNull
    public LinearLayout rootLinear() {
        return this.root;
    }

    /**
     * Inflate without attaching to a parent (convenience wrapper).
     */
    @NonNull
    public static PlainTextActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it, adding it to {@code parent} when asked.
     */
    @NonNull
    public static PlainTextActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The parent only provides layout params; attaching happens below when requested.
        View inflated = inflater.inflate(R.layout.AAaaaa934a6, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(inflated);
        }
        return bind(inflated);
    }

    @NonNull
    public static PlainTextActivityBinding bind(@NonNull View view) {
        TextView textView;
        // With a single lookup, id is fixed and is the one reported if the text view is missing.
        int id = R.id.Dh9h6hhhD;
        textView = ViewBindings.findChildViewById(view, R.id.Dh9h6hhhD);
        if (textView == null) {
            String id2name = view.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("",
                            "")
                    .concat(id2name));
        }

        // The cast requires the bound view to be a LinearLayout.
        return new PlainTextActivityBinding((LinearLayout) view, textView);
    }


}
