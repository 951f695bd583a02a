/*
 * Lists a course's videos beneath one header row in a RecyclerView. Positions are shifted by one:
 * position 0 always holds the header, and position n shows video n − 1. refreshList replaces every
 * video and redraws the whole list.
 */
package com.landezo.fullcomposition.app.adapter.recyclerview

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.landezo.fullcomposition.R
import com.landezo.fullcomposition.app.data.VideoBean

/**
 * 课程详情列表adapter: row 0 is the header with the course-info section (view_course_info_tip)
 * and the chapter-info section (view_chapter_info_tip); then one row per video (title, price).
 */
class PayOrderDetailsAdapter(context: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var context: Activity = context
    var list: MutableList<VideoBean> = ArrayList()

    /** Replaces the videos. */
    fun refreshList(list: List<VideoBean>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = if (position == 0) 0 else 1

    /**
     * The extra 1 is the header, so an empty list still shows one row.
     */
    override fun getItemCount(): Int = list.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // viewType comes from getItemViewType: 0 builds the header, and anything else builds a
        // video row.
        return if (viewType == 0) {
            HeadHolder(inflater.inflate(R.layout.adapter_pay_order_details_head, parent, false))
        } else {
            VideoHolder(inflater.inflate(R.layout.adapter_pay_order_details_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header rows have nothing to bind. For a video row, position 3 reads list[2].
        if (holder is VideoHolder) {
            val bean = list[position - 1]
            holder.tvTitle.text = bean.title ?: ""
            // The price text is the yen sign followed by the string exactly as sent, with no
            // number formatting.
            holder.tvPrice.text = "￥${bean.parentVideoMoney}"
        }
    }

    class HeadHolder(view: View) : RecyclerView.ViewHolder(view)

    class VideoHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        val tvPrice: TextView = view.findViewById(R.id.tv_price)
    }
}
