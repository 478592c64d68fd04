package webpage

/** The web page's events (the same interface as [app.web2.PageListener]). */
typealias WebPageListener = app.web2.PageListener
