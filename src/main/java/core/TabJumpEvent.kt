package core

/** Bus event asking the main screen to show the tab (or open the page) of [tabCode]; posted under the class name. */
data class TabJumpEvent(val tabCode: String)
