package app.web2

/** The web page's events (= [PageListener]). */
typealias WebPageListener = PageListener
