package app.web2

/**
 * Callbacks that PageClient and TitleChromeClient use to report page progress, errors and titles.
 */
interface PageListener {
    fun onPageFinished(url: String?)
    fun onPageStarted(url: String?)
    fun onError(e: Exception)
    fun onTitleReceived(title: String?)
}
