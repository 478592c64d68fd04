// Stand-in for GuideView (com.binioter:guideview, obfuscated in the app): only the guide builder's
// visibility listener the home page implements (GuideBuilder.OnVisibilityChangedListener).
package com.binioter.guideview

class A190r9Arrrr_2 {
    /** Told when the guide overlay is shown and dismissed. */
    interface A190r9Arrrr_3 {
        fun onShown()
        fun onDismiss()
    }
}
