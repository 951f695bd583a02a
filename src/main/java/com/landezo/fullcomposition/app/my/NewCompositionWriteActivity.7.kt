package com.landezo.fullcomposition.app.my

import android.support.v4.widget.SwipeRefreshLayout
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.landezo.fullcomposition.R
import com.landezo.fullcomposition.app.base.BaseActivity
import com.landezo.fullcomposition.app.data.seven.narrate.NarrateSevenData
import com.landezo.fullcomposition.databinding.ActivityNewCompositionWriteBinding
import com.landezo.fullcomposition.library.utils.StringUtils
import java.util.Stack

class NewCompositionWriteActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    lateinit var databind: ActivityNewCompositionWriteBinding
    private var inflater: LayoutInflater? = null
    /**
     * Holds the rows added to liFiveOne, so they can be removed without touching its fixed
     * children.
     */
    var mStack: Stack<View>? = null
    /**
     * Holds the rows added to liEight, for the same reason.
     */
    var mStackTwo: Stack<View>? = null

    private var narrat: NarrateSevenData? = null
    private var size = 10

    // Opens the left style panel, clears the dynamic rows and fills the panel from the narrate data.
    fun openStyleStruct() {
        findViewById<View>(R.id.layout_left).visibility = View.VISIBLE
        databind.layoutLeft!!.liEdit.visibility = View.GONE
        // Only the rows this method added are removed. The fixed rows in the layout stay, so
        // reopening the panel does not stack duplicate rows onto old ones.
        if (mStack!!.size > 0) {
            // The range is computed once before the loop, so every entry is popped even though the
            // stack shrinks on each pass.
            for (i in 0 until mStack!!.size) {
                val view = mStack!!.pop()
                databind.layoutLeft!!.liFiveOne.removeView(view)
            }
        }
        if (mStackTwo!!.size > 0) {
            for (i in 0 until mStackTwo!!.size) {
                val view = mStackTwo!!.pop()
                databind.layoutLeft!!.liEight.removeView(view)
            }
        }

        // Tapping this view hides the panel and drops the added rows, so the next open rebuilds
        // them from the current data.
        databind.layoutLeft!!.view.setOnClickListener {
            findViewById<View>(R.id.layout_left).visibility = View.GONE
            if (mStack!!.size > 0) {
                for (i in 0 until mStack!!.size) {
                    val view = mStack!!.pop()
                    databind.layoutLeft!!.liFiveOne.removeView(view)
                }
            }
            if (mStackTwo!!.size > 0) {
                for (i in 0 until mStackTwo!!.size) {
                    val view = mStackTwo!!.pop()
                    databind.layoutLeft!!.liEight.removeView(view)
                }
            }
        }

        // Past this check the code assumes that one, two and four are non-null, that two.two has
        // at least three entries and that four.two has at least one. Shorter lists throw an index
        // error.
        if (narrat != null && !narrat!!.isNull()) {
            //一
            databind.layoutLeft!!.tvLiOneOne.text = narrat!!.one!!.two
            databind.layoutLeft!!.tvOneOne.text = narrat!!.one!!.twoOneEditString
            databind.layoutLeft!!.tvTwoOne.text = narrat!!.one!!.threeOneEditString
            databind.layoutLeft!!.tvThreeOne.text = narrat!!.one!!.threeTwoEditString
            //二
            databind.layoutLeft!!.tvFourOneOne.text = narrat!!.two!!.oneOneSelect
            databind.layoutLeft!!.tvFourTwo.text = narrat!!.two!!.oneTwoSelect
            databind.layoutLeft!!.tvFourThree.text = narrat!!.two!!.oneThreeSelect
            databind.layoutLeft!!.tvFourFour.text = narrat!!.two!!.oneFourSelect
            //三
            if (!StringUtils.isEmpty(narrat!!.two!!.two[0].oneEditString)) {
                databind.layoutLeft!!.tvFiveOneWo.text =
                    narrat!!.two!!.two[0].oneEditString
            } else {
                databind.layoutLeft!!.tvFiveOneWo.text = ""
            }
            if (!StringUtils.isEmpty(narrat!!.two!!.two[1].oneEditString)) {
                databind.layoutLeft!!.tvFiveTwoTwo.text =
                    narrat!!.two!!.two[1].oneEditString
            } else {
                databind.layoutLeft!!.tvFiveTwoTwo.text = ""
            }
            if (!StringUtils.isEmpty(narrat!!.two!!.two[2].oneEditString)) {
                databind.layoutLeft!!.tvFiveThreeTwo.text =
                    narrat!!.two!!.two[2].oneEditString
            } else {
                databind.layoutLeft!!.tvFiveThreeTwo.text = ""
            }
            // The flag picks one of two labels: true shows "详" and false shows "略".
            if (narrat!!.two!!.two[0].oneSelect) {
                databind.layoutLeft!!.tvFiveOneOne.text = "详"
            } else {
                databind.layoutLeft!!.tvFiveOneOne.text = "略"
            }
            if (narrat!!.two!!.two[1].oneSelect) {
                databind.layoutLeft!!.tvFiveTwoOne.text = "详"
            } else {
                databind.layoutLeft!!.tvFiveTwoOne.text = "略"
            }
            if (narrat!!.two!!.two[2].oneSelect) {
                databind.layoutLeft!!.tvFiveThreeOne.text = "详"
            } else {
                databind.layoutLeft!!.tvFiveThreeOne.text = "略"
            }
            // Entries 0–2 fill the fixed rows, so extra rows are needed only past three. The
            // child-count check skips adding them when the container already holds at least as
            // many children as there are entries.
            if ((narrat!!.two!!.two.size > 3) && (databind.layoutLeft!!.liFiveOne.childCount < narrat!!.two!!.two.size))
                for (index in 0 until narrat!!.two!!.two.size) {
                    // With five entries, only indices 3 and 4 get an inflated row, which gives two
                    // added rows.
                    if (index > 2) {
                        val view = inflater!!.inflate(R.layout.draw_left_select_material, null)
                        databind.layoutLeft!!.liFiveOne.addView(view)

                        val tv1 = view.findViewById<TextView>(R.id.tv_five_one_one)
                        val tv2 = view.findViewById<TextView>(R.id.tv_five_one_wo)

                        if (narrat!!.two!!.two[index].oneSelect) {
                            tv1.text = "详"
                        } else {
                            tv1.text = "略"
                        }
                        if (!StringUtils.isEmpty(narrat!!.two!!.two[index].oneEditString)) {
                            tv2.text = narrat!!.two!!.two[index].oneEditString
                        } else {
                            tv2.text = ""
                        }
                        // Each added row is pushed so that the next open or dismissal can remove
                        // exactly these views.
                        mStack!!.push(view)
                    }
                }
            //四
            if (!StringUtils.isEmpty(narrat!!.four!!.oneEdit)) {
                databind.layoutLeft!!.tvSixContent.text = narrat!!.four!!.oneEdit
            } else {
                databind.layoutLeft!!.tvSixContent.text = ""
            }
            if (!StringUtils.isEmpty(narrat!!.four!!.two[0].one!!.twoString)) {
                databind.layoutLeft!!.tvSevenOneOne.text =
                    narrat!!.four!!.two[0].one!!.twoString
            } else {
                databind.layoutLeft!!.tvSevenOneOne.text = ""
            }
            if (!StringUtils.isEmpty(narrat!!.four!!.two[0].two!!.twoString)) {
                databind.layoutLeft!!.tvSevenOneTwo.text =
                    narrat!!.four!!.two[0].two!!.twoString
            } else {
                databind.layoutLeft!!.tvSevenOneTwo.text = ""
            }
            if (!StringUtils.isEmpty(narrat!!.four!!.two[0].three!!.twoString)) {
                databind.layoutLeft!!.tvSevenOneThree.text =
                    narrat!!.four!!.two[0].three!!.twoString
            } else {
                databind.layoutLeft!!.tvSevenOneThree.text = ""
            }
            if (!StringUtils.isEmpty(narrat!!.four!!.two[0].four!!.twoString)) {
                databind.layoutLeft!!.tvSevenOneFour.text =
                    narrat!!.four!!.two[0].four!!.twoString
            } else {
                databind.layoutLeft!!.tvSevenOneFour.text = ""
            }
            // Entry 0 fills the fixed row views, so added plot rows start at index 1. With three
            // entries, two rows are added.
            if (narrat!!.four!!.two.size > 1) {
                Log.d("ddd", "=======================ddddd:" + databind.layoutLeft!!.liEight.childCount)
                if (databind.layoutLeft!!.liEight.childCount < narrat!!.four!!.two.size)
                    for (index in 0 until narrat!!.four!!.two.size) {
                        if (index > 0) {
                            val view = inflater!!.inflate(R.layout.draw_left_plot, null)
                            databind.layoutLeft!!.liEight.addView(view)
                            val tv1 = view.findViewById<TextView>(R.id.tv_one)
                            val tv2 = view.findViewById<TextView>(R.id.tv_two)
                            val tv3 = view.findViewById<TextView>(R.id.tv_three)
                            val tv4 = view.findViewById<TextView>(R.id.tv_four)

                            if (!StringUtils.isEmpty(narrat!!.four!!.two[index].one!!.twoString)) {
                                tv1.text =
                                    narrat!!.four!!.two[index].one!!.twoString
                            } else {
                                tv1.text = ""
                            }
                            if (!StringUtils.isEmpty(narrat!!.four!!.two[index].two!!.twoString)) {
                                tv2.text =
                                    narrat!!.four!!.two[index].two!!.twoString
                            } else {
                                tv2.text = ""
                            }
                            if (!StringUtils.isEmpty(narrat!!.four!!.two[index].three!!.twoString)) {
                                tv3.text =
                                    narrat!!.four!!.two[index].three!!.twoString
                            } else {
                                tv3.text = ""
                            }
                            if (!StringUtils.isEmpty(narrat!!.four!!.two[index].four!!.twoString)) {
                                tv4.text =
                                    narrat!!.four!!.two[index].four!!.twoString
                            } else {
                                tv4.text = ""
                            }
                            // These rows are tracked apart from the material rows because they
                            // belong to a different container.
                            mStackTwo!!.push(view)
                        }
                    }
            }
        }

    }

}
