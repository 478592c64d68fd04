// Stand-in for GuideView (com.binioter:guideview, not served by the registry), under the obfuscated names
// ScanHomeFragment calls (ads.md section 2). The guide is shown as a dimmed full-screen overlay holding the components
// views; tapping the dim area (or dismiss()) removes it. Only the members called.
// GuideComponent = com.binioter.guideview.Component.
package guide;

import android.view.LayoutInflater;
import android.view.View;

public interface GuideComponent {
    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    View createView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
