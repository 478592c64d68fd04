// Stand-in for GuideView (com.binioter:guideview, not served by the registry), under the obfuscated names
// ScanHomeFragment calls (ads.md section 2). The guide is shown as a dimmed full-screen overlay holding the components
// views; tapping the dim area (or dismiss()) removes it. Only the members called.
// A190r9Arrrr_2 = GuideBuilder.
package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;


public class A190r9Arrrr_2 {
    /** OnVisibilityChangedListener */
    public interface A190r9Arrrr_3 {
        void onShown();

        void onDismiss();
    }

    View targetView;
    int alpha = 150;
    int corner;
    int padding;
    boolean overlayTarget;
    A190r9Arrrr_3 listener;
    final List<Component> components = new ArrayList<>();

    /** setTargetView */
    public A190r9Arrrr_2 AaaaAaa9761(View view) {
        targetView = view;
        return this;
    }

    /** setAlpha */
    public A190r9Arrrr_2 A2ff346ffAf(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /** setHighTargetCorner */
    public A190r9Arrrr_2 A980nn5nnAn(int corner) {
        this.corner = corner;
        return this;
    }

    /** setHighTargetPadding */
    public A190r9Arrrr_2 A9lAlll806l(int padding) {
        this.padding = padding;
        return this;
    }

    /** setOverlayTarget */
    public A190r9Arrrr_2 AAaaaa934a6(boolean overlay) {
        this.overlayTarget = overlay;
        return this;
    }

    /** setOnVisibilityChangedListener */
    public A190r9Arrrr_2 AAaaa530aa1(A190r9Arrrr_3 listener) {
        this.listener = listener;
        return this;
    }

    /** addComponent */
    public A190r9Arrrr_2 A1512jjjjjA(Component component) {
        components.add(component);
        return this;
    }

    /** createGuide */
    public A1512jjjjjA_2 A190r9Arrrr() {
        return new A1512jjjjjA_2(this);
    }
}
