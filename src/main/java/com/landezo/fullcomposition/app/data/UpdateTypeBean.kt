package com.landezo.fullcomposition.app.data

/**
 * An EventBus message: [type] says who it is for (23: the writing activity inserts [content];
 * 0x0016: the writing fragment inserts it; 2001: the step page plays the URL in [content]),
 * [contentId] is the id of the record it came from.
 */
class UpdateTypeBean(
    var type: Int? = null,
    var content: String? = null,
    var contentId: Int = 0
)
