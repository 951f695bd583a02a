/*
 * Shows an editable list of text rows, one edit row per string in list, followed by a filler row
 * that takes up the leftover height. Typing a newline splits a row into new rows, backspace at the
 * start of a row merges it into the row above, and tapping the filler focuses the last row and
 * opens the keyboard. Each of these sets positionMark, isDelete, beanPosition or beanPositionOne,
 * then calls notifyDataSetChanged, and the next bind reads those fields to place focus and the
 * cursor. The measured row heights and the number of rows that fit are kept in shared Constants
 * fields, which decide the filler's height and whether it is shown.
 */
package com.landezo.fullcomposition.app.adapter.recyclerview

import android.app.Activity
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout

import com.landezo.fullcomposition.R
import com.landezo.fullcomposition.constants.Constants
import com.landezo.fullcomposition.databinding.AdapterContentEdittextBinding
import com.landezo.fullcomposition.databinding.AdapterContentViewBinding
import com.landezo.fullcomposition.library.utils.AppUtils
import com.landezo.fullcomposition.library.utils.StringUtils
import com.landezo.fullcomposition.library.view.XZEditView

import org.greenrobot.eventbus.EventBus

/**
 * 新建内容编辑框列表adapter
 */
class ContentEdittextAdapter(context: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var context: Activity = context
    var list: MutableList<String> = ArrayList()//文本列表内容
    /**
     * Index of the row that gets focus on the next bind; it starts at 0, so the first row is
     * focused at first.
     */
    var positionMark: Int = 0 //获得焦点的行
    /**
     * Cursor offset used after a merge: the length of the upper row before the lower row's text
     * was joined on.
     */
    var beanPosition: Int = 0 //光标位置控制
    /**
     * Cursor offset used after tapping the filler; it is reset to 0 once used, and 0 puts the
     * cursor at the start.
     */
    var beanPositionOne: Int = 0 //光标位置控制
    var isDelete: Boolean = false //是否是删除

    init {
        // Starts with one empty row, so there is always a row to type into and the hint can show.
        list.add("")
    }

    fun addList(list: List<String>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    fun refreshList() {
        this.list.clear()
        this.list.add("")
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                RecyclerContentView(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.adapter_content_view, parent, false))
            }
            else -> {
                RecyclerContentEdittext(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.adapter_content_edittext, parent, false))
            }
        }
    }

    /**
     * The position just past the last string is the filler row (type 1); every earlier position is
     * an edit row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == this.list.size) {
            1
        } else {
            0
        }
    }

    /**
     * 等比例替换
     */
    override fun getItemCount(): Int {
        // The filler is dropped when the rows exactly fill the area; with homeBiLiHeight 20, 20
        // rows give a count of 20, and 19 rows give 20 including the filler.
        return if (Constants.homeBiLiHeight != 0 && Constants.homeBiLiHeight == this.list.size) {
            this.list.size
        } else {
            this.list.size + 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 0) {
            initRecyclerEdittextHolder(holder as RecyclerContentEdittext, position)
        } else {
            initRecyclerViewHolder(holder as RecyclerContentView, position)
        }
    }

    /**
     * eidt_holder适配器构造
     */
    fun initRecyclerEdittextHolder(holder: RecyclerContentEdittext, position: Int) {
        val databind = holder.mBindingInner
        // A recycled view still holds the watcher from its previous bind in its tag; removing it
        // first stops setText from writing this text into the old row's position.
        if (databind.etContent.tag is TextWatcher) {
            databind.etContent.removeTextChangedListener(databind.etContent.tag as TextWatcher)
        }
        // The hint shows only when the first row is the only row.
        if (position == 0 && this.list.size == 1) {
            databind.etContent.hint = Constants.compositionContentTip
        } else {
            databind.etContent.hint = ""
        }
        databind.etContent.setText(if (StringUtils.isEmpty(this.list[position])) "" else this.list[position])
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int,
                                       count: Int) {
                // Enter puts a newline into the text, so the text is split and every part after
                // the first becomes a new row below; for example, "ab\ncd" at position 3 gives
                // list[3]="ab", inserts "cd" at 4, and moves focus to row 4 with the cursor at 0.
                if (s.toString().contains("\n")) {
                    val list = s.toString().split("\n")
                    for (i in 0 until list.size) {
                        if (i != 0) {
                            positionMark = position + 1
                            isDelete = false
                            this@ContentEdittextAdapter.list.add(position + i, if (StringUtils.isEmpty(list[i])) "" else list[i])
                        } else { //第一条数据添加到第一行
                            this@ContentEdittextAdapter.list[position] = if (StringUtils.isEmpty(list[0])) "" else list[0]
                        }
                    }
                    notifyDataSetChanged()
                } else {
                    // The position is the one captured when this watcher was bound, which is why a
                    // stale watcher must be removed on rebind.
                    this@ContentEdittextAdapter.list[position] = s.toString()
                }
            }
        }
        databind.etContent.addTextChangedListener(watcher)
        databind.etContent.tag = watcher
        // Records the smallest measured row height. homeBiLiHeight is how many rows fit the edit
        // area, using integer division: 1200 / 60 = 20. Each bind adds a listener, which stays
        // registered until both heights are non-zero.
        databind.etContent.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (databind.etContent.height < Constants.homeEditContentHeight || Constants.homeEditContentHeight == 0) {
                    Constants.homeEditContentHeight = databind.etContent.height
                    if (Constants.homeEditContentHeight != 0 && Constants.homeEditHeight != 0) {
                        Constants.homeBiLiHeight = Constants.homeEditHeight / Constants.homeEditContentHeight
                        // Rebinding lets getItemCount and the filler height use the new
                        // rows-per-area count.
                        this@ContentEdittextAdapter.notifyDataSetChanged()
                    }
                }
                if (Constants.homeEditContentHeight != 0 && Constants.homeEditHeight != 0) {
                    databind.etContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
        /**
         * 定位光标指定位置
         */
        if (position == positionMark) {
            databind.etContent.requestFocus()
            // After a merge the cursor sits at the join point; otherwise it goes to the filler-tap
            // offset, or to 0.
            if (isDelete) {
                databind.etContent.setSelection(beanPosition)
            } else {
                if (beanPositionOne != 0) {
                    databind.etContent.setSelection(beanPositionOne)
                    beanPositionOne = 0
                } else {
                    databind.etContent.setSelection(0)
                }
            }
        } else {
            databind.etContent.clearFocus()
        }
        databind.etContent.setOnBackspacePressListener(object : XZEditView.OnBackspacePressListener {
            override fun onBackspacePressed() {//监听删除
                val etContent = databind.etContent
                // Only at cursor offset 0 and not on the first row: the row is removed and its
                // text is appended to the row above; "ab" plus "cd" becomes "abcd", with the
                // cursor at 2.
                if (etContent.selectionStart == 0 && position != 0) {
                    val iterator = this@ContentEdittextAdapter.list.iterator()
                    var i = 0
                    var s = ""
                    while (iterator.hasNext()) {
                        val s1 = iterator.next()
                        if (position == i) {
                            iterator.remove()
                            s = s1
                        }
                        i++
                    }
                    beanPosition = list[position - 1].length
                    list[position - 1] = list[position - 1] + s
                    positionMark = position - 1
                    isDelete = true
                    notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * 最后一行点击相应
     */
    fun initRecyclerViewHolder(holder: RecyclerContentView, position: Int) {
        val databind = holder.mBindingInner
        // The filler fills the remaining space, row height times the number of empty slots: 60 *
        // (20 - 15) = 300 pixels. A zero result becomes 1 pixel; with more rows than fit, or no
        // ratio yet, it wraps its content.
        if (Constants.homeBiLiHeight != 0) {
            if (list.size <= Constants.homeBiLiHeight) {
                var i = Constants.homeEditContentHeight * (Constants.homeBiLiHeight - list.size)
                if (i == 0) {
                    i = 1
                }
                val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, i)
                databind.viewContent.layoutParams = params
            } else {
                val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                databind.viewContent.layoutParams = params
            }
        } else {
            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            databind.viewContent.layoutParams = params
        }
        databind.viewContent.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Acts only while the soft keyboard is hidden: it focuses the row above the filler
                // with the cursor at its end, posts a string event on the default EventBus,
                // rebinds, and then shows the keyboard.
                if (!AppUtils.isSoftShowing(context)) {
                    positionMark = position - 1
                    beanPositionOne = list[position - 1].length
                    isDelete = false
                    EventBus.getDefault().post("0x0064")
                    notifyDataSetChanged()
                    AppUtils.showSoftInput(context)
                }
            }
        })
    }

    /**
     * 内容编辑框
     */
    class RecyclerContentEdittext(binding: AdapterContentEdittextBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Holds the binding so that binds can reach etContent without looking up views.
         */
        var mBindingInner: AdapterContentEdittextBinding = binding
    }

    /**
     * 空页面（热点）
     */
    class RecyclerContentView(binding: AdapterContentViewBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Holds the binding whose viewContent is resized and given the click handler on each bind.
         */
        var mBindingInner: AdapterContentViewBinding = binding
    }
}
