package com.landezo.fullcomposition.app.data.respone.home

/**
 * The "data" of centrialContentList: the central-idea groups and the content-type groups, each
 * holding the chips to filter by. An isOneClickAll/isTwoClickAll chip stands for its whole group.
 */
class HomeTypeAllBean {
    var ideaList: MutableList<Group>? = null
    var contentTypeList: MutableList<Group>? = null

    class Group {
        var id: Int = 0
        var name: String? = null
        var isOneClickAll: Boolean? = null
        var isTwoClickAll: Boolean? = null
        var list: MutableList<Child>? = null
    }

    class Child {
        var childId: Int = 0
        var childName: String? = null
        var isOneClickAll: Boolean = false
        var isTwoClickAll: Boolean = false
    }
}
