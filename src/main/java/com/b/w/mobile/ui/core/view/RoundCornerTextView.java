/*
 * Gives a text view a rounded, optionally two-color gradient background with an outline, all read
 * from XML attributes. Every constructor calls initAttributes after super, so the background and
 * text color are in place as soon as the view exists.
 */
package com.b.w.mobile.ui.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.b.w.mobile.ui.core.R;

public class RoundCornerTextView extends AppCompatTextView {


    /**
     * With no XML, initAttributes gets null attrs and every attribute falls back to its default
     * below.
     */
    public RoundCornerTextView(Context context) {
        super(context);
        initAttributes(null);
    }



    public final void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RoundCornerTextView);

        int textColor = typedArray.getColor(R.styleable.RoundCornerTextView_textColor, Color.BLACK);

        int gradientStartColor = typedArray.getColor(R.styleable.RoundCornerTextView_startColor, Color.TRANSPARENT);

        // The end color defaults to the start color, so setting only startColor gives a solid fill
        // instead of a fade to transparent.
        int gradientEndColor = typedArray.getColor(R.styleable.RoundCornerTextView_endColor, gradientStartColor);

        float cornerRadius = typedArray.getDimension(R.styleable.RoundCornerTextView_cornerRadius, 0);

        int strokeColor = typedArray.getColor(R.styleable.RoundCornerTextView_strokeColor, Color.TRANSPARENT);

        float strokeWidth = typedArray.getDimension(R.styleable.RoundCornerTextView_strokeWidth, 0);

        // The default 100 matches no case in the switch below, so the drawable keeps its default
        // top-to-bottom orientation.
        int gradientDirection = typedArray.getInt(R.styleable.RoundCornerTextView_gradientOrientation, 100);



        // Recycling here is safe because every value has already been copied into a local.
        typedArray.recycle();



        GradientDrawable gradientDrawable = new GradientDrawable();

        // Values 0 to 3 map to the four orientations, and any other value leaves the default.
        switch (gradientDirection) {
            case 0:
                gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                break;
            case 1:
                gradientDrawable.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
                break;
            case 2:
                gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                break;
            case 3:
                gradientDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
                break;
        }

        int[] colors = {gradientStartColor, gradientEndColor};
        gradientDrawable.setColors(colors);


        gradientDrawable.setCornerRadius(cornerRadius);

        setBackgroundDrawable(gradientDrawable);

        // The stroke is set after the drawable is attached, which works because the view holds
        // this same object. The cast truncates, so 1.5px becomes a 1px stroke.
        gradientDrawable.setStroke((int) strokeWidth, strokeColor);

        setTextColor(textColor);
    }
    public RoundCornerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    public RoundCornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }


}
