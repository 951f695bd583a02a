package com.landezo.fullcomposition.app.my

import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.landezo.fullcomposition.R
import com.landezo.fullcomposition.app.base.BaseActivity
import com.landezo.fullcomposition.app.data.seven.discuss.DiscussSevenData
import com.landezo.fullcomposition.app.data.seven.discuss.DiscussSevenDataListTwo
import com.landezo.fullcomposition.databinding.ActivityNewCompositionWriteBinding
import com.landezo.fullcomposition.library.utils.StringUtils
import java.util.Stack

class NewCompositionWriteActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {

    lateinit var databind: ActivityNewCompositionWriteBinding

    private var inflater: LayoutInflater? = null

    private var discuss: DiscussSevenData? = null

    var mStackLiOne: Stack<View>? = null

    var mStackLiTwo: Stack<View>? = null

    var mStackLiThree: Stack<View>? = null

    private var size = 10

    // Removes the added item views from the left discussion panel and shows or hides the third section.
    fun clearDiscuss() {

        val up = databind.layoutLeftDiscuss
        // Does nothing when discuss is null or reports isNull(). Once discuss is set, the three
        // stacks must already be non-null.
        if (null != discuss && !discuss!!.isNull()) {

            if (discuss!!.three!!.twoBoolean) {

                if (!mStackLiOne!!.isEmpty()) {
                    // The range is computed once before popping starts, so a stack of 3 gives
                    // three pops and ends empty even though its size shrinks meanwhile.
                    for (j in mStackLiOne!!.indices) {
                        up.liAddOne.removeView(mStackLiOne!!.pop())
                    }
                }

                if (!mStackLiTwo!!.isEmpty()) {
                    for (j in mStackLiTwo!!.indices) {
                        up.liAddTwoOne.removeView(mStackLiTwo!!.pop())
                    }
                }

                if (!mStackLiThree!!.isEmpty()) {
                    for (j in mStackLiThree!!.indices) {
                        up.liAddThreeOne.removeView(mStackLiThree!!.pop())
                    }
                }


                up.reReThree.visibility=View.VISIBLE

            } else {

                // This branch never touches mStackLiThree, so views pushed with type 3 stay
                // attached while section three is hidden.
                if (!mStackLiOne!!.isEmpty()) {
                    for (j in mStackLiOne!!.indices) {
                        up.liAddOne.removeView(mStackLiOne!!.pop())
                    }
                }

                if (!mStackLiTwo!!.isEmpty()) {
                    for (j in mStackLiTwo!!.indices) {
                        up.liAddTwoOne.removeView(mStackLiTwo!!.pop())
                    }
                }

                up.reReThree.visibility=View.GONE

            }
        }
    }

    /**
     * Adds one item to li and records it in the stack picked by type 1, 2 or 3. Any other type
     * leaves the view attached but untracked, so clearDiscuss never removes it.
     */
    fun addViewLiOne(li: LinearLayout, text: DiscussSevenDataListTwo, type: Int) {
        val view = inflater!!.inflate(R.layout.draw_add_one, null)
        li.addView(view)
        val tv_one = view.findViewById<TextView>(R.id.tv_one)
        val layout = view.findViewById<LinearLayout>(R.id.li_add_one_one)
        if (!StringUtils.isEmpty(text.oneEditString)) {
            tv_one.text = text.oneEditString
        } else {
            tv_one.text = ""
        }

        // Entries with empty text are skipped. The rows added here go into no stack and are
        // removed only along with their parent view.
        for (i in text.oneList) {
            if (!StringUtils.isEmpty(i.oneEditString)) {
                addViewLiTwo(layout, i.oneEditString, type)
            }
        }

        when (type) {
            1 -> {
                mStackLiOne!!.push(view)
            }
            2 -> {
                mStackLiTwo!!.push(view)
            }
            3 -> {
                mStackLiThree!!.push(view)
            }
        }
    }

    fun addViewLiTwo(li: LinearLayout, text: String?, type: Int) {
        val view = inflater!!.inflate(R.layout.draw_add_two, null)
        li.addView(view)
        val tv_one = view.findViewById<TextView>(R.id.tv_one)
        if (!StringUtils.isEmpty(text)) {
            tv_one.text = text
        } else {
            tv_one.text = ""
        }
    }

}
