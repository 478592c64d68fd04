// Stand-in for com.qq.e.ads.nativ.NativeExpressADView (GDT SDK): holds a plain placeholder view;
// render succeeds at once; exposure is reported when the view is attached.
package com.qq.e.ads.nativ;

import stubsupport.StubMain;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;


public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        addView(new View(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public AdData getBoundData() {
        return new AdData();
    }

    public void render() {
        StubMain.post(() -> listener.onRenderSuccess(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onADExposure(this);
    }
}
