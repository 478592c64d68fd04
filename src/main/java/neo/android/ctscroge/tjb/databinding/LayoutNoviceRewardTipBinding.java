/*
 * Binds a tip layout whose root is a FrameLayout. That root holds a ConstraintLayout, an image and
 * two text views, all looked up by id. inflate produces the tree, can attach it to a parent and
 * calls bind. bind fills the fields in a fixed order and throws on the first view not found. The
 * binding holds the root and these four views in final fields, set once by the constructor.
 */
package neo.android.ctscroge.tjb.databinding;

import app.strings.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import neo.android.ctscroge.tjb.R;

public final class LayoutNoviceRewardTipBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final ConstraintLayout noviceRewardTipLayout;
    @NonNull
    public final AppCompatImageView noviceRewardTipImage;
    @NonNull
    public final AppCompatTextView noviceRewardTipSubTitle;
    @NonNull
    public final AppCompatTextView noviceRewardTipTitle;

    /**
     * Takes the four views without checks; bind is the path that ensures none is missing.
     */
    public LayoutNoviceRewardTipBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clNoviceRewardTip,
                                        @NonNull AppCompatImageView ivNoviceRewardTip,
                                        @NonNull AppCompatTextView tvNoviceRewardTipSubTitle,
                                        @NonNull AppCompatTextView tvNoviceRewardTipTitle) {
        this.root = rootView;
        this.noviceRewardTipLayout = clNoviceRewardTip;
        this.noviceRewardTipImage = ivNoviceRewardTip;
        this.noviceRewardTipSubTitle = tvNoviceRewardTipSubTitle;
        this.noviceRewardTipTitle = tvNoviceRewardTipTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }

    /**
     * Same object as getRoot, returned as FrameLayout so callers need no cast.
     */
    @NonNull
    public FrameLayout rootFrame() {
        return this.root;
    }

    /**
     * Inflate without attaching to a parent (convenience wrapper).
     */
    @NonNull
    public static LayoutNoviceRewardTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it, adding it to {@code parent} when asked.
     */
    @NonNull
    public static LayoutNoviceRewardTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // Passing parent lets the inflater apply its layout params to the root; attachToRoot is
        // false so the flag below alone decides attaching.
        View inflated = inflater.inflate(R.layout.AAaaa530aa1, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, since addView is called on it.
            parent.addView(inflated);
        }
        return bind(inflated);
    }

    @NonNull
    public static LayoutNoviceRewardTipBinding bind(@NonNull View view) {
        ConstraintLayout clNoviceRewardTip;
        AppCompatImageView ivNoviceRewardTip;
        AppCompatTextView tvNoviceRewardTipSubTitle;
        AppCompatTextView tvNoviceRewardTipTitle;
        // Set before each lookup so that, after a break, it identifies the missing view. The
        // lookups search below the root, so the image and texts can sit inside the nested
        // ConstraintLayout. For example, a missing title leaves id as R.id.Ayy2388yyyA.
        int id = R.id.A767jjAjj6j;
        // Leaves the block with the id of the first missing view.
        missingView:
        {
            clNoviceRewardTip = ViewBindings.findChildViewById(view, R.id.A767jjAjj6j);
            if (clNoviceRewardTip == null) {
                break missingView;
            }
            id = R.id.AbbAb6bb424;
            ivNoviceRewardTip = ViewBindings.findChildViewById(view, R.id.AbbAb6bb424);
            if (ivNoviceRewardTip == null) {
                break missingView;
            }
            id = R.id.Ay616yAy2yy;
            tvNoviceRewardTipSubTitle = ViewBindings.findChildViewById(view, R.id.Ay616yAy2yy);
            if (tvNoviceRewardTipSubTitle == null) {
                break missingView;
            }
            id = R.id.Ayy2388yyyA;
            tvNoviceRewardTipTitle = ViewBindings.findChildViewById(view, R.id.Ayy2388yyyA);
            if (tvNoviceRewardTipTitle == null) {
                break missingView;
            }
            // Reached when all four views were found; the cast requires the bound view itself to
            // be a FrameLayout.
            return new LayoutNoviceRewardTipBinding((FrameLayout) view, clNoviceRewardTip, ivNoviceRewardTip,
                    tvNoviceRewardTipSubTitle, tvNoviceRewardTipTitle);
        }
        // Turns the failed id into its resource name so the exception states which view is absent.
        String id2name = view.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("",
                        "")
                .concat(id2name));
    }


}
