package com.landezo.fullcomposition.app.data.respone.composition

/** The "data" of compositionList: one page of the user's saved texts. */
class CompositionDataPageBean {
    var composition: Page? = null

    class Page {
        var records: MutableList<CompositionBean>? = null
    }
}
