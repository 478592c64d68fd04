/*
 * Extends a base chrome client to pass page titles to an optional listener and to answer web file
 * inputs with one picked image. Each chooser request registers its own one-shot activity-result
 * launcher on the host activity under a unique key. It then launches the system content picker,
 * hands the chosen uri back to the WebView, and unregisters itself.
 */
package app.web

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.web2.WebPageListener
import app.webchrome.BaseChromeClient

class ChromeWebClient(
    private val webPageListener: WebPageListener? = null,
    private val activity: FragmentActivity
) : BaseChromeClient() {

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        webPageListener?.onTitleReceived(title)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        // One image from the system picker (the picture-selector library is not part of this build)
        val callback = filePathCallback ?: return false
        // Declared before assignment so the result lambda can unregister this same launcher.
        var launcher: ActivityResultLauncher<String>? = null
        launcher = activity.activityResultRegistry.register(
            "web_file_chooser_" + System.nanoTime(), ActivityResultContracts.GetContent()
        ) { uri ->
            callback.onReceiveValue(uri?.let { arrayOf(it) })
            launcher?.unregister()
        }
        // Returning true makes the WebView wait for the callback; a cancelled pick sends null.
        launcher.launch(IMAGE_TYPE)
        return true
    }

    private companion object {
        const val IMAGE_TYPE = "image/*"
    }
}
