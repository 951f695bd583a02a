package com.landezo.fullcomposition.app.data

/** One video of a course (findVideoInfo); [parentVideoMoney] is the course's price as sent. */
class VideoBean {
    var id: Int = 0
    var videoGroupId: Int = 0
    var title: String? = null
    var videoUrl: String? = null
    var videoPicture: String? = null
    var parentVideoMoney: String? = null
}
