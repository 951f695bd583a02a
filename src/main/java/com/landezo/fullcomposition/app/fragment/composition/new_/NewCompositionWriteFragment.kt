/*
 * Drives a composition editor screen: a title field and a list of paragraph editors sit beside a
 * paged material list and two category filter panels. The material list comes either from a
 * filtered search request or from the user's own compositions, chosen by switch1 through
 * isMyCreate. current, isBottom and isLoading are paging state shared by refresh, scrolling, the
 * complete button and the add button, which all reset or advance it before calling the same two
 * loaders. The filter panels are rebuilt in code from a cached category tree, fetched when the
 * cache is empty. Text posted over EventBus is inserted at a paragraph editor's cursor, and saving
 * joins the paragraphs, posts them and keeps the returned id for later saves.
 */
package com.landezo.fullcomposition.app.fragment.composition.new_

import android.app.Dialog
import android.databinding.DataBindingUtil
import android.os.Build
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.umeng.analytics.MobclickAgent
import com.landezo.fullcomposition.R
import com.landezo.fullcomposition.app.adapter.recyclerview.ContentEdittextAdapter
import com.landezo.fullcomposition.app.adapter.recyclerview.MaterialSelectAdapter
import com.landezo.fullcomposition.app.adapter.recyclerview.MyCreateMaterialSelectAdapter
import com.landezo.fullcomposition.app.data.UpdateTypeBean
import com.landezo.fullcomposition.app.data.respone.composition.CompositionBean
import com.landezo.fullcomposition.app.data.respone.composition.CompositionDataPageBean
import com.landezo.fullcomposition.app.data.respone.composition.ContentBean
import com.landezo.fullcomposition.app.data.respone.home.HomeTypeAllBean
import com.landezo.fullcomposition.app.fragment.BaseFragment
import com.landezo.fullcomposition.app.fragment.HomePageFragment
import com.landezo.fullcomposition.application.MainApplication
import com.landezo.fullcomposition.constants.Constants
import com.landezo.fullcomposition.constants.UmengAccountConstants
import com.landezo.fullcomposition.databinding.FragmentNewCompositionWriteBinding
import com.landezo.fullcomposition.library.net.subscribe.DataSubscribe
import com.landezo.fullcomposition.library.net.utils.OnSuccessAndFaultListener
import com.landezo.fullcomposition.library.net.utils.OnSuccessAndFaultSub
import com.landezo.fullcomposition.library.utils.DIalogUtils
import com.landezo.fullcomposition.library.utils.StringUtils
import com.landezo.fullcomposition.library.utils.Utils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

class NewCompositionWriteFragment : BaseFragment(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Starts the list over at page 1 from whichever source isMyCreate selects; the loaders replace
     * the adapter contents when current is 1 instead of appending. The switch1 listener calls this
     * too, so flipping the switch always reloads from the first page.
     */
    override fun onRefresh() {
        current = 1
        isBottom = false
        databind.refreshLayout.isRefreshing = true
        if (!isMyCreate) {
            initPopupData()
        } else {
            initData()
        }

    }

    /**
     * Assigned in onCreateView; every view is reached through it, so no other method may run
     * before the view is inflated.
     */
    lateinit var databind: FragmentNewCompositionWriteBinding
    /**
     * Holds the search results of initPopupData. It and adapterMaterial share recyclerView: a
     * first-page load installs its own adapter, so switching sources swaps the adapter rather than
     * mixing rows.
     */
    lateinit var adapter: MaterialSelectAdapter
    /**
     * Holds the user's own compositions loaded by initData.
     */
    lateinit var adapterMaterial: MyCreateMaterialSelectAdapter
    /**
     * Backs recyclerViewEt; its list of paragraph strings is what saveNewComposition joins, and
     * refreshList on it is called when the editor is cleared.
     */
    lateinit var adapterContent: ContentEdittextAdapter
    /**
     * Label of the chosen idea category; empty means none, in which case the bar shows the default
     * text and a black arrow. It is set together with selectIdeaMomentId by the panel cells.
     */
    var selectIdeaMomentName: String? = ""
    var selectContentMomentName: String? = ""
    /**
     * Idea filter id sent as combinationTypeId; 0 means no filter, and initPopupData then leaves
     * the parameter out. It is also 0 when a whole group is chosen, so then only the name shows
     * the choice.
     */
    var selectIdeaMomentId = 0
    /**
     * Content filter id sent as contentId, left out of the request while it is 0.
     */
    var selectContentMomentId = 0
    /**
     * Filled with 1 and 4 in onLazyLoad and sent unchanged as materialTypes by every initPopupData
     * call.
     */
    var materialListType = JSONArray()
    /**
     * Page size sent with each list request; a page with fewer records marks the end. Example: 7
     * records for size 10 sets isBottom, and scrolling stops asking for pages.
     */
    var size = 10
    /**
     * 1-based page number; advanced by the scroll listener before a request and moved back by the
     * callbacks when the request fails.
     */
    var current = 1
    /**
     * Set when the last page arrived; cleared whenever paging restarts at page 1.
     */
    var isBottom: Boolean = false
    /**
     * True while a list request is pending; scrolling asks for no page until it is answered.
     */
    var isLoading = false
    /**
     * Which category panel is open or was last opened: true for idea categories, false for content
     * categories. tv_reset clears that panel's choice, and initType's success rebuilds that panel.
     */
    var isSelectDraw = true
    var isfirstDraw = true;
    /**
     * 保存id  0是新增 ，不是是保存
     */
    var textId = 0
    /**
     * Mirrors switch1: false loads through initPopupData with the category filters, true loads
     * through initData, which sends none.
     */
    var isMyCreate=false
    /**
     * Inflates without attaching to container; listeners and adapters are wired later in
     * onLazyLoad.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        databind = DataBindingUtil.inflate(inflater, R.layout.fragment_new_composition_write, container, false)
        return databind.root
    }


    /**
     * Set from the group's isTwoClickAll flag each time an idea cell is tapped, and read in that
     * same click handler.
     */
    var childTwo: Int = 0
    /**
     * Set to the group's id when an idea cell is tapped.
     */
    var ideaId: Int = 0

    /**
     * Reports whether the visible window reaches the end of the content: extent plus offset at
     * least range. Example: range 2000, extent 800, offset 1200 gives 2000 ≥ 2000, so true. It is
     * also true when the content is shorter than the view, since offset is 0 and extent already
     * covers range. A null view gives false.
     */
    protected fun isSlideToBottom(recyclerView: RecyclerView?): Boolean {
        if (recyclerView == null) return false
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true
        return false
    }

    /**
     * Wires the screen the first time it is shown: EventBus registration, header sizing, adapters,
     * the scroll pager and the switch. The loading dialog and the adapters are lateinit, so
     * saving, loading or clearing before this runs throws.
     */
    override fun onLazyLoad() {
        databind.etTitle.hint =
            Constants.compositionTitleTip
        EventBus.getDefault().register(this)
        // Uses the measured status bar height from Utils.stateBar, or the 20dp dimension while
        // that value is still 0.
        setStatusHeight(if (Utils.stateBar == 0) resources.getDimensionPixelOffset(R.dimen.common_dp20) else Utils.stateBar)
        if (databind.frame != null) {
            // From KitKat on, the header grows by the status bar height and pads its top by the
            // same amount so its content sits below the bar; earlier versions keep the plain
            // height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                databind.frame!!.layoutParams.height = resources.getDimensionPixelOffset(R.dimen.common_top_height_lower) + statusHeight
                databind.frame!!.setPadding(0, statusHeight, 0, 0)
            } else {
                databind.frame!!.layoutParams.height = resources.getDimensionPixelOffset(R.dimen.common_top_height_lower)
            }
        }

        databind.frame!!.setBackgroundColor(resources.getColor(R.color.ffffff))

        // Used only by saveCompositionData, which shows it unless it is already showing; both save
        // callbacks dismiss it.
        dialog = DIalogUtils.createLoadingDialog(context!!, null, Constants.WIDTH, Constants.HEIGHT)
        // Both lists scroll vertically; recyclerView holds material rows and recyclerViewEt holds
        // the paragraph editors.
        databind.recyclerView.layoutManager = LinearLayoutManager(context)
        databind.recyclerViewEt.layoutManager = LinearLayoutManager(context)
        adapter = MaterialSelectAdapter(activity!!, 0)
        adapterMaterial = MyCreateMaterialSelectAdapter(activity!!, 0)
        adapterContent = ContentEdittextAdapter(activity!!)
        databind.recyclerView.adapter = adapter
        databind.recyclerViewEt.adapter = adapterContent
        materialListType.put(1)
        materialListType.put(4)
        // Pull-to-refresh calls onRefresh on this fragment.
        databind.refreshLayout.setOnRefreshListener(this)
        databind.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            /**
             * dx>0右滑, dy>0上滑, dx<0左滑, dy<0下滑
             */
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // onScrolled fires on every scroll step. isBottom and a pending request stop it,
                // and current is advanced before the request. Both callbacks undo the increment
                // when the load does not succeed.
                if (isSlideToBottom(recyclerView) && !isBottom && !isLoading) {
                    current += 1
                    if (!isMyCreate) {
                        initPopupData()
                    } else {
                        initData()
                    }
                }
            }

            /**
             * [RecyclerView.SCROLL_STATE_IDLE]：不滚动状态
             * [RecyclerView.SCROLL_STATE_DRAGGING]：触摸后滚动，即手指carry着RecyclerView滚动
             * [RecyclerView.SCROLL_STATE_SETTLING]：自动滚动状态
             */
            override
            fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
        // When on, both category bars are hidden because initData sends no category filter; the
        // stored selections remain and apply again once the switch is off. isMyCreate is set
        // before onRefresh so the refresh picks the new source.
        databind.switch1.setOnCheckedChangeListener { compoundButton, b ->
            if(b) {
                databind.liMaterialType.visibility=View.GONE
                databind.liCompositionType.visibility=View.GONE
            }else {
                databind.liMaterialType.visibility=View.VISIBLE
                databind.liCompositionType.visibility=View.VISIBLE
            }
            isMyCreate=b
            onRefresh()
        }
        initView()
    }

    /**
     * 获取当前光标位置
     */
    fun getEditTextCursorIndex(mEditText: EditText): Int {
        // Returns the start of the selection, so with a range selected insertText puts the text
        // before it and keeps the selected text.
        return mEditText.selectionStart
    }


    /**
     * 在光标位置追加文字
     */
    fun insertText(mEditText: EditText, mText: String) {
        // Inserts into the editable text in place; the other paragraphs are not touched.
        mEditText.getText().insert(getEditTextCursorIndex(mEditText), mText)
    }

    fun initView() {
        initClick()
    }

    /**
     * Sends every click to onClick, which dispatches on view id.
     */
    fun initClick() {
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
        // Records the paragraph list's height in the shared Constants.homeEditHeight. The listener
        // stays while layout passes report 0, before the view is measured, and is removed at the
        // first nonzero height so later layouts do not overwrite the value.
        databind.recyclerViewEt.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                Constants.homeEditHeight = databind.recyclerViewEt.height
                if (Constants.homeEditHeight != 0) {
                    databind.recyclerViewEt.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    /**
     * Inserts content into the paragraph editor that has focus among the laid-out rows; with none
     * focused, it falls back to the last row that has an et_content. Example: children row0, row1
     * and the filler, nothing focused: the scan from the end drops the filler and picks row1.
     * first() needs at least one such row to be laid out.
     */
    fun insertTextAdapter(content: String) {
        var isAdd = false

        // Only laid-out children are checked, as RecyclerView keeps no views for rows scrolled out
        // of sight.
        for (i in 0 until databind.recyclerViewEt.childCount)

            // The filler under the rows is a child too, without an et_content.
            if (databind.recyclerViewEt.getChildAt(i).findViewById<EditText>(R.id.et_content)?.isFocused == true) {
                insertText(databind.recyclerViewEt.getChildAt(i).findViewById(R.id.et_content),content)
                isAdd=true

            }
        if(!isAdd) insertText((databind.recyclerViewEt.childCount - 1 downTo 0).mapNotNull { databind.recyclerViewEt.getChildAt(it).findViewById<EditText>(R.id.et_content) }.first(),content)
    }

    /**
     * Delivered on the main thread, so view changes here need no thread switch. Only an
     * UpdateTypeBean whose type equals 0x0016 acts: both panels close and its content, which must
     * not be null, goes in at the cursor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateWrite(updateTypeBean: UpdateTypeBean) {
        if (updateTypeBean.type != null && updateTypeBean.type == 0x0016) {
            databind.reSelectDraw.visibility = View.GONE
            databind.popouMaterial.visibility = View.GONE
                insertTextAdapter(updateTypeBean.content!!)

        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateSoft(string: String) {
        if("0x0062".equals(string)){
            adapterContent.notifyDataSetChanged()
        }else if("0x0063".equals(string)){
            adapterContent.notifyDataSetChanged()
        }else if("0x0064".equals(string)){

        }
    }
    /**
     * 中心思想下拉
     */
    fun showPopupChangeColor(isTrue: Boolean) {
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
     * 内容下拉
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

    /**
     * 初始化分类
     */
    fun initIdeaContent(isIdea: Boolean, isFirstShow: Boolean) {
        databind.liSelect.removeAllViews()
        // Gap placed before every cell except the first in a row.
        val margin = resources.getDimensionPixelOffset(R.dimen.common_dp10)
        //视图宽度 包含边距
        val viewWidth = (Constants.WIDTH - resources.getDimensionPixelOffset(R.dimen.common_dp60)) / 4
        // The category tree comes from the cached SAVECENTRIALCONTENTLIST string. When the cache
        // is empty, initType fetches it, and its success path rebuilds the open panel.
        if (!StringUtils.isEmpty(Constants.SAVECENTRIALCONTENTLIST)) {
            // Parsed on every call, so the panel always reflects the string currently cached.
            val homeTypeAllBean = Gson().fromJson(Constants.SAVECENTRIALCONTENTLIST, HomeTypeAllBean::class.java)
            if (homeTypeAllBean != null) {
                if (isIdea) {
                    if (isFirstShow) {
                        selectIdeaMomentId = selectIdeaMomentId
                        selectIdeaMomentName = selectIdeaMomentName
                    }

                    if (homeTypeAllBean.ideaList != null) {
                        // Each group's list must be non-null, as its size is read with !!.
                        val dataBeans = homeTypeAllBean.ideaList!!
                        for (ideaListBean in dataBeans) {

                            val liSelectTotal = LinearLayout(context)
                            liSelectTotal.orientation = LinearLayout.VERTICAL
                            val liparm = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            liparm.setMargins(resources.getDimensionPixelOffset(R.dimen.common_dp12), resources.getDimensionPixelOffset(R.dimen.common_dp15), resources.getDimensionPixelOffset(R.dimen.common_dp8), 0)
                            liSelectTotal.layoutParams = liparm

                            val tvName = TextView(context)
                            tvName.setTextColor(resources.getColor(R.color.black))
                            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                            tvName.includeFontPadding = false
                            tvName.alpha = 0.8f
                            tvName.text = ideaListBean.name
                            tvName.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            liSelectTotal.addView(tvName)
                            if (ideaListBean.list!!.size != 0) {
                                // Row count is the ceiling of the child count over 4. Example: 9
                                // children give z = 3; the third row holds only position 8, and
                                // positions 9 to 11 are skipped by the bound check below.
                                val z = if (ideaListBean.list!!.size % 4 == 0) ideaListBean.list!!.size / 4 else ideaListBean.list!!.size / 4 + 1

                                if (0 < z) {
                                    for (i in 1..z) {

                                        val liSelect = LinearLayout(context)
                                        liSelect.orientation = LinearLayout.HORIZONTAL
                                        val liSelectParm = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                        liSelectParm.setMargins(0, resources.getDimensionPixelOffset(R.dimen.common_dp12), 0, 0)
                                        liSelect.layoutParams = liSelectParm
                                        for (j in 0..3) {
                                            val position = (i - 1) * 4 + j
                                            if (position < ideaListBean.list!!.size) {
                                                Log.d(NewCompositionWriteFragment::class.java.getName(), "===========================selectIdeaMomentId :" + selectIdeaMomentId + ":" + ideaListBean.list!![(i - 1) * 4 + j].childId)
                                                // A child whose id differs from the selection
                                                // becomes a plain cell. Since a whole-group choice
                                                // stores id 0, no cell is highlighted then unless a
                                                // child id is itself 0.
                                                if (selectIdeaMomentId != ideaListBean.list!![(i - 1) * 4 + j].childId) {
                                                    val tvContent = TextView(context)
                                                    tvContent.setOnClickListener(object : View.OnClickListener {
                                                        override fun onClick(v: View?) {
                                                            // A whole group is chosen when the group flag and
                                                            // the child's matching flag are both set:
                                                            // selectIdeaMomentId becomes 0 and the name becomes
                                                            // the group name, so the request sends no
                                                            // combinationTypeId. Otherwise the child's own id
                                                            // and name are stored.
                                                            val childOne = if (ideaListBean.isOneClickAll == true) 1 else 0
                                                            childTwo = if (ideaListBean.isTwoClickAll == true) 1 else 0
                                                            ideaId = ideaListBean.id
                                                            val bean = ideaListBean.list!![(i - 1) * 4 + j]
                                                            if (bean != null) {
                                                                if (bean.isOneClickAll && childOne == 1) {//选中当前为一级分类点击，查询为该一级分类所有数据
                                                                    selectIdeaMomentId = 0
                                                                    selectIdeaMomentName = ideaListBean.name
                                                                } else if (bean.isTwoClickAll && childTwo == 1) {
                                                                    selectIdeaMomentId = 0
                                                                    selectIdeaMomentName = ideaListBean.name
                                                                } else {
                                                                    selectIdeaMomentId = bean.childId
                                                                    selectIdeaMomentName = bean.childName
                                                                }
                                                                // Redraws with isFirstShow false so the new
                                                                // selection is highlighted at once.
                                                                initIdeaContent(isIdea, false)
                                                            }

                                                        }
                                                    })
                                                    tvContent.setTextColor(resources.getColor(R.color.black_565656))
                                                    tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.33f)
                                                    tvContent.includeFontPadding = false
                                                    tvContent.setBackgroundResource(R.drawable.new_select_e5)
                                                    tvContent.text = ideaListBean.list!![(i - 1) * 4 + j].childName
                                                    val tvContentJ = LinearLayout.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                                                    tvContent.gravity = Gravity.CENTER
                                                    // Left margin only on cells after the first keeps
                                                    // the first cell flush with the start of the row.
                                                    if (j != 0) {
                                                        tvContentJ.setMargins(margin, 0, 0, 0)
                                                    }
                                                    tvContent.layoutParams = tvContentJ
                                                    tvContent.setPadding(0, resources.getDimensionPixelOffset(R.dimen.common_dp7), 0, resources.getDimensionPixelOffset(R.dimen.common_dp7))
                                                    liSelect.addView(tvContent)

                                                } else {
                                                    // The selected cell: a container with the
                                                    // highlighted background and a centred label;
                                                    // tapping it resets the idea choice to none.
                                                    val selectLiSelectTotal = LinearLayout(context)
                                                    selectLiSelectTotal.setOnClickListener(object : View.OnClickListener {
                                                        override fun onClick(v: View?) {
                                                            selectIdeaMomentId = 0
                                                            selectIdeaMomentName = ""
                                                            initIdeaContent(isIdea, false)
                                                        }
                                                    })
                                                    selectLiSelectTotal.orientation = LinearLayout.HORIZONTAL
                                                    val selectTvContentJ = LinearLayout.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                                                    selectLiSelectTotal.gravity = Gravity.CENTER
                                                    if (j != 0) {
                                                        selectTvContentJ.setMargins(margin, 0, 0, 0)
                                                    }
                                                    selectLiSelectTotal.setBackgroundResource(R.drawable.new_select_0899e6)

                                                    val selectTvContent = TextView(context)

                                                    selectTvContent.setTextColor(resources.getColor(R.color.common_new_0899e6))
                                                    selectTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.33f)
                                                    selectTvContent.includeFontPadding = false
                                                    selectTvContent.text = ideaListBean.list!![(i - 1) * 4 + j].childName
                                                    val selectTvcontentParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                                    selectTvContent.gravity = Gravity.CENTER
                                                    selectTvContent.layoutParams = selectTvcontentParams
                                                    selectTvContent.setTypeface(MainApplication.INSTANCE.typefaceM)
                                                    selectTvContent.setPadding(0, resources.getDimensionPixelOffset(R.dimen.common_dp7), 0, resources.getDimensionPixelOffset(R.dimen.common_dp7))
                                                    selectLiSelectTotal.layoutParams = selectTvContentJ
                                                    selectLiSelectTotal.addView(selectTvContent)
                                                    liSelect.addView(selectLiSelectTotal)
                                                }
                                            }
                                        }
                                        liSelectTotal.addView(liSelect)
                                    }
                                }
                            }

                            // A thin divider closes each group; the group and then its divider are
                            // added to liSelect.
                            val view = View(context)
                            val viewParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelOffset(R.dimen.common_dp_0_67))
                            view.setBackgroundColor(resources.getColor(R.color.common_e8))
                            viewParams.setMargins(resources.getDimensionPixelOffset(R.dimen.common_dp12), resources.getDimensionPixelOffset(R.dimen.common_dp12), resources.getDimensionPixelOffset(R.dimen.common_dp8), 0)
                            view.layoutParams = viewParams
                            databind.liSelect.addView(liSelectTotal)
                            databind.liSelect.addView(view)
                        }
                    }
                } else {
                    // The content branch uses the same layout; only the child's isOneClickAll flag
                    // decides a whole-group choice, with no group flag involved.
                    if (isFirstShow) {
                        selectContentMomentId = selectContentMomentId
                        selectContentMomentName = selectContentMomentName
                    }
                    if (homeTypeAllBean.contentTypeList != null) {
                        val dataBeans = homeTypeAllBean.contentTypeList!!


                        for (contentTypeBean in dataBeans) {
                            val liSelectTotal = LinearLayout(context)
                            liSelectTotal.orientation = LinearLayout.VERTICAL
                            val liparm = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            liparm.setMargins(resources.getDimensionPixelOffset(R.dimen.common_dp12), resources.getDimensionPixelOffset(R.dimen.common_dp15), resources.getDimensionPixelOffset(R.dimen.common_dp8), 0)
                            liSelectTotal.layoutParams = liparm

                            val tvName = TextView(context)
                            tvName.includeFontPadding = false
                            tvName.typeface=MainApplication.INSTANCE.typeface
                            tvName.setTextColor(resources.getColor(R.color.black))
                            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                            tvName.alpha = 0.8f
                            tvName.text = contentTypeBean.name
                            tvName.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            liSelectTotal.addView(tvName)
                            if (contentTypeBean.list!!.size != 0) {
                                val z = if (contentTypeBean.list!!.size % 4 == 0) contentTypeBean.list!!.size / 4 else contentTypeBean.list!!.size / 4 + 1

                                if (0 < z) {
                                    for (i in 1..z) {

                                        val liSelect = LinearLayout(context)
                                        liSelect.orientation = LinearLayout.HORIZONTAL
                                        val liSelectParm = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                        liSelectParm.setMargins(0, resources.getDimensionPixelOffset(R.dimen.common_dp12), 0, 0)
                                        liSelect.layoutParams = liSelectParm
                                        for (j in 0..3) {
                                            val position = (i - 1) * 4 + j
                                            if (position < contentTypeBean.list!!.size) {
                                                if (selectContentMomentId != contentTypeBean.list!![(i - 1) * 4 + j].childId) {
                                                    val tvContent = TextView(context)
                                                    tvContent.typeface=MainApplication.INSTANCE.typeface
                                                    tvContent.setOnClickListener(object : View.OnClickListener {
                                                        override fun onClick(v: View?) {
                                                            val bean = contentTypeBean.list!![(i - 1) * 4 + j]
                                                            if (bean != null) {
                                                                // When true, id 0 and the group name are stored, so
                                                                // the request sends no contentId; otherwise the
                                                                // child's id and name are stored.
                                                                if (bean.isOneClickAll != null && bean.isOneClickAll == true) {//选中当前为一级分类点击，查询为该一级分类所有数据
                                                                    selectContentMomentId = 0
                                                                    selectContentMomentName = contentTypeBean.name
                                                                } else {
                                                                    selectContentMomentId = bean.childId
                                                                    selectContentMomentName = bean.childName
                                                                }
                                                                initIdeaContent(isIdea, false)
                                                            }
                                                        }
                                                    })
                                                    tvContent.setTextColor(resources.getColor(R.color.black_010101))
                                                    tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.33f)
                                                    tvContent.includeFontPadding = false
                                                    tvContent.setBackgroundResource(R.drawable.new_select_e5)
                                                    tvContent.text = contentTypeBean.list!![(i - 1) * 4 + j].childName
                                                    val tvContentJ = LinearLayout.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                                                    tvContent.gravity = Gravity.CENTER
                                                    if (j != 0) {
                                                        tvContentJ.setMargins(margin, 0, 0, 0)
                                                    }
                                                    tvContent.layoutParams = tvContentJ
                                                    tvContent.setPadding(0, resources.getDimensionPixelOffset(R.dimen.common_dp7), 0, resources.getDimensionPixelOffset(R.dimen.common_dp7))
                                                    liSelect.addView(tvContent)

                                                } else {
                                                    val selectLiSelectTotal = LinearLayout(context)
                                                    selectLiSelectTotal.setOnClickListener(object : View.OnClickListener {
                                                        override fun onClick(v: View?) {
                                                            selectContentMomentId = 0
                                                            selectContentMomentName = ""
                                                            initIdeaContent(isIdea, false)
                                                        }
                                                    })
                                                    selectLiSelectTotal.orientation = LinearLayout.HORIZONTAL
                                                    val selectTvContentJ = LinearLayout.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                                                    selectLiSelectTotal.gravity = Gravity.CENTER
                                                    if (j != 0) {
                                                        selectTvContentJ.setMargins(margin, 0, 0, 0)
                                                    }
                                                    selectLiSelectTotal.setBackgroundResource(R.drawable.new_select_0899e6)
                                                    val selectTvContent = TextView(context)
                                                    selectTvContent.setTypeface(MainApplication.INSTANCE.typefaceM)
                                                    selectTvContent.setTextColor(resources.getColor(R.color.common_new_0899e6))
                                                    selectTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.33f)
                                                    selectTvContent.includeFontPadding = false
                                                    selectTvContent.text = contentTypeBean.list!![(i - 1) * 4 + j].childName
                                                    val selectTvcontentParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                                    selectTvContent.gravity = Gravity.CENTER
                                                    selectTvContent.layoutParams = selectTvcontentParams
                                                    selectTvContent.setPadding(0, resources.getDimensionPixelOffset(R.dimen.common_dp7), 0, resources.getDimensionPixelOffset(R.dimen.common_dp7))
                                                    selectLiSelectTotal.layoutParams = selectTvContentJ
                                                    selectLiSelectTotal.addView(selectTvContent)
                                                    liSelect.addView(selectLiSelectTotal)
                                                }
                                            }
                                        }
                                        liSelectTotal.addView(liSelect)
                                    }
                                }
                            }

                            //切割线
                            val view = View(context)
                            val viewParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelOffset(R.dimen.common_dp_0_67))
                            view.setBackgroundColor(resources.getColor(R.color.common_e8))
                            viewParams.setMargins(resources.getDimensionPixelOffset(R.dimen.common_dp12), resources.getDimensionPixelOffset(R.dimen.common_dp12), resources.getDimensionPixelOffset(R.dimen.common_dp8), 0)
                            view.layoutParams = viewParams
                            databind.liSelect.addView(liSelectTotal)
                            databind.liSelect.addView(view)
                        }

                    }


                }

            }

        } else {
            // With the cache empty, the panel stays blank until initType's response fills it.
            initType()
        }

    }

    /**
     * 初始化分类
     */
    fun initType() {
        val params = JSONObject()
        params.put("id", Constants.userInfoStore.id)
        params.put("materialLevelType", Constants.LITTLESTYLE)
        DataSubscribe.requstTwo<String>("centrialContentList", "composition", params, OnSuccessAndFaultSub(object : OnSuccessAndFaultListener {
            override fun onSuccess(resultString: String) {
                val gson = Gson()
                val jsonObject = JSONObject(resultString)
                if (jsonObject.optInt("code", -1) == 0) {
                    Constants.SAVECENTRIALCONTENTLIST = jsonObject.optString("data")
                    initIdeaContent(isSelectDraw, true)
                }
                val homeTypeAllBean = gson.fromJson(jsonObject.optString("data"), HomeTypeAllBean::class.java)

            }


            override fun onFault(errorMsg: String) {
                Log.d(HomePageFragment::class.java.getName(), "HomePageFragment====================NETCENTRIALCONTENTLIST/--errorMsg--" + errorMsg)

            }
        }))
    }

    /**
     * Opened by img_add: restarts paging at page 1, loads from the current source and shows
     * popouMaterial. The request is sent before the panel is shown, so the list may fill after the
     * panel appears.
     */
    fun initPopup() {
        current = 1
        isBottom = false

        if (!isMyCreate) {
            initPopupData()
        } else {
            initData()
        }
        databind.popouMaterial.visibility = View.VISIBLE
        databind.popouMaterial.findViewById<View>(R.id.view)
    }

    /**
     * Places reSelectDraw below databind.view by using that view's y position in the window as the
     * top margin. Example: if the view starts 300 px down, the panel starts 300 px down. The
     * params are RelativeLayout ones, which reSelectDraw's parent must accept.
     */
    fun initTypeContent() {
        val locatin = IntArray(2)
        databind.view.getLocationInWindow(locatin)
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.topMargin = locatin[1]
        databind.reSelectDraw.layoutParams = params
        databind.reSelectDraw.visibility = View.VISIBLE
    }

    lateinit var dialog: Dialog
    /**
     * Dispatches on view id; v must not be null.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.img_add -> {
                /*友盟：点击次数*/
                MobclickAgent.onEvent(MainApplication.INSTANCE, UmengAccountConstants.ADDCLICK)
                initPopup()

            }
            R.id.img_popup_left -> {
                /*友盟：点击次数*/
                MobclickAgent.onEvent(MainApplication.INSTANCE, UmengAccountConstants.UNIVERSALCARD)
                // Posts one of two strings on the default bus depending on LITTLESTYLE; updateSoft
                // here ignores both, so only other subscribers react.
                if (Constants.LITTLESTYLE == 1) {
                    EventBus.getDefault().post("0x0027")

                } else {
                    EventBus.getDefault().post("0x0026")
                }

            }
            // Toggles the content panel: if the drawer is open and showing the content panel it
            // closes; otherwise, even with the idea panel open, it switches to content and
            // rebuilds. isSelectDraw is set before the rebuild since later toggles and tv_reset
            // read it.
            R.id.li_composition_type -> {
                if (databind.reSelectDraw.getVisibility() == View.VISIBLE && !isSelectDraw) {
                    databind.reSelectDraw.visibility = View.GONE
                    showPopupChangeColor(false)
                    showPopupChangeContentColor(false)
                } else {
                    isSelectDraw = false
                    initTypeContent()
                    showPopupChangeColor(false)
                    showPopupChangeContentColor(true)
                    initIdeaContent(false, true)
                }

            }

            // Mirror of the content toggle for the idea panel, with isSelectDraw set to true.
            R.id.li_material_type -> {
               if(databind.reSelectDraw.getVisibility() == View.VISIBLE && isSelectDraw) {
                    databind.reSelectDraw.visibility = View.GONE
                    showPopupChangeColor(false)
                    showPopupChangeContentColor(false)
                } else {
                    isfirstDraw = false
                    isSelectDraw = true
                    initTypeContent()
                    showPopupChangeColor(true)
                    showPopupChangeContentColor(false)
                    initIdeaContent(true, true)
                }

            }
            R.id.re_composition_save -> {//保存
                /*友盟：点击次数*/
                MobclickAgent.onEvent(MainApplication.INSTANCE, UmengAccountConstants.SAVECLICK)
                // Passes false, so a successful save keeps the text and shows the saved message.
                saveNewComposition(false)
            }
            R.id.re_composition_upload -> {//清空
                /*友盟：点击次数*/
                MobclickAgent.onEvent(MainApplication.INSTANCE, UmengAccountConstants.CLEARCLICK)
                // Clears only after the dialog reports choice 1: title, paragraphs, then one of
                // two strings posted by LITTLESTYLE, which updateSoft here ignores. Other
                // LITTLESTYLE values post nothing.
                DIalogUtils.newPopupDialog(activity!!, "是否清空数据？", object : DIalogUtils.IkoneOnClick {
                    override fun onClick(choose: Int) {
                        if (choose == 1) {
                            databind.etTitle.setText("")
                            adapterContent.refreshList()
                            if (Constants.LITTLESTYLE == 2) {
                                EventBus.getDefault().post("0x00015")

                            } else if (Constants.LITTLESTYLE == 1) {
                                EventBus.getDefault().post("0x0031")

                            }
                        }


                    }
                })
            }
             // Closes both the category drawer and the material panel, resets bar colours and
             // shows each chosen name or its default label. Nothing reloads, so a changed choice
             // reaches the list only through tv_complete.
             R.id.re_top   ,           R.id.view_popu_material-> {

                databind.reSelectDraw.visibility = View.GONE
                databind.popouMaterial.visibility = View.GONE
                //还原没选中字体颜色
                showPopupChangeColor(false)
                showPopupChangeContentColor(false)

                //点击空白处弹窗 判断是否有选择  ，有选择保留，没有则无
                if (!StringUtils.isEmpty(selectContentMomentName)) {
                    databind.tvCompositionType.setText(selectContentMomentName)
                } else {

                    databind.tvCompositionType.setText("内容分类")
                }
                if (!StringUtils.isEmpty(selectIdeaMomentName)) {
                    databind.tvMaterialType.setText(selectIdeaMomentName)
                } else {

                    databind.tvMaterialType.setText("中心思想")
                }
            }
            // Applies the choice: closes the drawer, refreshes labels and reloads from page 1 with
            // the current ids. popouMaterial stays as it is.
            R.id.tv_complete   -> {

                //点击完成恢复显示状态


                databind.reSelectDraw.visibility = View.GONE
                //还原没选中字体颜色
                showPopupChangeColor(false)
                showPopupChangeContentColor(false)
                //判断是否有选择  ，有选择保留，没有则无
                if (!StringUtils.isEmpty(selectContentMomentName)) {
                    databind.tvCompositionType.setText(selectContentMomentName)
                } else {

                    databind.tvCompositionType.setText("内容分类")
                }
                if (!StringUtils.isEmpty(selectIdeaMomentName)) {
                    databind.tvMaterialType.setText(selectIdeaMomentName)
                } else {

                    databind.tvMaterialType.setText("中心思想")
                }


                // Reset before the load so the success handler replaces the list rather than
                // appending.
                current = 1;
                isBottom = false
                if (!isMyCreate) {
                    initPopupData()
                } else {
                    initData()
                }
            }
            // Clears only the choice of the panel that is open and redraws it; the list keeps its
            // rows until tv_complete.
            R.id.tv_reset   -> {
                //清空操作
                if (isSelectDraw) {
                    selectIdeaMomentId = 0
                    selectIdeaMomentName = ""
                    initIdeaContent(true, false)

                } else {
                    selectContentMomentId = 0
                    selectContentMomentName = ""
                    initIdeaContent(false, false)

                }
            }
            // Same as re_top, but leaves the material panel visible.
            R.id.view_select_draw   -> {

                databind.reSelectDraw.visibility = View.GONE
                showPopupChangeColor(false)
                showPopupChangeContentColor(false)
                //点击空白处弹窗 判断是否有选择  ，有选择保留，没有则无
                if (!StringUtils.isEmpty(selectContentMomentName)) {
                    databind.tvCompositionType.setText(selectContentMomentName)
                } else {

                    databind.tvCompositionType.setText("内容分类")
                }
                if (!StringUtils.isEmpty(selectIdeaMomentName)) {
                    databind.tvMaterialType.setText(selectIdeaMomentName)
                } else {

                    databind.tvMaterialType.setText("中心思想")
                }
            }
        }
    }


    /**
     * Loads one page of material with the category ids as filters. On code 0 the records replace
     * the list for page 1 and are appended otherwise; a short page sets isBottom and a full one
     * clears it. Any other code or a fault moves current back. An empty records string leaves the
     * list and isBottom as they were.
     */
    fun initPopupData() {
        val params = JSONObject()

        params.put("id", Constants.userInfoStore.id)
        params.put("materialLevelType", Constants.LITTLESTYLE)
        params.put("size", size)

        params.put("current", current)
        if (selectIdeaMomentId != 0) {
            params.put("combinationTypeId", selectIdeaMomentId)
        }

        if (selectContentMomentId != 0) {
            params.put("contentId", selectContentMomentId)
        }


        params.put("materialTypes", materialListType)
        params.put("materialLevelType", Constants.LITTLESTYLE)
        // Set before the request so the scroll listener sends no second page while this one is
        // pending; both callbacks clear it.
        isLoading = true
        DataSubscribe.requstTwo<String>("findContentList", "composition", params, OnSuccessAndFaultSub(object : OnSuccessAndFaultListener {
            override fun onSuccess(resultString: String) {
                isLoading = false
                databind.refreshLayout.isRefreshing = false
                val gson = Gson()
                var jsonObject = JSONObject(resultString)
                val type = object : TypeToken<List<ContentBean>>() {

                }.getType()

                if (jsonObject.optInt("code", -1) == 0) {

                    // Records sit under data.contentList.records and are parsed as a list of
                    // ContentBean.
                    val result = jsonObject.optJSONObject("data").optJSONObject("contentList").optString("records")
                    if (!StringUtils.isEmpty(result)) {
                        val list: List<ContentBean>? = gson.fromJson<List<ContentBean>>(result, type)
                        if (list != null) {
                            if (list.size < size) {
                                isBottom = true


                            } else {
                                isBottom = false
                            }
                            if (current == 1) {
                                // Reinstalls this adapter on page 1 because initData may have put
                                // adapterMaterial on the view.
                                databind.recyclerView.adapter = adapter
                                adapter.refreshList(list)
                            } else {
                                adapter.addList(list)
                            }
                        }


                    }

                } else {
                    current -= 1
                }

            }

            override fun onFault(errorMsg: String) {
                isLoading = false
                current -= 1
                databind.refreshLayout.isRefreshing = false

            }
        }))
    }

    /**
     * Loads one page of the user's own compositions with articleType 1 and no category filter.
     * Page 1 installs adapterMaterial and replaces its rows; later pages append. A short page sets
     * isBottom; a full one does not clear it here, which onRefresh and the other restarts do.
     */
    fun initData() {

        val params = JSONObject()
        params.put("userId", Constants.userInfoStore.id)
        params.put("size", size)
        params.put("current", current)
        params.put("articleType", 1)
        params.put("materialLevelType", Constants.LITTLESTYLE)


        isLoading = true
        DataSubscribe.requstTwo<String>("compositionList", "composition", params, OnSuccessAndFaultSub(object : OnSuccessAndFaultListener {
            override fun onSuccess(resultString: String) {
                isLoading = false
                databind.refreshLayout.isRefreshing = false

                val gson = Gson()
                val jsonObject = JSONObject(resultString)
                // Parsed before the code check; used only when code is 0.
                val bean = gson.fromJson(jsonObject.optString("data"), CompositionDataPageBean::class.java)

                if (jsonObject.optInt("code", -1) == 0) {
                    if (bean != null) {

                        if (bean.composition != null && bean.composition!!.records != null) {

                            // Fewer records than size marks the last page.
                            if (bean.composition!!.records!!.size < size) {

                                isBottom = true
                            }
                            if (current == 1) {
                                databind.recyclerView.adapter = adapterMaterial
                                adapterMaterial.refreshList(bean.composition!!.records!!)
                            } else {
                                adapterMaterial.addList(bean.composition!!.records!!)
                            }
                        }

                    }
                } else {
                    current -= 1
                }

            }

            override fun onFault(errorMsg: String) {
                isLoading = false
                current -= 1
                databind.refreshLayout.isRefreshing = false

            }
        }))
    }

    /**
     * 保存新做文材料
     */
    fun saveNewComposition(isUpload: Boolean) {

        if (databind.etTitle.text.toString().length == 0) {
            Toast.makeText(context, "请输入作文标题", Toast.LENGTH_SHORT).show()
            return
        }
        val content = StringBuffer()
        for (string in adapterContent.list) {
            if (adapterContent.list.size > 1) {
                content.append(string)
                content.append("\n")
            } else {
                content.append(string)

            }
        }
        if (content.toString().length == 0) {
            Toast.makeText(context, "请输入作文内容", Toast.LENGTH_SHORT).show()
            return
        }
        saveCompositionData(isUpload, content.toString())
    }

    /**
     * 保存新做文材料接口
     */
    fun saveCompositionData(isUpload: Boolean, content: String) {
        val params = JSONObject()

        params.put("articleType", 2)
        if (textId != 0) {
            params.put("id", textId)
        }
        params.put("literaryStyleType", Constants.LITTLESTYLE)
        params.put("userId", Constants.userInfoStore.id)
        params.put("title", databind.etTitle.getText().toString())
        params.put("content", content)
        params.put("materialLevelType", Constants.LITTLESTYLE)
        if (!Constants.narrate.isNull() && Constants.LITTLESTYLE == 2) {
            params.put("saveJson", Gson().toJson(Constants.narrate))
        } else if (!Constants.discuss.isNull() && Constants.LITTLESTYLE == 1) {
            params.put("saveJson", Gson().toJson(Constants.discuss))
        }

        // Shown only when hidden, so a second tap while saving does not show it again; the request
        // itself still goes out.
        if (!dialog.isShowing) {
            dialog.show()
        }
        DataSubscribe.requstTwo<String>("saveNewComposition", "composition", params, OnSuccessAndFaultSub(object : OnSuccessAndFaultListener {
            override fun onSuccess(resultString: String) {

                if (dialog != null && dialog.isShowing) {
                    dialog.dismiss()
                }
                val jsonObject = JSONObject(resultString)
                if (jsonObject.optInt("code", -1) == 0) {
                    val bean = Gson().fromJson(jsonObject.optString("data"), CompositionBean::class.java)
                    if (bean != null) {
                        // Stored so the next save sends this id.
                        textId = bean.id
                    }
                    // With isUpload the editor is cleared and the same strings as the clear action
                    // are posted; the shown click handler always passes false.
                    if (isUpload) {
                        databind.etTitle.setText("")
                        adapterContent.refreshList()
                        if (Constants.LITTLESTYLE == 2) {
                            EventBus.getDefault().post("0x00015")

                        } else if (Constants.LITTLESTYLE == 1) {
                            EventBus.getDefault().post("0x0031")

                        }

                        Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // A nonzero code shows the server's msg; textId and the text stay.
                    Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show()
                }

            }

            // Dismisses and shows the error text; the entered text and textId stay.
            override fun onFault(errorMsg: String) {
                if (dialog != null && dialog.isShowing) {
                    dialog.dismiss()
                }

                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show()
                Log.d(HomePageFragment::class.java.getName(), "DIrectWriteCompostionFragment====================" + "DIrectWriteCompostionFragment" + "/--errorMsg--" + errorMsg)

            }
        }))
    }


}
