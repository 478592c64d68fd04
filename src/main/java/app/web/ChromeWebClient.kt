package app.web

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.picker.ActionFilter
import app.picker.AdHelper
import app.pickerresult.FeatureFlags
import app.pickerstyle.SelectionStyle
import app.web2.WebPageListener
import app.webchrome.BaseChromeClient
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia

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
        val selector = ActionFilter.from(activity)
        val model = AdHelper(selector, 1)
        PictureSelectionConfig.BkBk3442kkk = SelectionStyle()
        val singleModel = model.setSelectionMode(1)
        singleModel.selectionConfig.AiAiii1786i = false
        singleModel.forResult(object : FeatureFlags<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                if (result == null) {
                    return
                }
                val media = result.get(0)
                if (media == null) {
                    return
                }
                val callback = filePathCallback ?: return
                callback.onReceiveValue(arrayOf(Uri.parse(media.A767jjAjj6j())))
            }

            override fun onCancel() {
            }
        })
        return true
    }
}
