package com.landezo.fullcomposition.app.my

import android.app.Dialog
import android.os.Build
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import com.google.gson.Gson
import com.landezo.fullcomposition.R
import com.landezo.fullcomposition.app.adapter.recyclerview.ContentEdittextAdapter
import com.landezo.fullcomposition.app.adapter.recyclerview.MaterialSelectAdapter
import com.landezo.fullcomposition.app.adapter.recyclerview.MyCreateMaterialSelectAdapter
import com.landezo.fullcomposition.app.base.BaseActivity
import com.landezo.fullcomposition.app.data.respone.composition.CompositionBean
import com.landezo.fullcomposition.app.data.seven.discuss.DiscussSevenData
import com.landezo.fullcomposition.app.data.seven.narrate.NarrateSevenData
import com.landezo.fullcomposition.constants.Constants
import com.landezo.fullcomposition.databinding.ActivityNewCompositionWriteBinding
import com.landezo.fullcomposition.library.utils.DIalogUtils
import com.landezo.fullcomposition.library.utils.StringUtils
import com.landezo.fullcomposition.library.utils.Utils
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray

class NewCompositionWriteActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {

    lateinit var dialog: Dialog

    private var materialListType: JSONArray = JSONArray()

    private var size = 10

    private var bean: CompositionBean? = null

    private var narrat: NarrateSevenData? = null
    private var discuss: DiscussSevenData? = null

    lateinit var databind: ActivityNewCompositionWriteBinding

    lateinit var adapter: MaterialSelectAdapter
    lateinit var adapterMaterial: MyCreateMaterialSelectAdapter
    lateinit var adapterContent: ContentEdittextAdapter

    // 作文类型
    private var type = 2
    var isMyCreate = false
    var isBottom = false

    fun onLazyLoad() {
        databind.etTitle.hint = Constants.compositionTitleTip

        EventBus.getDefault().register(this)
        // Falls back to common_dp20 when the status bar height reports 0.
        statusHeight = if (Utils.getStateBar() == 0)
            resources.getDimensionPixelOffset(R.dimen.common_dp20)
        else Utils.getStateBar()
        if (databind.frame != null) {
            // On KitKat and above the bar grows by the status bar height, and top padding keeps
            // its content below the status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                databind.frame!!.layoutParams.height = resources.getDimensionPixelOffset(R.dimen.common_top_height_lower) + statusHeight
                databind.frame!!.setPadding(0, statusHeight, 0, 0)
            } else {
                databind.frame!!.layoutParams.height = resources.getDimensionPixelOffset(R.dimen.common_top_height_lower)
            }
        }

        databind.frame!!.setBackgroundColor(resources.getColor(R.color.ffffff))

        // Only type 2 keeps the title, its popup, its divider and the add button visible.
        if (type != 2) {
            databind.imgPopupLeft.visibility = View.GONE
            databind.tvTitle.visibility = View.GONE
            databind.viewLineTitle.visibility = View.GONE
            databind.etTitle.visibility = View.GONE

            databind.imgAdd.visibility = View.GONE
        }

        dialog = DIalogUtils.createLoadingDialog(this, null, Constants.WIDTH, Constants.HEIGHT)

        databind.recyclerView.layoutManager = LinearLayoutManager(this)
        databind.recyclerViewEt.layoutManager = LinearLayoutManager(this)
        adapter = MaterialSelectAdapter(this, 1)
        adapterMaterial = MyCreateMaterialSelectAdapter(this, 1)
        adapterContent = ContentEdittextAdapter(this)

        // 作文内容
        databind.recyclerViewEt.adapter = adapterContent
        // 素材列表数据
        databind.recyclerView.adapter = adapter

        materialListType.put(1)
        materialListType.put(4)

        databind.refreshLayout.setOnRefreshListener(this)
        databind.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            // A new page is requested only while isBottom is false. current is advanced before the
            // load, so the loader reads the next page number. isMyCreate picks which list to load
            // from.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (isSlideToBottom(recyclerView)) {
                    if (!isBottom) {
                        current++
                        if (!isMyCreate)
                            initPopupData()
                        else
                            initData()
                    }
                }
            }
        })

        databind.switch1.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                databind.liMaterialType.visibility = View.GONE
                databind.liCompositionType.visibility = View.GONE
            } else {
                databind.liMaterialType.visibility = View.VISIBLE
                databind.liCompositionType.visibility = View.VISIBLE
            }

            // This must be set before onRefresh so the refresh loads from the source matching the
            // switch.
            isMyCreate = isChecked
            onRefresh()
        }

        initView()

        bean?.run {
            title?.let {
                insertText(databind.etTitle, it)
            }

            content?.let {
                // Splitting always yields at least one element, even for empty content, so the
                // last line exists. For "ab\ncde" the lines are ["ab", "cde"].
                val content = it.split("\n")
                val list: MutableList<String> = ArrayList()
                for (s: String in content) {
                    list.add(s)
                }

                if (list.size >= 1) {
                    // Marks the last line and its length, so the content cursor lands at the end
                    // of the text. For ["ab", "cde"] this gives positionMark 1 and beanPositionOne
                    // 3.
                    adapterContent.positionMark = list.size-1
                    adapterContent.beanPositionOne = list[list.size-1].length
                }

                adapterContent.addList(list)
            }

            // saveJson goes to narrat when literaryStyleType is 2 and to discuss when it is 1. Any
            // other value, or null, leaves both null.
            if (!StringUtils.isEmpty(saveJson)) {
                val gson = Gson()
                if (literaryStyleType != null && literaryStyleType == 2) {
                    narrat = gson.fromJson(saveJson, NarrateSevenData::class.java)
                } else if (literaryStyleType != null && literaryStyleType == 1) {
                    discuss = gson.fromJson(saveJson, DiscussSevenData::class.java)
                }
            }
        }
    }

    /**
     * 获取（当前）EditText的光标位置，注意：不一定是最后一个位置（例如在某位置长按弹出复制、粘贴）
     *
     * @return index 光标位置
     */
    fun getEditTextCursorIndex(mEditText: EditText): Int {
        return mEditText.selectionStart
    }

    /**
     * 在光标处插入字符。
     *
     * @param mText 要插入的字符
     */
    fun insertText(mEditText: EditText, mText: String) {
        // Inserts at the selection start rather than appending, so existing text after the cursor
        // is kept.
        mEditText.text.insert(getEditTextCursorIndex(mEditText), mText)
    }

    fun initView() {
        initClick()
    }
}
