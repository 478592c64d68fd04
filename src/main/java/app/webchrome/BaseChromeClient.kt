package app.webchrome

/** The app's base WebChromeClient: [webclient.BaseChromeClient]. */
typealias BaseChromeClient = webclient.BaseChromeClient
