package app.web2

import webpage.DefaultWebCreator

/** How the feedback page's WebView is made: a plain platform WebView. */
class WebBuilderOption : DefaultWebCreator()
