/*
 * Writes the cutout mode into the params; the caller must apply them to the window.
 */
package app.view;

import android.view.WindowManager;

public final class CutoutUtils {

	public static void setCutoutMode(WindowManager.LayoutParams lp, int mode) {
		lp.layoutInDisplayCutoutMode = mode;
	}
}
