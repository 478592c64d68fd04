/*
 * Binds the height-result screen layout. bind looks up twenty-three children under the root:
 * thirteen TextViews, five ImageViews, four ConstraintLayouts and one FrameLayout. Only when every
 * one is found does it cast the root and call the constructor. The inflate overloads load the
 * layout and defer to bind, so all construction paths share its checks. The first absent id stops
 * the lookups and is reported by resource name in a NullPointerException. Screen code reads the
 * views through the public final fields or through getters that rename some of them.
 */
package com.bw.ui_measure.databinding;

import app.strings.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bw.ui_measure.R;

public final class ActivityNewHeightResultBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final FrameLayout frameLayout;

    /**
     * firstLayout through fourthLayout are ConstraintLayouts found by id under the root, not the
     * root itself, and none of them has a getter.
     */
    @NonNull
    public final ConstraintLayout firstLayout;

    @NonNull
    public final ConstraintLayout secondLayout;

    @NonNull
    public final ConstraintLayout thirdLayout;

    @NonNull
    public final ConstraintLayout fourthLayout;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final ImageView firstImageView;

    @NonNull
    public final ImageView secondImageView;

    /**
     * thirdImageView, fourthImageView and fifthImageView have no getter; screen code reaches them
     * only through these fields.
     */
    @NonNull
    public final ImageView thirdImageView;

    @NonNull
    public final ImageView fourthImageView;

    @NonNull
    public final ImageView fifthImageView;

    /**
     * thirdTextView and the eighth through thirteenth TextViews have no getter either; only the
     * public fields expose them.
     */
    @NonNull
    public final TextView thirdTextView;

    @NonNull
    public final TextView fourthTextView;

    @NonNull
    public final TextView fifthTextView;

    @NonNull
    public final TextView sixthTextView;

    @NonNull
    public final TextView seventhTextView;

    @NonNull
    public final TextView eighthTextView;

    @NonNull
    public final TextView ninthTextView;

    @NonNull
    public final TextView tenthTextView;

    @NonNull
    public final TextView eleventhTextView;

    @NonNull
    public final TextView twelfthTextView;

    @NonNull
    public final TextView thirteenthTextView;

    /**
     * Takes twenty-four positional arguments: the root first, then the children in bind's lookup
     * order. With thirteen TextView slots and five ImageView slots, a transposed pair still
     * compiles and silently misassigns views. The call in bind must stay in step with this list.
     */
    public ActivityNewHeightResultBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull TextView firstTextView,
                                          @NonNull FrameLayout frameLayout,
                                          @NonNull ConstraintLayout firstLayout,
                                          @NonNull ConstraintLayout secondLayout,
                                          @NonNull ConstraintLayout thirdLayout,
                                          @NonNull ConstraintLayout fourthLayout,
                                          @NonNull TextView secondTextView,
                                          @NonNull ImageView firstImageView,
                                          @NonNull ImageView secondImageView,
                                          @NonNull ImageView thirdImageView,
                                          @NonNull ImageView fourthImageView,
                                          @NonNull ImageView fifthImageView,
                                          @NonNull TextView thirdTextView,
                                          @NonNull TextView fourthTextView,
                                          @NonNull TextView fifthTextView,
                                          @NonNull TextView sixthTextView,
                                          @NonNull TextView seventhTextView,
                                          @NonNull TextView eighthTextView,
                                          @NonNull TextView ninthTextView,
                                          @NonNull TextView tenthTextView,
                                          @NonNull TextView eleventhTextView,
                                          @NonNull TextView twelfthTextView,
                                          @NonNull TextView thirteenthTextView) {
        // Plain assignments with no checks; the non-null guarantee comes from bind's lookups, not
        // from this constructor.
        this.rootView = rootView;
        this.firstTextView = firstTextView;
        this.frameLayout = frameLayout;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.secondTextView = secondTextView;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.thirdImageView = thirdImageView;
        this.fourthImageView = fourthImageView;
        this.fifthImageView = fifthImageView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.fifthTextView = fifthTextView;
        this.sixthTextView = sixthTextView;
        this.seventhTextView = seventhTextView;
        this.eighthTextView = eighthTextView;
        this.ninthTextView = ninthTextView;
        this.tenthTextView = tenthTextView;
        this.eleventhTextView = eleventhTextView;
        this.twelfthTextView = twelfthTextView;
        this.thirteenthTextView = thirteenthTextView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
    
    /**
     * Returns the same object as getRoot, typed as ConstraintLayout so callers skip the cast.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static ActivityNewHeightResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewHeightResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater build layout params, while false defers attaching
        // to addView below. attachToParent true therefore requires a non-null parent.
        View root = inflater.inflate(R.layout.A9lAlll806l, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewHeightResultBinding bind(@NonNull View rootView) {
        // Every child must be present; the first missing id is reported.
        int id;
        // Labelled block: every null lookup breaks out with id still set to the constant just
        // tried, and control skips the return. The report then names the first absent child in
        // lookup order. Example: if the first layout and the tenth TextView are both absent, the
        // break happens at the layout check and only the layout is named.
        missingId: {
            id = R.id.A190r9Arrrr;
            // findChildViewById searches the root's descendants and returns null on no match. The
            // cast to TextView comes from the assignment, so a different widget under this id
            // throws ClassCastException instead of breaking.
            TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
            if (firstTextView == null) {
                break missingId;
            }

            id = R.id.A444b1bbbAb;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.AA50ww1www;
            // Each lookup starts again from rootView rather than from a layout found earlier, so a
            // view's position in the hierarchy does not affect the check, only its id.
            ConstraintLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }

            id = R.id.AA5lllll766;
            ConstraintLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }

            id = R.id.AA9qqqq117q;
            ConstraintLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
            if (thirdLayout == null) {
                break missingId;
            }

            id = R.id.AAaaa530aa1;
            ConstraintLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
            if (fourthLayout == null) {
                break missingId;
            }

            id = R.id.AjjjjAj2185;
            TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondTextView == null) {
                break missingId;
            }

            id = R.id.AlA106llll1;
            ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
            if (firstImageView == null) {
                break missingId;
            }

            id = R.id.Alll6371llA;
            ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
            if (secondImageView == null) {
                break missingId;
            }

            id = R.id.AmmAm40mm2;
            ImageView thirdImageView = ViewBindings.findChildViewById(rootView, id);
            if (thirdImageView == null) {
                break missingId;
            }

            id = R.id.Ammm5Am124m;
            ImageView fourthImageView = ViewBindings.findChildViewById(rootView, id);
            if (fourthImageView == null) {
                break missingId;
            }

            id = R.id.AmmmAm9m894;
            ImageView fifthImageView = ViewBindings.findChildViewById(rootView, id);
            if (fifthImageView == null) {
                break missingId;
            }

            id = R.id.Aqqq913q6qA;
            TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
            if (thirdTextView == null) {
                break missingId;
            }

            id = R.id.Bi6iii279iB;
            TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
            if (fourthTextView == null) {
                break missingId;
            }

            id = R.id.Bo479ooo2oB;
            TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
            if (fifthTextView == null) {
                break missingId;
            }

            id = R.id.C3801Csssss;
            TextView sixthTextView = ViewBindings.findChildViewById(rootView, id);
            if (sixthTextView == null) {
                break missingId;
            }

            id = R.id.C464vvvv2Cv;
            TextView seventhTextView = ViewBindings.findChildViewById(rootView, id);
            if (seventhTextView == null) {
                break missingId;
            }

            id = R.id.C5233Cnnnnn;
            TextView eighthTextView = ViewBindings.findChildViewById(rootView, id);
            if (eighthTextView == null) {
                break missingId;
            }

            id = R.id.C5931kkCkkk;
            TextView ninthTextView = ViewBindings.findChildViewById(rootView, id);
            if (ninthTextView == null) {
                break missingId;
            }

            id = R.id.CiiiiCi9687;
            TextView tenthTextView = ViewBindings.findChildViewById(rootView, id);
            if (tenthTextView == null) {
                break missingId;
            }

            id = R.id.Cj2jjjjC432;
            TextView eleventhTextView = ViewBindings.findChildViewById(rootView, id);
            if (eleventhTextView == null) {
                break missingId;
            }

            id = R.id.Cjj6607jCjj;
            TextView twelfthTextView = ViewBindings.findChildViewById(rootView, id);
            if (twelfthTextView == null) {
                break missingId;
            }

            id = R.id.CkCkk523k9k;
            TextView thirteenthTextView = ViewBindings.findChildViewById(rootView, id);
            if (thirteenthTextView == null) {
                break missingId;
            }

            // The root is cast only after all twenty-three lookups succeed. A root that is not a
            // ConstraintLayout clears every presence check and then throws ClassCastException
            // here.
            return new ActivityNewHeightResultBinding((ConstraintLayout) rootView,
                    firstTextView, frameLayout, firstLayout, secondLayout, thirdLayout,
                    fourthLayout, secondTextView, firstImageView, secondImageView, thirdImageView,
                    fourthImageView, fifthImageView, thirdTextView, fourthTextView, fifthTextView,
                    sixthTextView, seventhTextView, eighthTextView, ninthTextView, tenthTextView,
                    eleventhTextView, twelfthTextView, thirteenthTextView);
        }
        // getResourceName turns the id that stopped the lookups into its package:type/name form,
        // which ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    /** Name the screen code uses for {@link #firstImageView}. */
    @NonNull
    public ImageView getBackButton() {
        // Returns the stored field with no further search, so every call yields the instance bind
        // found.
        return firstImageView;
    }

    /** Name the screen code uses for {@link #secondImageView}. */
    @NonNull
    public ImageView getIconOne() {
        return secondImageView;
    }

    /** Name the screen code uses for {@link #firstTextView}. */
    @NonNull
    public TextView getValueOne() {
        // The value getters return the first, second and fourth TextViews. There is no value
        // getter for the third TextView.
        return firstTextView;
    }

    /** Name the screen code uses for {@link #secondTextView}. */
    @NonNull
    public TextView getValueTwo() {
        return secondTextView;
    }

    /** Name the screen code uses for {@link #fourthTextView}. */
    @NonNull
    public TextView getValueFour() {
        return fourthTextView;
    }

    /** Name the screen code uses for {@link #fifthTextView}. */
    @NonNull
    public TextView getLabelOne() {
        // The label getters return the fifth, sixth and seventh TextViews as getLabelOne,
        // getLabelThree and getLabelFive. Go by the field each returns, not the number in its
        // name.
        return fifthTextView;
    }

    /** Name the screen code uses for {@link #sixthTextView}. */
    @NonNull
    public TextView getLabelThree() {
        return sixthTextView;
    }

    /** Name the screen code uses for {@link #seventhTextView}. */
    @NonNull
    public TextView getLabelFive() {
        return seventhTextView;
    }

    /** Name the screen code uses for {@link #frameLayout}. */
    @NonNull
    public FrameLayout getContentFrame() {
        // Returns the FrameLayout found by id under the root; like the other getters, it never
        // searches again.
        return frameLayout;
    }
}
