/*
 * Defines integer event codes as compile-time constants in numeric blocks: 1010–1014, 1020–1026,
 * 1030–1031, 1040–1042, 2000–2005 and 2100.
 */
package event

object EventCodes {
    const val ERROR_EVENT = 1010
    const val CLOSE_EVENT = 1011
    const val OPEN_EVENT = 1012
    const val CLICK_EVENT = 1013
    const val LOAD_EVENT = 1014

    /**
     * Every code in the object is distinct, so each value maps back to one constant.
     */
    const val PAUSE_EVENT = 1020
    const val RESUME_EVENT = 1021
    const val COMPLETE_EVENT = 1022
    const val REFRESH_EVENT = 1023
    const val START_EVENT = 1024
    const val VIEW_EVENT = 1025
    const val CUSTOM_EVENT = 1026

    const val BANNER_EVENT = 1030
    const val INTERSTITIAL_EVENT = 1031

    const val REWARD_EVENT = 1040
    const val NATIVE_EVENT = 1041
    const val VIDEO_EVENT = 1042

    const val SESSION_EVENT = 2000
    const val USER_EVENT = 2001
    const val PURCHASE_EVENT = 2002
    const val ACTION_EVENT = 2003
    const val SHARE_EVENT = 2004
    const val SEARCH_EVENT = 2005

    /**
     * DEBUG_EVENT sits alone at 2100, apart from the 2000–2005 block.
     */
    const val DEBUG_EVENT = 2100
}
