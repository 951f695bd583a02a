package com.landezo.fullcomposition.constants

import com.landezo.fullcomposition.app.data.seven.discuss.DiscussSevenData
import com.landezo.fullcomposition.app.data.seven.narrate.NarrateSevenData

/** App-wide state shared by the screens. */
object Constants {
    /** How many editor rows fit the editor area (homeEditHeight / homeEditContentHeight). */
    @JvmField var homeBiLiHeight: Int = 0
    /** Height in px of the smallest editor row measured. */
    @JvmField var homeEditContentHeight: Int = 0
    /** Height in px of the editor list. */
    @JvmField var homeEditHeight: Int = 0
    /** Height in px of the step pager; 0 while not measured. */
    @JvmField var viewPageHeight: Int = 0
    /** Screen width and height in px, set by MainApplication. */
    @JvmField var WIDTH: Int = 0
    @JvmField var HEIGHT: Int = 0
    /** Literary style in use: 2 = narrative (记叙文), 1 = discussion (议论文). */
    @JvmField var LITTLESTYLE: Int = 2
    /** The cached "data" of centrialContentList (the filter chips), "" until fetched. */
    @JvmField var SAVECENTRIALCONTENTLIST: String = ""
    @JvmField var compositionTitleTip: String = "请输入标题"
    @JvmField var compositionContentTip: String = "请输入正文"
    /** The narrative step card being filled in. */
    @JvmField var narrate: NarrateSevenData = NarrateSevenData()
    /** The discussion step card being filled in. */
    @JvmField var discuss: DiscussSevenData = DiscussSevenData()

    /**
     * Stand-in for the signed-in user: sign-in is not rebuilt, so this is a fixed plain user.
     * It has not paid; only a test's own code may set [UserInfoStore.paid] to true.
     */
    @JvmField var userInfoStore: UserInfoStore = UserInfoStore()

    /** The signed-in user (stand-in, see [userInfoStore]). */
    class UserInfoStore {
        var id: Int = 1
        /** True once the user has bought the step videos (StepUtils.isLoadPlayFree reads it). */
        var paid: Boolean = false
    }
}
