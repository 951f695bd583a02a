package com.landezo.fullcomposition.app.my

import android.support.v4.widget.SwipeRefreshLayout
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.landezo.fullcomposition.R
import com.landezo.fullcomposition.app.base.BaseActivity
import com.landezo.fullcomposition.app.data.respone.composition.CompositionBean
import com.landezo.fullcomposition.app.data.respone.home.HomeTypeAllBean
import com.landezo.fullcomposition.application.MainApplication
import com.landezo.fullcomposition.constants.Constants
import com.landezo.fullcomposition.databinding.ActivityNewCompositionWriteBinding
import com.landezo.fullcomposition.library.utils.StringUtils
import kotlin.jvm.internal.Ref

class NewCompositionWriteActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {

    private var bean: CompositionBean? = null
    lateinit var databind: ActivityNewCompositionWriteBinding
    var selectIdeaMomentId = 0
    var selectIdeaMomentName: String? = ""
    var selectContentMomentName: String? = ""
    var selectContentMomentId = 0
    private var size = 10

    // Builds the selectable chips (four per row) for the idea or the content types
    fun initIdeaContent(isIdea: Boolean, isFirstShow: Boolean) {

        // Every chip click calls this method again, so the panel is cleared first. Without this,
        // each rebuild would append a second copy of all groups.
        databind.liSelect.removeAllViews()


        // Each chip's width is a quarter of the screen width after the common_dp60 offset. For
        // example, if WIDTH is 1080 and the dimension resolves to 180 px, each chip is (1080 -
        // 180) / 4 = 225 px wide.
        val midWidth = (Constants.WIDTH - resources.getDimensionPixelOffset(R.dimen.common_dp60)) / 4
        // Chips are built only from the cached JSON. When it is empty, nothing is added here and
        // initType() runs instead.
        if (!StringUtils.isEmpty(Constants.SAVECENTRIALCONTENTLIST)) {
            // A malformed string makes Gson throw here, and this method does not catch it. A
            // literal JSON null gives a null bean, and then no chips are added.
            val bean = Gson().fromJson(Constants.SAVECENTRIALCONTENTLIST, HomeTypeAllBean::class.java)
            if (bean != null) {
                // The idea branch and the content branch build the same layout. Each reads and
                // writes only its own selection fields, so picking in one never clears the other.
                if (isIdea ) {
                    if (isFirstShow) {
                        selectIdeaMomentId = selectIdeaMomentId
                        selectIdeaMomentName = selectIdeaMomentName
                    }


                    if (bean.ideaList != null) {
                        // Each group becomes a vertical block holding its name, then its chip
                        // rows, then a divider.
                        for (item in bean.ideaList!!) {
                            val liBG = LinearLayout(this)
                            liBG.orientation = LinearLayout.VERTICAL
                            var params = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT)

                            params.setMargins(resources.getDimensionPixelOffset(R.dimen.common_dp12),
                                resources.getDimensionPixelOffset(R.dimen.common_dp15),
                                resources.getDimensionPixelOffset(R.dimen.common_dp8), 0)
                            liBG.layoutParams = params

                            val tv = TextView(this)
                            tv.typeface = MainApplication.INSTANCE.typeface
                            tv.setTextColor(resources.getColor(R.color.black))
                            tv.textSize = 12F
                            tv.includeFontPadding =false
                            tv.alpha =0.8F
                            tv.text = item.name
                            val tvParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT)
                            tv.layoutParams = tvParams
                            liBG.addView(tv)

                            // item.list must not be null, because the !! throws. An empty list
                            // still gets its header and divider, just no rows.
                            if (item.list!!.size != 0) {
                                // This rounds up to whole rows of four. For example, 10 children
                                // give 10 / 4 + 1 = 3 rows, and 8 children give exactly 2.
                                val num = if (item.list!!.size % 4 == 0) {
                                    item.list!!.size / 4
                                } else {
                                    item.list!!.size / 4 + 1
                                }
                                for (i in 1..num) {
                                    val li = LinearLayout(this)
                                    li.orientation = LinearLayout.HORIZONTAL
                                    params = LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT)

                                    params.setMargins(0, resources.getDimensionPixelOffset(R.dimen.common_dp12), 0,0)
                                    li.layoutParams = params
                                    // The click lambdas below read j.element + k when the chip is
                                    // tapped, not when it is built. A new IntRef is made for every
                                    // row and never changed after this assignment. That keeps each
                                    // lambda pointing at its own child rather than one shared
                                    // index.
                                    val j = Ref.IntRef()
                                    j.element = (i - 1) * 4
                                    // Each row has four slots. On the last row, slots past the end
                                    // of the list are skipped by the bounds check, so that row can
                                    // hold fewer than four chips.
                                    for (k in 0..3) {

                                        if (j.element + k < item.list!!.size) {
                                            // 0 stands for "nothing selected". While nothing is
                                            // picked, a child whose childId is 0 matches and is
                                            // drawn as the selected chip.
                                            if (selectIdeaMomentId != item.list!![j.element + k].childId) {
                                                    val childItem = TextView(this)
                                                    // Tapping an unselected chip makes it the only
                                                    // selection for the idea type and rebuilds the whole
                                                    // panel. Only one chip across all groups can be
                                                    // highlighted at a time.
                                                    childItem.setOnClickListener {
                                                        selectIdeaMomentId = item.list!![j.element + k].childId
                                                        selectIdeaMomentName = item.list!![j.element + k].childName
                                                        initIdeaContent(isIdea, false)
                                                    }
                                                    childItem.setTextColor(resources.getColor(R.color.black_565656))
                                                    childItem.textSize = 13.33F
                                                    childItem.includeFontPadding =false
                                                    childItem.setBackgroundResource(R.drawable.new_select_e5)
                                                    childItem.text = item.list!![j.element + k].childName
                                                    val childParams = LinearLayout.LayoutParams(
                                                        midWidth,
                                                        LinearLayout.LayoutParams.WRAP_CONTENT)

                                                    childItem.gravity = Gravity.CENTER
                                                    // Only chips after the first in a row get a left
                                                    // gap. A row is then four chip widths plus three
                                                    // gaps, and the first chip lines up with the group
                                                    // header's margin.
                                                    if (k != 0) {
                                                        childParams.setMargins(resources.getDimensionPixelOffset(R.dimen.common_dp10), 0, 0, 0)
                                                    }
                                                    childItem.layoutParams = childParams
                                                    childItem.setPadding(
                                                        0,
                                                        resources.getDimensionPixelOffset(R.dimen.common_dp7),
                                                        0,
                                                        resources.getDimensionPixelOffset(R.dimen.common_dp7))

                                                    li.addView(childItem)
                                            } else {
                                                    // The selected chip is a wrapper layout with the
                                                    // highlight background, holding a centred text. It
                                                    // is not a bare TextView like the unselected chips.
                                                    // Its width and gap match the unselected chips, so a
                                                    // row keeps its alignment when the selection moves.
                                                    val liChild = LinearLayout(this)
                                                // Tapping the highlighted chip clears the selection:
                                                // the id goes back to 0 and the name becomes empty.
                                                // The panel is then rebuilt with nothing
                                                // highlighted.
                                                liChild.setOnClickListener{
                                                    selectIdeaMomentId = 0
                                                    selectIdeaMomentName = ""
                                                    initIdeaContent(isIdea,false)
                                                }
                                                liChild.orientation = LinearLayout.HORIZONTAL
                                                var liChildParams = LinearLayout.LayoutParams(
                                                    midWidth,
                                                    LinearLayout.LayoutParams.WRAP_CONTENT)

                                                liChild.gravity = Gravity.CENTER
                                                if (k != 0) {
                                                    liChildParams!!.setMargins(resources.getDimensionPixelOffset(R.dimen.common_dp10), 0, 0, 0)
                                                }
                                                liChild.setBackgroundResource(R.drawable.new_select_0899e6)
                                                val childItem = TextView(this)
                                                childItem.setTextColor(resources.getColor(R.color.common_new_0899e6))
                                                childItem.textSize = 13.33F
                                                childItem.includeFontPadding =false
                                                childItem.text = item.list!![j.element + k].childName
                                                val childParams = LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                                    LinearLayout.LayoutParams.WRAP_CONTENT)
                                                childItem.gravity = Gravity.CENTER
                                                childItem.layoutParams = childParams
                                                childItem.typeface =MainApplication.INSTANCE.typefaceM
                                                childItem.setPadding(
                                                    0,
                                                    resources.getDimensionPixelOffset(R.dimen.common_dp7),
                                                    0,
                                                    resources.getDimensionPixelOffset(R.dimen.common_dp7))
                                                liChild.layoutParams = liChildParams
                                                liChild.addView(childItem)
                                                li.addView(liChild)
                                            }
                                        }
                                    }
                                    liBG.addView(li)
                                }
                            }

                            // A thin divider goes under every group, including the last. It uses
                            // the same side margins as the group block so the two line up.
                            val v = View(this)
                            val vParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                resources.getDimensionPixelOffset(R.dimen.common_dp_0_67))
                            v.setBackgroundColor(resources.getColor(R.color.common_e8))


                            vParams.setMargins(
                                resources.getDimensionPixelOffset(R.dimen.common_dp12),
                                resources.getDimensionPixelOffset(R.dimen.common_dp12),
                                resources.getDimensionPixelOffset(R.dimen.common_dp8), 0)
                            v.layoutParams =vParams


                            // The group must be added before its divider, so the divider shows
                            // beneath the group it closes.
                            databind.liSelect.addView(liBG)
                            databind.liSelect.addView(v)
                        }
                    }

                } else {
                    // This mirrors the idea branch, with a few differences. Unselected chips use
                    // the black_010101 colour, and the group header does not set the application
                    // typeface.
                    if (isFirstShow) {
                        selectContentMomentId = selectContentMomentId
                        selectContentMomentName = selectContentMomentName
                    }

                    if (bean.contentTypeList != null) {
                        for (item in bean.contentTypeList!!) {
                            val liBG = LinearLayout(this)
                            liBG.orientation = LinearLayout.VERTICAL
                            var params = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT)

                            params.setMargins(
                                resources.getDimensionPixelOffset(R.dimen.common_dp12),
                                resources.getDimensionPixelOffset(R.dimen.common_dp15),
                                resources.getDimensionPixelOffset(R.dimen.common_dp8), 0)
                            liBG.layoutParams = params

                            val tv = TextView(this)
                            tv.includeFontPadding =false
                            tv.setTextColor(resources.getColor(R.color.black))
                            tv.textSize = 12F
                            tv.alpha =0.8F
                            tv.text = item.name
                            val tvParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT)
                            tv.layoutParams =tvParams
                            liBG.addView(tv)

                            if (item.list!!.size != 0) {
                                val num = if (item.list!!.size % 4 == 0) {
                                    item.list!!.size / 4
                                } else {
                                    item.list!!.size / 4 + 1
                                }
                                for (i in 1..num) {
                                    val li = LinearLayout(this)
                                    li.orientation = LinearLayout.HORIZONTAL
                                    params = LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT)

                                    params.setMargins(0, resources.getDimensionPixelOffset(R.dimen.common_dp12), 0,0)
                                    li.layoutParams = params
                                    val j = Ref.IntRef()
                                    // The first child index of this row. For example, row 3 starts
                                    // at (3 - 1) * 4 = 8.
                                    j.element = (i - 1) * 4
                                    for (k in 0..3) {

                                        if (j.element + k < item.list!!.size) {
                                            // Here too 0 means no content type is selected,
                                            // matching the reset in the click handler below.
                                            if (selectContentMomentId != item.list!![j.element + k].childId) {

                                                    val childItem = TextView(this)
                                                    // A click stores both the id and the name, then
                                                    // rebuilds the panel with isFirstShow false. The two
                                                    // fields are always updated together.
                                                    childItem.setOnClickListener {
                                                        selectContentMomentId = item.list!![j.element + k].childId
                                                        selectContentMomentName = item.list!![j.element + k].childName
                                                        initIdeaContent(isIdea, false)
                                                    }
                                                    childItem.setTextColor(resources.getColor( R.color.black_010101))
                                                    childItem.textSize = 13.33F
                                                    childItem.includeFontPadding =false
                                                    childItem.setBackgroundResource(R.drawable.new_select_e5)
                                                    childItem.text = item.list!![j.element + k].childName
                                                    val childParams = LinearLayout.LayoutParams(
                                                        midWidth,
                                                        LinearLayout.LayoutParams.WRAP_CONTENT)

                                                    childItem.gravity = Gravity.CENTER
                                                    if (k != 0) {
                                                        childParams.setMargins(resources.getDimensionPixelOffset(R.dimen.common_dp10), 0, 0, 0)
                                                    }
                                                    childItem.layoutParams = childParams
                                                    childItem.setPadding(
                                                        0,
                                                        resources.getDimensionPixelOffset(R.dimen.common_dp7),
                                                        0,
                                                        resources.getDimensionPixelOffset(R.dimen.common_dp7))
                                                    li.addView(childItem)

                                            } else {
                                                val liChild = LinearLayout(this)
                                                // Tapping the highlighted content chip deselects it,
                                                // using the same reset values as the idea branch.
                                                liChild.setOnClickListener {
                                                    selectContentMomentId = 0
                                                    selectContentMomentName = ""
                                                    initIdeaContent(isIdea,false)
                                                }
                                                liChild.orientation = LinearLayout.HORIZONTAL


                                                var   liChildParams = LinearLayout.LayoutParams(
                                                    midWidth,
                                                    LinearLayout.LayoutParams.WRAP_CONTENT)
                                                liChild.gravity = Gravity.CENTER
                                                if (k != 0) {
                                                    liChildParams!!.setMargins(resources.getDimensionPixelOffset(R.dimen.common_dp10), 0, 0, 0)
                                                }
                                                liChild.setBackgroundResource(R.drawable.new_select_0899e6)
                                                val childItem = TextView(this)
                                                childItem.setTypeface(MainApplication.INSTANCE.typefaceM)

                                                childItem.setTextColor(resources.getColor(R.color.common_new_0899e6))
                                                childItem.textSize = 13.33F
                                                childItem.includeFontPadding =false
                                                childItem.text = item.list!![j.element + k].childName
                                                val childParams = LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                                    LinearLayout.LayoutParams.WRAP_CONTENT)
                                                childItem.gravity = Gravity.CENTER
                                                childItem.layoutParams = childParams
                                                childItem.setPadding(
                                                    0,
                                                    resources.getDimensionPixelOffset(R.dimen.common_dp7),
                                                    0,
                                                    resources.getDimensionPixelOffset(R.dimen.common_dp7))
                                                liChild.layoutParams= liChildParams
                                                liChild.addView(childItem)
                                                li.addView(liChild)
                                            }
                                        }
                                    }
                                    liBG.addView(li)
                                }
                            }

                            val v = View(this)
                            val vParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                resources.getDimensionPixelOffset(R.dimen.common_dp_0_67))

                            v.setBackgroundColor(resources.getColor(R.color.common_e8))

                            vParams.setMargins(resources.getDimensionPixelOffset(R.dimen.common_dp12),resources.getDimensionPixelOffset(R.dimen.common_dp12),
                                resources.getDimensionPixelOffset(R.dimen.common_dp8), 0)
                            v.layoutParams= vParams


                            databind.liSelect.addView(liBG)
                            databind.liSelect.addView(v)


                        }
                    }
                }
            }

        } else {
            initType()
        }
    }
}
