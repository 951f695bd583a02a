/*
 * Holds the string names of analytics events, one constant per tracked action, such as saving,
 * adding, clearing or buying a video.
 */
package com.landezo.fullcomposition.constants

/** Analytics event names. */
object UmengAccountConstants {
    const val UNIVERSALCARD = "universal_card"
    const val MY_CREATE_SAVE = "my_create_save"
    const val ADDCLICK = "add_click"
    const val SAVECLICK = "save_click"
    const val CLEARCLICK = "clear_click"
    const val VIDEO_BUY = "video_buy"
    const val VIDEO_BUY_DISCCUSS = "video_buy_disccuss"
}
