/*
 * Binds one inflated layout to typed fields: inflate builds the view tree, can add it to a parent,
 * then hands it to bind, which looks up five child views by id. If all are found, bind returns a
 * binding holding them with the root; otherwise it throws. Fields are set once in the constructor.
 * Callers may instead call bind on an already inflated tree of this layout, whose root must be a
 * ConstraintLayout because bind casts it.
 */
package neo.android.ctscroge.tjb.databinding;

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

import neo.android.ctscroge.tjb.R;

public final class FragmentMeasureBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView measureCd;
    @NonNull
    public final ImageView measureJd;
    @NonNull
    public final ImageView measureTop;
    @NonNull
    public final TextView hljDesc;
    @NonNull
    public final TextView hljTitle;

    /**
     * Stores the views as given without checking them; bind checks each one is present before
     * calling this, so any direct caller must do the same.
     */
    public FragmentMeasureBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMeasureCd,
                                  @NonNull ImageView ivMeasureJd, @NonNull ImageView ivMeasureTop,
                                  @NonNull TextView tvHljDesc, @NonNull TextView tvHljTitle) {
        this.root = rootView;
        this.measureCd = ivMeasureCd;
        this.measureJd = ivMeasureJd;
        this.measureTop = ivMeasureTop;
        this.hljDesc = tvHljDesc;
        this.hljTitle = tvHljTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }

    /**
     * Returns the same object as getRoot, typed as ConstraintLayout so callers need no cast.
     */
    @NonNull
    public ConstraintLayout rootLayout() {
        return this.root;
    }

    /**
     * Inflate without attaching to a parent (convenience wrapper).
     */
    @NonNull
    public static FragmentMeasureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it, adding it to {@code parent} when asked.
     */
    @NonNull
    public static FragmentMeasureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root;
        // attachToRoot stays false so attaching happens below and bind receives the layout's own
        // root view.
        View inflated = inflater.inflate(R.layout.AA50ww1www, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, because addView is called on
            // it directly.
            parent.addView(inflated);
        }
        return bind(inflated);
    }

    @NonNull
    public static FragmentMeasureBinding bind(@NonNull View view) {
        ImageView measureCd;
        ImageView measureJd;
        ImageView measureTop;
        TextView hljDesc;
        TextView hljTitle;
        // Holds the first lookup's id and is reassigned before each later lookup, so after a break
        // it names the view that failed; e.g. if measureJd is null, id is R.id.AaaaAaa9761.
        int id = R.id.AAr34rrrr1;
        // Leaves the block with the id of the first missing view.
        missingView:
        {
            measureCd = ViewBindings.findChildViewById(view, R.id.AAr34rrrr1);
            if (measureCd == null) {
                break missingView;
            }
            id = R.id.AaaaAaa9761;
            measureJd = ViewBindings.findChildViewById(view, R.id.AaaaAaa9761);
            if (measureJd == null) {
                break missingView;
            }
            id = R.id.Ab108bA1bbb;
            measureTop = ViewBindings.findChildViewById(view, R.id.Ab108bA1bbb);
            if (measureTop == null) {
                break missingView;
            }
            id = R.id.Aqqq913q6qA;
            hljDesc = ViewBindings.findChildViewById(view, R.id.Aqqq913q6qA);
            if (hljDesc == null) {
                break missingView;
            }
            id = R.id.Ar345rArr5r;
            hljTitle = ViewBindings.findChildViewById(view, R.id.Ar345rArr5r);
            if (hljTitle == null) {
                break missingView;
            }
            // Reached only when all five lookups found a view; the cast fails unless the bound
            // view itself is a ConstraintLayout.
            return new FragmentMeasureBinding((ConstraintLayout) view, measureCd, measureJd, measureTop, hljDesc,
                    hljTitle);
        }
        // Turns the failed id into its resource name so the exception text identifies which view
        // is absent.
        String id2name = view.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("",
                        "")
                .concat(id2name));
    }


}
