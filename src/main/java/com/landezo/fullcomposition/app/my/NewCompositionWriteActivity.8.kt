package com.landezo.fullcomposition.app.my

import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import com.landezo.fullcomposition.R
import com.landezo.fullcomposition.app.base.BaseActivity
import com.landezo.fullcomposition.app.data.seven.discuss.DiscussSevenData
import com.landezo.fullcomposition.databinding.ActivityNewCompositionWriteBinding
import com.landezo.fullcomposition.databinding.DrawLeftDiscussBinding
import com.landezo.fullcomposition.library.utils.StringUtils

class NewCompositionWriteActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    lateinit var databind: ActivityNewCompositionWriteBinding

    //构思
    private var discuss: DiscussSevenData? = null

    private var size = 10

    //开启构思界面
    fun openStyleDiscuss() {
        val dataLeftBind: DrawLeftDiscussBinding? = databind.layoutLeftDiscuss
        dataLeftBind!!.liEdit.visibility = View.GONE
        clearDiscuss()
        findViewById<View>(R.id.layout_left_discuss).visibility = View.VISIBLE
        //左侧蒙层关闭
        dataLeftBind.view.setOnClickListener {
            findViewById<View>(R.id.layout_left_discuss).visibility = View.GONE
            clearDiscuss()
        }
        if (discuss != null) {
            // One, two and three are assumed non-null whenever isNull is false; a null part throws
            // NullPointerException.
            if (!discuss!!.isNull) {
                //显示立意
                if (!StringUtils.isEmpty(discuss!!.one!!.fourString)) {
                    dataLeftBind.tvOneOne.text = discuss!!.one!!.fourString
                } else {
                    // Set to an empty string so text from an earlier opening is not left on
                    // screen.
                    dataLeftBind.tvOneOne.text = ""
                }
                //显示角度
                if (!StringUtils.isEmpty(discuss!!.two!!.threeString)) {
                    dataLeftBind.tvTwoOne.text = discuss!!.two!!.threeString
                } else {
                    dataLeftBind.tvTwoOne.text = ""
                }
                //显示角度下边的数据
                //标记
                var tag: Boolean = false
                //显示分论点
                if (discuss!!.three!!.threeOneList.size > 0) {
                    for (i in 0 until discuss!!.three!!.threeOneList.size) {
                        // Only entries with a non-empty oneEditString get a row. The block shows
                        // if at least one does.
                        if (!StringUtils.isEmpty(discuss!!.three!!.threeOneList[i].oneEditString)) {
                            addViewLiOne(
                                dataLeftBind.liAddOne,
                                discuss!!.three!!.threeOneList[i],
                                1
                            )
                            tag = true
                        }
                    }
                    if (tag) {
                        dataLeftBind.reReOne.visibility = View.VISIBLE
                    } else {
                        dataLeftBind.reReOne.visibility = View.GONE
                    }
                }
                //显示证据
                if (discuss!!.three!!.threeTwoList.size > 0) {
                    // Reset so the argument rows above cannot make the evidence block visible.
                    tag = false
                    for (i in 0 until discuss!!.three!!.threeTwoList.size) {
                        if (!StringUtils.isEmpty(discuss!!.three!!.threeTwoList[i].oneEditString)) {
                            addViewLiOne(
                                dataLeftBind.liAddTwoOne,
                                discuss!!.three!!.threeTwoList[i],
                                2
                            )
                            tag = true
                        }
                    }
                    if (tag) {
                        dataLeftBind.reReTwo.visibility = View.VISIBLE
                    } else {
                        dataLeftBind.reReTwo.visibility = View.GONE
                    }
                }

                // twoBoolean picks the "layered + parallel" labels. Otherwise the "contrast +
                // parallel" labels are used.
                if (discuss!!.three!!.twoBoolean) {
                    //第二部分标题
                    dataLeftBind.tvThreeTwoOneTip.text = "层进+并列"
                    //第二部分（是什么）
                    dataLeftBind.tvThreeOneOne.text = "是什么？："
                    //第三部分（怎么办）
                    dataLeftBind.tvThreeThreeOne.text = "怎么办？："
                    //第二部分（为什么）
                    if (!StringUtils.isEmpty(discuss!!.three!!.threeTwo)) {
                        dataLeftBind.tvThreeTwoOne.text =
                            discuss!!.three!!.threeTwo
                    } else {
                        dataLeftBind.tvThreeTwoOne.text = "为什么？："
                    }
                    //标记
                    var tag: Boolean = false
                    //显示第二层
                    if (discuss!!.three!!.threeThreeList.size > 0) {
                        for (i in 0 until discuss!!.three!!.threeThreeList.size) {
                            if (!StringUtils.isEmpty(discuss!!.three!!.threeThreeList[i].oneEditString)) {
                                addViewLiOne(
                                    dataLeftBind.liAddThreeOne,
                                    discuss!!.three!!.threeThreeList[i],
                                    3
                                )
                                tag = true
                            }
                        }
                        if (tag) {
                            dataLeftBind.reReThree.visibility = View.VISIBLE
                        } else {
                            dataLeftBind.reReThree.visibility = View.GONE
                        }
                    }
                } else {
                    //第二部分标题
                    dataLeftBind.tvThreeTwoOneTip.text = "对照+并列"
                    //第二部分正面如何
                    dataLeftBind.tvThreeOneOne.text = "正面如何？："
                    //第二部分反面如何
                    dataLeftBind.tvThreeTwoOne.text = "反面如何？："
                }

            }
        }
    }

}
