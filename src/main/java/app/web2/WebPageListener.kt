package app.web2

/** The web page listener: [PageListener]. */
typealias WebPageListener = PageListener
