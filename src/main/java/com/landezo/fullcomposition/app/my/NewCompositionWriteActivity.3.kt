package com.landezo.fullcomposition.app.my

import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.EditText
import com.landezo.fullcomposition.R
import com.landezo.fullcomposition.app.adapter.recyclerview.ContentEdittextAdapter
import com.landezo.fullcomposition.app.base.BaseActivity
import com.landezo.fullcomposition.app.data.UpdateTypeBean
import com.landezo.fullcomposition.databinding.ActivityNewCompositionWriteBinding
import com.landezo.fullcomposition.library.utils.StringUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewCompositionWriteActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    lateinit var databind: ActivityNewCompositionWriteBinding

    lateinit var adapterContent: ContentEdittextAdapter

    /**
     * An empty or null name means nothing is selected, which keeps the header black.
     */
    private var selectContentMomentName: String? = ""

    private var selectIdeaMomentName: String? = ""

    fun initClick() {
        // Passing this works because BaseActivity must supply View.OnClickListener; this class
        // adds only OnRefreshListener.
        databind.imgAdd.setOnClickListener(this)
        databind.imgPopupLeft.setOnClickListener(this)
        databind.liMaterialType.setOnClickListener(this)
        databind.liCompositionType.setOnClickListener(this)
        databind.tvReset.setOnClickListener(this)
        databind.tvComplete.setOnClickListener(this)
        databind.reCompositionSave.setOnClickListener(this)
        databind.reCompositionUpload.setOnClickListener(this)
        databind.viewPopuMaterial.setOnClickListener(this)
        databind.viewSelectDraw.setOnClickListener(this)
        databind.reTop.setOnClickListener(this)
    }

    /**
     * 插入指定字符串
     */
    fun insertTextAdapter(content : String){
        var boolean = false
        // Only the rows currently laid out in the RecyclerView are checked, so an item scrolled
        // off screen can't receive the text even if it held focus.
        for (i in 0..databind.recyclerViewEt.childCount-1){
            val mEdittext = databind.recyclerViewEt.getChildAt(i).findViewById<EditText>(R.id.et_content)
            if (mEdittext.isFocused){
                insertText(mEdittext,content)
                boolean = true
            }
        }
        // With no focused row, the text goes into the last laid-out row instead.
        if (!boolean){
            val mEdittext = databind.recyclerViewEt.getChildAt(databind.recyclerViewEt.childCount-1).findViewById<EditText>(R.id.et_content)
            insertText(mEdittext,content)
        }
    }

    /**
     * 接收类型为23的更新消息，关闭弹窗并插入内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateWrite(updateTypeBean: UpdateTypeBean) {
        // Other event types are ignored. For type 23, content must be non-null or the !! throws.
        if (updateTypeBean.type == 23) {
            // Both selection panels are hidden before the text is inserted.
            databind.reSelectDraw.visibility = View.GONE
            databind.popouMaterial.visibility = View.GONE
            insertTextAdapter(updateTypeBean.content!!)
        }
    }

    /**
     * 接收 0x0062、0x0063 消息，刷新内容列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateSoft(string: String) {
        if ("0x0062" == string) {
            adapterContent.notifyDataSetChanged()
        } else if ("0x0063" == string) {
            adapterContent.notifyDataSetChanged()
        }
    }

    /**
     * 切换颜色
     */
    fun showPopupChangeColor(isTrue: Boolean) {
        // When true, the popup is shown with a blue up arrow. When false, the down arrow is blue
        // if a name is selected and black if none is.
        if (isTrue) {
            databind.tvMaterialType.setTextColor(resources.getColor(R.color.common_new_0899e6))
            databind.tvMaterialTypeImg.setImageResource(R.mipmap.ic_home_new_arrow_up_blue)
        } else {
            if (StringUtils.isEmpty(selectIdeaMomentName)) {
                databind.tvMaterialType.setTextColor(resources.getColor(R.color.black))
                databind.tvMaterialTypeImg.setImageResource(R.mipmap.ic_home_new_arrow_down_new)
            } else {
                databind.tvMaterialType.setTextColor(resources.getColor(R.color.common_new_0899e6))
                databind.tvMaterialTypeImg.setImageResource(R.mipmap.ic_home_new_arrow_down_blue)
            }
        }
    }

    /**
     * 切换符合颜色
     */
    fun showPopupChangeContentColor(isTrue: Boolean) {
        if (isTrue) {
            databind.tvCompositionType.setTextColor(resources.getColor(R.color.common_new_0899e6))
            databind.tvCompositionTypeImg.setImageResource(R.mipmap.ic_home_new_arrow_up_blue)
        } else {
            if (StringUtils.isEmpty(selectContentMomentName)) {
                databind.tvCompositionType.setTextColor(resources.getColor(R.color.black))
                databind.tvCompositionTypeImg.setImageResource(R.mipmap.ic_home_new_arrow_down_new)
            } else {
                databind.tvCompositionType.setTextColor(resources.getColor(R.color.common_new_0899e6))
                databind.tvCompositionTypeImg.setImageResource(R.mipmap.ic_home_new_arrow_down_blue)
            }
        }
    }
}
