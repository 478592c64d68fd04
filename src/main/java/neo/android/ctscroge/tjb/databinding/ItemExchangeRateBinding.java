/*
 * Binds a list-item layout with three text views to typed fields. inflate creates the view tree,
 * optionally adds it to a parent and passes it to bind. bind looks the three views up in a fixed
 * order, then either constructs the binding or throws, naming the first missing view. The root
 * must be a ConstraintLayout, since bind casts it.
 */
package neo.android.ctscroge.tjb.databinding;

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

import neo.android.ctscroge.tjb.R;

public final class ItemExchangeRateBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView bz;
    @NonNull
    public final TextView bzSecondText;
    @NonNull
    public final TextView jeText;

    /**
     * Keeps the views as passed; only bind verifies they exist before construction.
     */
    public ItemExchangeRateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvBz,
                                   @NonNull TextView tvBz2, @NonNull TextView tvJe) {
        this.root = rootView;
        this.bz = tvBz;
        this.bzSecondText = tvBz2;
        this.jeText = tvJe;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }

    /**
     * Returns the same root as getRoot, typed as ConstraintLayout.
     */
    @NonNull
    public ConstraintLayout rootLayout() {
        return this.root;
    }

    /**
     * Inflate without attaching to a parent (convenience wrapper).
     */
    @NonNull
    public static ItemExchangeRateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it, adding it to {@code parent} when asked.
     */
    @NonNull
    public static ItemExchangeRateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The parent only supplies layout params here; attaching is done separately below when
        // requested.
        View inflated = inflater.inflate(R.layout.AA9qqqq117q, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(inflated);
        }
        return bind(inflated);
    }

    @NonNull
    public static ItemExchangeRateBinding bind(@NonNull View view) {
        TextView bz;
        TextView bzSecond;
        TextView jeText;
        // Reassigned before each lookup so a break leaves the failed id; e.g. if bz and
        // bzSecondText are found but jeText is null, id is R.id.Ar6rrrAr82.
        int id = R.id.AnnA6n535nn;
        // Leaves the block with the id of the first missing view.
        missingView:
        {
            bz = ViewBindings.findChildViewById(view, R.id.AnnA6n535nn);
            if (bz == null) {
                break missingView;
            }
            id = R.id.Aoo6A979ooo;
            bzSecond = ViewBindings.findChildViewById(view, R.id.Aoo6A979ooo);
            if (bzSecond == null) {
                break missingView;
            }
            id = R.id.Ar6rrrAr82;
            jeText = ViewBindings.findChildViewById(view, R.id.Ar6rrrAr82);
            if (jeText == null) {
                break missingView;
            }
            // All three views are present here; the cast needs the bound view to be a
            // ConstraintLayout.
            return new ItemExchangeRateBinding((ConstraintLayout) view, bz, bzSecond, jeText);
        }
        // Resolves the failed id to its resource name for the exception message.
        String id2name = view.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("",
                        "")
                .concat(id2name));
    }


}
