/*
 * A plain View that gives itself a fixed tag when it is built. The one-argument constructor hands
 * off to the two-argument one, so both set the tag.
 */
package app.view;

import app.strings.StringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagView extends View {

    public static final String viewTag = StringDecoder.decode("", "");

    public TagView(Context context) {
        this(context, null);
    }

    public final void initTag() {
        this.setTag(viewTag);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTag();
    }
}
