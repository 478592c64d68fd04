// Stand-in for the page indicator com.zhpan.indicator.IndicatorView (zhpanvip viewpagerindicator; not served by the
// registry), as ResultShowActivity and NewResultShowActivity call it (measure-bmi-music.md §2; the options' members under
// the obfuscated names they call). Draws one dot per page and marks the ViewPager2's current page. Only the members called.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Unlike the library, which offers several indicator styles, slide animations and configurable
 * colors, this draws plain dots and jumps to the selected page without animation.
 */
public class IndicatorView extends View {
    /** IndicatorOptions */
    public static final class Options {
        /** sliderGap (px) */
        public float A980nn5nnAn = 8f;
        /** pageSize */
        public int A444b1bbbAb;
        /** sliderWidth (px) */
        public float sliderWidth = 16f;
        public int currentPosition;
    }

    /** mIndicatorOptions */
    public final Options A1512jjjjjA = new Options();

    private final Paint normal = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint checked = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fixed colors; the library takes them from its options.
        normal.setColor(Color.LTGRAY);
        checked.setColor(Color.DKGRAY);
    }

    public IndicatorView setSliderWidth(float width) {
        A1512jjjjjA.sliderWidth = width;
        return this;
    }

    public void setupWithViewPager(@NonNull ViewPager2 pager) {
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                A1512jjjjjA.currentPosition = position;
                invalidate();
            }
        });
    }

    public void notifyDataChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Options o = A1512jjjjjA;
        int w = (int) (o.A444b1bbbAb * o.sliderWidth + Math.max(0, o.A444b1bbbAb - 1) * o.A980nn5nnAn);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize((int) (o.sliderWidth / 3f) + 1, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Options o = A1512jjjjjA;
        float r = Math.min(o.sliderWidth, getHeight()) / 2f;
        for (int i = 0; i < o.A444b1bbbAb; i++) {
            float cx = i * (o.sliderWidth + o.A980nn5nnAn) + o.sliderWidth / 2f;
            canvas.drawCircle(cx, getHeight() / 2f, r / 2f, i == o.currentPosition ? checked : normal);
        }
    }
}
