/*
 * Shows a list of text records, one title-and-content row each, and turns a tap on a row into an
 * EventBus message carrying that record's content and id. Callers fill the list with refreshList
 * for a first page and addList for later pages, and both redraw the whole list. The constructor's
 * type picks the message code that a tap sends.
 */
package com.landezo.fullcomposition.app.adapter.recyclerview

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.landezo.fullcomposition.R
import com.landezo.fullcomposition.app.data.UpdateTypeBean
import com.landezo.fullcomposition.app.data.respone.composition.CompositionBean

import org.greenrobot.eventbus.EventBus

/**
 * 素材选择列表adapter: one row per material (title and content). A tap posts the material's
 * text as an UpdateTypeBean, type 23 for the writing activity (type == 1) or 0x0016 for the
 * writing fragment.
 */
open class MaterialSelectAdapter(context: Activity, type: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var context: Activity = context
    var type: Int = type
    /**
     * Rows may be null; such a row shows an empty title and content and ignores taps.
     */
    var list: MutableList<CompositionBean?> = ArrayList()

    /** Replaces the rows (page 1). */
    fun refreshList(list: List<CompositionBean?>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    /** Appends a further page. */
    fun addList(list: List<CompositionBean?>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MaterialHolder(LayoutInflater.from(context).inflate(R.layout.adapter_material_select, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = holder as MaterialHolder
        val bean = list[position]
        row.tvTitle.text = bean?.title ?: ""
        row.tvContent.text = bean?.content ?: ""
        // A new listener is set on every bind, so a recycled row sends the record now at its
        // position, not the one it showed before.
        row.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (bean != null) {
                    // For example, type 1 sends 23, and any other type, 0 included, sends 0x0016
                    // (22).
                    EventBus.getDefault().post(UpdateTypeBean(if (type == 1) 23 else 0x0016, bean.content, bean.id))
                }
            }
        })
    }

    class MaterialHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        val tvContent: TextView = view.findViewById(R.id.tv_content)
    }
}
