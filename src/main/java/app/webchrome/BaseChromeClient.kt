package app.webchrome

/** Base of the file-choosing WebChromeClient (= [webclient.BaseChromeClient]). */
open class BaseChromeClient : webclient.BaseChromeClient()
