package com.landezo.fullcomposition.app.data.respone.composition

import java.io.Serializable

/**
 * A text record of the server: a material (findContentList) or a saved composition
 * (compositionList, saveNewComposition). [saveJson] holds the step card's data, read by
 * [literaryStyleType] (2: NarrateSevenData, 1: DiscussSevenData).
 */
open class CompositionBean : Serializable {
    var id: Int = 0
    var title: String? = null
    var content: String? = null
    var saveJson: String? = null
    var literaryStyleType: Int? = null
}
