package com.landezo.fullcomposition.app.data.seven.narrate

/**
 * The narrative step card (saved as a composition's saveJson, literaryStyleType 2).
 * [one]: step one (the two picks, three switched texts and four plain texts); [two]: the four
 * selects and the material entries; [four]: the plot. A part stays null until something is
 * written to the card.
 */
class NarrateSevenData {
    var one: One? = null
    var two: Two? = null
    var four: Four? = null

    /** True while nothing has been written to the card. */
    fun isNull(): Boolean = one == null && two == null && four == null

    /**
     * Creates every part that is null, so a card filled in step one only still has the three
     * material entries and the one plot entry that reading it expects.
     */
    fun initState() {
        if (one == null) one = One()
        if (two == null) two = Two().apply { repeat(3) { two.add(Material()) } }
        if (four == null) four = Four().apply { two.add(Plot.empty()) }
    }

    /** Empties the card. */
    fun clear() {
        one = null
        two = null
        four = null
    }

    class One {
        /** First pick: 命题/半命题/话题/材料. */
        var one: String? = null
        /** Second pick: 叙事/写人/写景/状物. */
        var two: String? = null
        var oneOneBoolean: Boolean = false
        var oneTwoBoolean: Boolean = false
        var oneThreeBoolean: Boolean = false
        var oneOneEditString: String? = null
        var oneTwoEditString: String? = null
        var oneThreeEditString: String? = null
        var twoOneEditString: String? = null
        var threeOneEditString: String? = null
        var threeTwoEditString: String? = null
        var fourOneEditString: String? = null
    }

    class Two {
        var oneOneSelect: String? = null
        var oneTwoSelect: String? = null
        var oneThreeSelect: String? = null
        var oneFourSelect: String? = null
        /** The material entries. */
        var two: MutableList<Material> = ArrayList()
    }

    /** A material entry; [oneSelect] true = detailed (详), false = brief (略). */
    class Material {
        var oneEditString: String? = null
        var oneSelect: Boolean = false
    }

    class Four {
        var oneEdit: String? = null
        /** The plot entries. */
        var two: MutableList<Plot> = ArrayList()
    }

    /** A plot entry of four parts. */
    class Plot {
        var one: PlotPart? = null
        var two: PlotPart? = null
        var three: PlotPart? = null
        var four: PlotPart? = null

        companion object {
            fun empty(): Plot = Plot().apply {
                one = PlotPart(); two = PlotPart(); three = PlotPart(); four = PlotPart()
            }
        }
    }

    class PlotPart {
        var twoString: String? = null
    }
}
