/*
 * Runs a screen for writing or editing one composition: a title field, a list of editable content
 * rows, a paged material list in a popup, two single-choice filter panels, and two side panels
 * that show a saved plan read from the passed bean. onCreate binds the layout and calls
 * onLazyLoad, which wires listeners, registers with EventBus and fills the title, rows and plan
 * data from the intent's bean. The material list is paged through current, size, isBottom and
 * isLoading, which are shared by onRefresh, the scroll listener, the filter buttons and the two
 * loaders; isMyCreate decides which loader runs. EventBus messages insert text into the focused
 * row, and saving joins the rows and posts them to the server.
 */
package com.landezo.fullcomposition.app.my

import android.app.Dialog
import android.databinding.DataBindingUtil
import android.os.Build
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.landezo.fullcomposition.R
import com.landezo.fullcomposition.app.adapter.recyclerview.ContentEdittextAdapter
import com.landezo.fullcomposition.app.adapter.recyclerview.MaterialSelectAdapter
import com.landezo.fullcomposition.app.adapter.recyclerview.MyCreateMaterialSelectAdapter
import com.landezo.fullcomposition.app.base.BaseActivity
import com.landezo.fullcomposition.app.data.UpdateTypeBean
import com.landezo.fullcomposition.app.data.respone.composition.CompositionBean
import com.landezo.fullcomposition.app.data.respone.composition.CompositionDataPageBean
import com.landezo.fullcomposition.app.data.respone.home.HomeTypeAllBean
import com.landezo.fullcomposition.app.data.seven.discuss.DiscussSevenData
import com.landezo.fullcomposition.app.data.seven.discuss.DiscussSevenDataListTwo
import com.landezo.fullcomposition.app.data.seven.narrate.NarrateSevenData
import com.landezo.fullcomposition.app.fragment.HomePageFragment
import com.landezo.fullcomposition.application.MainApplication
import com.landezo.fullcomposition.constants.Constants
import com.landezo.fullcomposition.constants.UmengAccountConstants
import com.landezo.fullcomposition.databinding.ActivityNewCompositionWriteBinding
import com.landezo.fullcomposition.databinding.DrawLeftDiscussBinding
import com.landezo.fullcomposition.library.net.subscribe.DataSubscribe
import com.landezo.fullcomposition.library.net.utils.OnSuccessAndFaultListener
import com.landezo.fullcomposition.library.net.utils.OnSuccessAndFaultSub
import com.landezo.fullcomposition.library.utils.AppManager
import com.landezo.fullcomposition.library.utils.DIalogUtils
import com.landezo.fullcomposition.library.utils.StringUtils
import com.landezo.fullcomposition.library.utils.SystemStyleStatusUtils
import com.landezo.fullcomposition.library.utils.Utils
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Type
import java.util.Stack

/**
 * Serves as the click target for each view wired in initClick, through onClick, and as the
 * SwipeRefreshLayout listener. The network callbacks read and write this activity's fields when
 * they return, so these fields are the shared state between requests and the UI.
 */
class NewCompositionWriteActivity : BaseActivity() , SwipeRefreshLayout.OnRefreshListener{

    /**
     * Set in onCreate before onLazyLoad runs; most view access in this class goes through it, so
     * nothing may touch it earlier.
     */
    lateinit var databind: ActivityNewCompositionWriteBinding
    /**
     * Composition opened for editing, or null for a new one. onLazyLoad reads its title, content
     * and saveJson. saveCompositionData sends its id when nonzero and replaces it with the
     * server's copy after a successful save. img_popup_left reads its literaryStyleType.
     */
    var bean:CompositionBean?=null
    var childTwo:Int = 0
    /**
     * Loading dialog created in onLazyLoad; it is shown while a save is in flight and dismissed by
     * either save callback.
     */
    lateinit var dialog: Dialog
    /**
     * Created in onCreate; openStyleStruct and the addView helpers inflate their added rows with
     * it.
     */
    var inflater:LayoutInflater?=null
    /**
     * Rows that openStyleStruct adds to liFiveOne, kept so the next open or close can pop and
     * remove exactly those rows and leave the layout's own children in place.
     */
    var mStack: Stack<View>?=null
    /**
     * Same role for the plot rows that openStyleStruct adds to liEight.
     */
    var mStackTwo: Stack<View>?=null
    /**
     * Views that addViewLiOne adds for its type 1, into liAddOne; the next two stacks hold types
     * 2, into liAddTwoOne, and 3, into liAddThreeOne. clearDiscuss pops them to undo what
     * openStyleDiscuss built.
     */
    private var mStackLiOne:Stack<View>?=null
    private var mStackLiTwo:Stack<View>?=null
    private var mStackLiThree:Stack<View>?=null
    var ideaId = 0
    /**
     * 作文id
     */
    private var textId:Int = 0

    /**
     * Chosen chip of the content panel; 0 with an empty name means no choice. initPopupData sends
     * a nonzero id as contentId, and the close buttons show the name on tvCompositionType.
     */
    var selectContentMomentId:Int=0
    var selectContentMomentName:String?=""
    /**
     * Chosen chip of the idea panel, under the same 0-means-none rule; initPopupData sends it as
     * combinationTypeId, and it is shown on tvMaterialType.
     */
    var selectIdeaMomentId:Int=0
    var selectIdeaMomentName:String?=""

    /**
     * Filled with 1 and 4 in onLazyLoad and sent unchanged as materialTypes by initPopupData. Each
     * onLazyLoad call appends both values, and onCreate calls it once.
     */
    var materialListType:JSONArray= JSONArray()

    /**
     * Page size sent with every list request; a page shorter than this marks the end of the list.
     */
    var size:Int=10
    /**
     * 1-based number of the last requested page. The scroll listener increments it before loading,
     * and a failed or rejected load decrements it again.
     */
    var current:Int=1
    /**
     * Set once a short page has arrived, and from then on it stops scroll loads. onRefresh,
     * initPopup and tv_complete reset it together with current = 1.
     */
    var isBottom= false
    /** True while a list request is pending; scrolling asks for no page until it is answered. */
    var isLoading = false

    /**
     * Mirrors switch1. When true, the list comes from initData into adapterMaterial; otherwise it
     * comes from initPopupData into adapter. Each loader puts its own adapter on the RecyclerView
     * when it loads page 1.
     */
    var isMyCreate:Boolean=false

    lateinit var adapter: MaterialSelectAdapter
    lateinit var adapterMaterial: MyCreateMaterialSelectAdapter

    /**
     * Holds the content rows being edited; its list is what saveNewComposition joins into the
     * saved text.
     */
    lateinit var adapterContent: ContentEdittextAdapter
    /**
     * Starts over from page 1 of whichever list isMyCreate selects. Only the loader's success or
     * fault callback clears the spinner set here. switch1's listener also calls this after
     * flipping isMyCreate, so the other source is reloaded.
     */
    override fun onRefresh() {
        current=1
        isBottom=false
        databind.refreshLayout.isRefreshing=true
        if(!isMyCreate) initPopupData() else initData()
    }
    // 作文类型
    var type=2
    /**
     * Plan parsed from bean.saveJson when bean.literaryStyleType is 2; openStyleStruct shows it.
     * It stays null otherwise.
     */
    var narrat:NarrateSevenData?=null
    //构思
    var discuss: DiscussSevenData?=null
    /**
     * Order matters here: the binding must exist, and bean and type must be read, before
     * onLazyLoad uses all three. The stacks and inflater must exist before any side panel can be
     * opened.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        SystemStyleStatusUtils.setLightStatusBar(this, true)
        databind = DataBindingUtil.setContentView(this, R.layout.activity_new_composition_write)
        // A missing extra gives null, which leaves the editor empty.
        bean = intent.getSerializableExtra("bean") as CompositionBean?
        type = intent.getIntExtra("type",2)
        mStack=Stack()
        mStackTwo=Stack()
        mStackLiOne=Stack()
        mStackLiTwo=Stack()
        mStackLiThree=Stack()
        inflater= LayoutInflater.from(this)

        onLazyLoad()
    }

    /**
     * True while the idea panel is the one shown and false for the content panel; tv_reset and
     * initType's callback use it to pick which panel to clear or redraw.
     */
    var isSelectDraw = true
    var isfirstDraw = true

    /**
     * True when the visible extent plus the scroll offset reaches the full scroll range, e.g.
     * range 3000, extent 1200 and offset 1800 give 3000 >= 3000. A list shorter than the view has
     * offset 0 and an extent at least equal to the range, so it counts as at the bottom at once;
     * isBottom then keeps a short first page from asking for more.
     */
    protected fun isSlideToBottom(recyclerView: RecyclerView?): Boolean {
        if (recyclerView == null) return false
        return if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) true else false
    }

    /**
     * Runs once, from onCreate. Registers this activity with EventBus so updateWrite and
     * updateSoft receive posts, sizes the top bar, builds the adapters and listeners, and then
     * restores the title, rows and plan from bean.
     */
    fun onLazyLoad() {
        databind.etTitle.hint = Constants.compositionTitleTip

        EventBus.getDefault().register(this)
        // Falls back to the dp20 dimension when Utils.getStateBar() reports 0.
        statusHeight = if (Utils.getStateBar() == 0)
            resources.getDimensionPixelOffset(R.dimen.common_dp20)
        else Utils.getStateBar()
        if (databind.frame != null) {
            // From KitKat on, the bar grows by the status bar height and is padded by the same
            // amount, so its content sits below the status bar; older versions use the plain
            // height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                databind.frame!!.layoutParams.height = resources.getDimensionPixelOffset(R.dimen.common_top_height_lower) + statusHeight
                databind.frame!!.setPadding(0, statusHeight, 0, 0)
            } else {
                databind.frame!!.layoutParams.height = resources.getDimensionPixelOffset(R.dimen.common_top_height_lower)
            }
        }

        databind.frame!!.setBackgroundColor(resources.getColor(R.color.ffffff))

        // Any type other than 2 hides the title input and the left and add buttons, so
        // img_popup_left and img_add cannot be tapped.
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

            // A new page is requested only while isBottom is false and no request is pending.
            // current is advanced before the load, so the loader reads the next page number.
            // isMyCreate picks which list to load from.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (isSlideToBottom(recyclerView)) {
                    if (!isBottom && !isLoading) {
                        current++
                        if (!isMyCreate)
                            initPopupData()
                        else
                            initData()
                    }
                }
            }
        })

        // Checking the switch hides both filter buttons, because only initPopupData's list uses
        // the filters. onRefresh then reloads page 1 from the newly chosen source.
        databind.switch1.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                databind.liMaterialType.visibility = View.GONE
                databind.liCompositionType.visibility = View.GONE
            } else {
                databind.liMaterialType.visibility = View.VISIBLE
                databind.liCompositionType.visibility = View.VISIBLE
            }

            isMyCreate = isChecked
            onRefresh()
        }

        initView()

        // Restores an opened composition; with a null bean the editor stays empty.
        bean?.run {
            title?.let {
                // etTitle is still empty here, so inserting at the cursor places the whole title.
                insertText(databind.etTitle, it)
            }

            content?.let {
                // Each line becomes one editable row. "ab\ncde" gives ["ab", "cde"], so
                // positionMark is 1 and beanPositionOne is 3, and both are set before addList
                // hands the rows to the adapter.
                val content = it.split("\n")
                val list: MutableList<String> = ArrayList()
                for (s: String in content) {
                    list.add(s)
                }

                if (list.size >= 1) {
                    adapterContent.positionMark = list.size-1
                    adapterContent.beanPositionOne = list[list.size-1].length
                }

                adapterContent.addList(list)
            }

            // saveJson is parsed into the plan that matches literaryStyleType, 2 for narrat and 1
            // for discuss. Any other value leaves both null, and img_popup_left then shows its
            // unknown-style toast.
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
        // Inserts into the Editable directly, so an existing selection is not replaced: the text
        // lands at the start of the selection, and the selected text stays.
        mEditText.text.insert(getEditTextCursorIndex(mEditText), mText)
    }

    fun initView() {
        initClick()
    }

    /**
     * Sends each wired view to onClick through this activity. li_back lives inside the included
     * top frame, so it is found there and made visible before its listener is set.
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
        val liBack = databind.frame!!.findViewById<View>(R.id.li_back)
        liBack.visibility = View.VISIBLE
        liBack.setOnClickListener(this)
    }

    /**
     * 插入指定字符串
     */
    fun insertTextAdapter(content : String){
        // Only laid-out rows can receive text, because RecyclerView has child views just for the
        // rows on screen.
        var isAdd = false
        for (i in 0..databind.recyclerViewEt.childCount-1){
            // The filler under the rows is a child too, without an et_content.
            val mEdittext = databind.recyclerViewEt.getChildAt(i).findViewById<EditText>(R.id.et_content) ?: continue
            // At most one view in the window holds focus, so at most one row receives the text.
            if (mEdittext.isFocused){
                insertText(mEdittext,content)
                isAdd = true
            }
        }
        // With no focused row, the text goes to the last laid-out row that has an et_content. For
        // children [row0, row1, filler], the reverse scan skips filler and picks row1, inserting
        // at its cursor. first() needs at least one such row to exist.
        if (!isAdd){
            val mEdittext = (databind.recyclerViewEt.childCount-1 downTo 0).mapNotNull { databind.recyclerViewEt.getChildAt(it).findViewById<EditText>(R.id.et_content) }.first()
            insertText(mEdittext,content)
        }
    }

    /**
     * 接收类型为23的更新消息，关闭弹窗并插入内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateWrite(updateTypeBean: UpdateTypeBean) {
        // Only type 23 is handled, and other UpdateTypeBean posts are ignored. Both panels are
        // closed before inserting, and content must be non-null.
        if (updateTypeBean.type == 23) {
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
        // Both handled strings just redraw the rows. Other strings, including the ones
        // saveCompositionData posts on this same bus, match neither branch and are ignored here.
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
        // true marks the idea panel as open, with blue text and an up arrow. false marks it
        // closed: blue with a down arrow when an idea is chosen, and black with a down arrow when
        // none is.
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
        // Same rules applied to tvCompositionType, keyed on selectContentMomentName.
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

    // Builds the selectable chips (four per row) for the idea or the content types
    fun initIdeaContent(isIdea: Boolean, isFirstShow: Boolean) {

        // Rebuilds the whole panel on each call, so a chip tap can redraw everything with the new
        // highlight instead of updating single views.
        databind.liSelect.removeAllViews()


        // Four chips share a row with three dp10 gaps, and each chip is (WIDTH - dp60) / 4 wide;
        // e.g. WIDTH 1080 and dp60 at 180 px give 225 px per chip.
        val midWidth = (Constants.WIDTH - resources.getDimensionPixelOffset(R.dimen.common_dp60)) / 4
        // The type lists are cached as JSON in Constants.SAVECENTRIALCONTENTLIST. Without a cache,
        // the else branch fetches them, and nothing is drawn until the response arrives.
        if (!StringUtils.isEmpty(Constants.SAVECENTRIALCONTENTLIST)) {
            val bean = Gson().fromJson(Constants.SAVECENTRIALCONTENTLIST, HomeTypeAllBean::class.java)
            if (bean != null) {
                // isIdea picks the idea list and the selectIdea fields. The other branch builds
                // the content list the same way against the selectContent fields, with slightly
                // different colors and no typeface on the group title.
                if (isIdea ) {
                    if (isFirstShow) {
                        selectIdeaMomentId = selectIdeaMomentId
                        selectIdeaMomentName = selectIdeaMomentName
                    }


                    // Each group becomes a vertical block made of a title line and its chip rows,
                    // and a thin divider is added after the block.
                    if (bean.ideaList != null) {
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

                            // The row count is the list size divided by 4, rounded up. 9 children
                            // give 9 / 4 + 1 = 3 rows starting at j = 0, 4 and 8, and the third
                            // row draws only k = 0, since 8 + 1 is not below 9. item.list must be
                            // non-null.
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
                                    // The click lambdas below read j + k when the chip is tapped,
                                    // not when it is built. j is this row's own first child index,
                                    // so each lambda points at its own child.
                                    val j = (i - 1) * 4
                                    for (k in 0..3) {

                                        if (j + k < item.list!!.size) {
                                            // An unselected chip is a plain TextView on the e5
                                            // background. Tapping it selects it, replaces any
                                            // earlier choice in this panel and redraws the panel.
                                            if (selectIdeaMomentId != item.list!![j + k].childId) {
                                                    val childItem = TextView(this)
                                                    childItem.setOnClickListener {
                                                        selectIdeaMomentId = item.list!![j + k].childId
                                                        selectIdeaMomentName = item.list!![j + k].childName
                                                        initIdeaContent(isIdea, false)
                                                    }
                                                    childItem.setTextColor(resources.getColor(R.color.black_565656))
                                                    childItem.textSize = 13.33F
                                                    childItem.includeFontPadding =false
                                                    childItem.setBackgroundResource(R.drawable.new_select_e5)
                                                    childItem.text = item.list!![j + k].childName
                                                    val childParams = LinearLayout.LayoutParams(
                                                        midWidth,
                                                        LinearLayout.LayoutParams.WRAP_CONTENT)

                                                    childItem.gravity = Gravity.CENTER
                                                    // Only chips after the first in a row get the dp10
                                                    // left gap, so a row is exactly four chip widths
                                                    // plus three gaps.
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
                                                    // The selected chip is wrapped in a LinearLayout
                                                    // with the 0899e6 background, and its text is blue
                                                    // and uses typefaceM. Tapping it resets the choice
                                                    // to 0 and an empty name, so a second tap toggles it
                                                    // off.
                                                    val liChild = LinearLayout(this)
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
                                                    liChildParams.setMargins(resources.getDimensionPixelOffset(R.dimen.common_dp10), 0, 0, 0)
                                                }
                                                liChild.setBackgroundResource(R.drawable.new_select_0899e6)
                                                val childItem = TextView(this)
                                                childItem.setTextColor(resources.getColor(R.color.common_new_0899e6))
                                                childItem.textSize = 13.33F
                                                childItem.includeFontPadding =false
                                                childItem.text = item.list!![j + k].childName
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

                            // A dp_0_67-high divider follows each group, inset like the group
                            // itself.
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


                            databind.liSelect.addView(liBG)
                            databind.liSelect.addView(v)
                        }
                    }

                } else {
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
                                    val j = (i - 1) * 4
                                    for (k in 0..3) {

                                        if (j + k < item.list!!.size) {
                                            // Same selection rule as the idea branch, keyed on
                                            // selectContentMomentId; tapping the selected chip
                                            // clears it.
                                            if (selectContentMomentId != item.list!![j + k].childId) {

                                                    val childItem = TextView(this)
                                                    childItem.setOnClickListener {
                                                        selectContentMomentId = item.list!![j + k].childId
                                                        selectContentMomentName = item.list!![j + k].childName
                                                        initIdeaContent(isIdea, false)
                                                    }
                                                    childItem.setTextColor(resources.getColor( R.color.black_010101))
                                                    childItem.textSize = 13.33F
                                                    childItem.includeFontPadding =false
                                                    childItem.setBackgroundResource(R.drawable.new_select_e5)
                                                    childItem.text = item.list!![j + k].childName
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
                                                    liChildParams.setMargins(resources.getDimensionPixelOffset(R.dimen.common_dp10), 0, 0, 0)
                                                }
                                                liChild.setBackgroundResource(R.drawable.new_select_0899e6)
                                                val childItem = TextView(this)
                                                childItem.setTypeface(MainApplication.INSTANCE.typefaceM)

                                                childItem.setTextColor(resources.getColor(R.color.common_new_0899e6))
                                                childItem.textSize = 13.33F
                                                childItem.includeFontPadding =false
                                                childItem.text = item.list!![j + k].childName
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
            // initType reloads the cache. Its callback redraws whichever panel isSelectDraw names
            // at that moment, which is not necessarily the isIdea passed here.
            initType()
        }
    }

    /**
     * Requests the idea and content type lists for the current user and level. A fault only logs
     * the message, and the panel stays empty until the next attempt.
     */
    fun initType() {

            var json_init = JSONObject()
            json_init.put("id", Constants.userInfoStore.id)
            json_init.put("materialLevelType", Constants.LITTLESTYLE)
            // 请求内容分类和中心思想
            DataSubscribe.requstTwo("centrialContentList","composition", json_init, OnSuccessAndFaultSub(object : OnSuccessAndFaultListener {
                override fun onSuccess(result: String) {
                    var gson:Gson = Gson()
                    var jsonObject: JSONObject = JSONObject(result)
                    // Only a response with code 0 is cached and used to rebuild the open panel.
                    // Any other code leaves the cached list and the panel unchanged. A body that
                    // is not a JSON object makes the JSONObject constructor throw inside
                    // onSuccess.
                    if (jsonObject.optInt("code", -1) == 0) {
                        Constants.SAVECENTRIALCONTENTLIST = jsonObject.optString("data")

                        initIdeaContent(isSelectDraw, true)

                    }
                    var homeType: HomeTypeAllBean? = gson.fromJson(jsonObject.optString("data"), HomeTypeAllBean::class.java)


                }

                override fun onFault(errorMsg: String) {
                    Log.d(HomePageFragment::class.java.name, "HomePageFragment====================NETCENTRIALCONTENTLIST/--errorMsg--$errorMsg")
                }
            }))

    }
    /**
     * Opens the material popup and reloads page 1 from the source that isMyCreate selects. The
     * re_top found inside the popup hides both the popup and the type panel.
     */
    fun initPopup() {
        current =1
        isBottom = false
        if (!isMyCreate) {
            initPopupData()
        } else{
            initData()
        }


        val popupView = databind.popouMaterial
        val popupView_view = popupView.findViewById<View>(R.id.view)
        popupView.setVisibility(View.VISIBLE)
        val reTopPopuView = popupView.findViewById<RelativeLayout>(R.id.re_top)

        reTopPopuView.setOnClickListener {
            databind.reSelectDraw.visibility = View.GONE
            popupView.visibility = View.GONE
        }


    }
    /**
     * Places reSelectDraw at full size, with its top at databind.view's y in window coordinates,
     * so the panel opens just below that view; a view at y = 420 gives topMargin 420. The location
     * is read on each call, so it follows layout changes.
     */
    fun initTypeContent() {

        val location = IntArray(2)
        databind.view.getLocationInWindow(location)

        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        //设置顶部的高度
        params.topMargin = location[1]
        databind.reSelectDraw.layoutParams = params
        //这个是展示内容、中心思想的布局，也就是内容分类、中心思路点击后，应该弹出来的布局
        databind.reSelectDraw.visibility =View.VISIBLE

    }

    /**
     * img_add, tv_complete and re_composition_save start list or save requests, and opening a type
     * panel fetches the types when they are not cached. The close cases keep the current choices.
     */
    override fun onClick(v: View) {
        super.onClick(v)

        when (v.id) {
            R.id.img_add -> {

                initPopup()

            }
            R.id.img_popup_left -> {
                MobclickAgent.onEvent(MainApplication.INSTANCE, UmengAccountConstants.UNIVERSALCARD)
                // Uses bean's literaryStyleType, with the same 2 and 1 mapping that chose narrat
                // or discuss in onLazyLoad; a null bean gives the toast. A save replaces bean with
                // the server copy, so the type read here can come from that copy while narrat and
                // discuss stay as parsed at start.
                when (bean?.literaryStyleType) {
                    null -> Toast.makeText(this, "未知文体类型", Toast.LENGTH_SHORT).show()
                    2 -> openStyleStruct()
                    1 -> openStyleDiscuss()
                    else -> Toast.makeText(this, "未知文体类型", Toast.LENGTH_SHORT).show()
                }
            }
            R.id.li_back -> {
                AppManager.getAppManager().finishActivity(this)
            }
            // Opens the content panel. isSelectDraw false makes tv_reset and initType's callback
            // act on this panel, and the labels change so that only the content label shows as
            // open.
            R.id.li_composition_type -> {

                isSelectDraw = false
                initTypeContent()
                showPopupChangeColor(false)
                showPopupChangeContentColor(true)
                initIdeaContent(false, true)
            }
            // Opens the idea panel; isSelectDraw true makes tv_reset and initType's callback act
            // on it, and only the idea label shows as open.
            R.id.li_material_type -> {
                isfirstDraw = false
                isSelectDraw = true
                initTypeContent()
                showPopupChangeColor(true)
                showPopupChangeContentColor(false)
                initIdeaContent(true, true)

            }
            R.id.re_composition_save -> {
                saveNewComposition()
                MobclickAgent.onEvent(MainApplication.INSTANCE, UmengAccountConstants.MY_CREATE_SAVE)
            }
            R.id.tv_reset -> {
                //重置内容分类、中心思想
                //两个重置要区别开
                if (isSelectDraw ) {

                    selectIdeaMomentId = 0
                    selectIdeaMomentName = ""
                    initIdeaContent(true, false)
                } else {
                    selectContentMomentId = 0
                    selectContentMomentName = ""
                    initIdeaContent(false, false)
                }
            }

            // Closes the panel, shows the chosen names or the default labels, and reloads page 1
            // so new filters take effect. initData sends neither filter, so under isMyCreate the
            // reload returns the same list.
            R.id.tv_complete -> {
                databind.reSelectDraw.visibility = View.GONE
                showPopupChangeColor(false)
                showPopupChangeContentColor(false)
                if (!StringUtils.isEmpty(selectContentMomentName)) {
                    databind.tvCompositionType.text = selectContentMomentName
                } else {
                    databind.tvCompositionType.text = "内容分类"
                }

                if (!StringUtils.isEmpty(selectIdeaMomentName)) {
                    databind.tvMaterialType.text = selectIdeaMomentName
                } else {
                    databind.tvMaterialType.text = "中心思想"
                }
                //我的创作分页的弹窗赋值
                current =1
                isBottom = false
                if (!isMyCreate) {
                    initPopupData()
                } else{
                    initData()
                }
            }
            // Closes both the popup and the type panel without reloading. The choices stay held
            // and apply on the next load.
            R.id.re_top, R.id.view_popu_material ->{
                databind.reSelectDraw.visibility = View.GONE
                databind.popouMaterial.visibility = View.GONE
                showPopupChangeColor(false)
                showPopupChangeContentColor(false)
                if (!StringUtils.isEmpty(selectContentMomentName)) {
                    databind.tvCompositionType.text = selectContentMomentName
                } else {
                    databind.tvCompositionType.text = "内容分类"
                }

                if (!StringUtils.isEmpty(selectIdeaMomentName)) {
                    databind.tvMaterialType.text = selectIdeaMomentName
                } else {
                    databind.tvMaterialType.text = "中心思想"
                }
            }
            // Closes only the type panel, again without a reload, so a choice made here takes
            // effect only through tv_complete or a later load.
            R.id.view_select_draw ->{
                databind.reSelectDraw.visibility = View.GONE
                showPopupChangeColor(false)
                showPopupChangeContentColor(false)
                if (!StringUtils.isEmpty(selectContentMomentName)) {
                    databind.tvCompositionType.text = selectContentMomentName
                } else {
                    databind.tvCompositionType.text = "内容分类"
                }

                if (!StringUtils.isEmpty(selectIdeaMomentName)) {
                    databind.tvMaterialType.text = selectIdeaMomentName
                } else {
                    databind.tvMaterialType.text = "中心思想"
                }
            }
            else -> {
            }
        }
    }

    /**
     * Loads one page of materials from findContentList into adapter. The chosen idea and content
     * ids are sent only when nonzero, so 0 means no filter. isLoading is raised before the request
     * and cleared in both callbacks, which keeps the scroll listener from asking for the same page
     * twice.
     */
    fun initPopupData() {
        val jsonObject = JSONObject()
        jsonObject.put("id", Constants.userInfoStore.id)
        jsonObject.put("materialLevelType", Constants.LITTLESTYLE)
        jsonObject.put("size", size)
        jsonObject.put("current", current)
        if (selectIdeaMomentId != 0) {
            jsonObject.put("combinationTypeId", selectIdeaMomentId)
        }
        if (selectContentMomentId != 0) {
            jsonObject.put("contentId", selectContentMomentId)
        }
        jsonObject.put("materialTypes", materialListType)
        jsonObject.put("materialLevelType", Constants.LITTLESTYLE)
        isLoading = true
        DataSubscribe.requstTwo(
            "findContentList",
            "composition",
            jsonObject,
            OnSuccessAndFaultSub(object : OnSuccessAndFaultListener {


                // Clears isLoading and the spinner before parsing, so both are reset for every
                // answered request, even one whose body does not parse.
                override fun onSuccess(resultString: String) {
                    isLoading = false
                    databind.refreshLayout.isRefreshing = false
                    val gson = Gson()
                    val jsonObject = JSONObject(resultString)
                    val listType: Type =
                        object : TypeToken<ArrayList<CompositionBean?>?>() {}.type
                    if (jsonObject.optInt("code", -1) == 0) {
                        // Records sit at data.contentList.records; an empty records string changes
                        // neither the list nor isBottom.
                        val data = jsonObject.optJSONObject("data")
                        val listObject = data.optJSONObject("contentList")
                        val materialDataStr = listObject.optString("records")
                        if (!StringUtils.isEmpty(materialDataStr)) {
                            val materialDataList: List<CompositionBean?>? =
                                gson.fromJson(materialDataStr, listType)
                            if (materialDataList != null) {
                                // Fewer records than size marks the last page, e.g. size 10 with 7
                                // records sets isBottom to true; a full page of 10 sets it to
                                // false.
                                if (materialDataList.size < size) {
                                    isBottom = true
                                } else {
                                    isBottom = false
                                }
                                // Page 1 puts adapter back on the RecyclerView, since an initData
                                // page 1 may have put adapterMaterial there, and then replaces its
                                // rows. Later pages append.
                                if (current == 1) {
                                    databind.recyclerView.adapter = adapter
                                    adapter.refreshList(materialDataList)
                                } else {
                                    adapter.addList(materialDataList)
                                }
                            }
                        }
                    } else {
                        // A nonzero code undoes the increment, so the next scroll asks for the
                        // same page again. For example, a rejected page 3 drops current to 2, and
                        // the next bottom scroll requests 3.
                        current--
                    }
                }

                override fun onFault(errorMsg: String) {
                    isLoading = false
                    // Same rollback on a network fault. After a failed page-1 load, current is 0,
                    // and the next bottom scroll requests page 1 again.
                    current--
                    databind.refreshLayout.isRefreshing = false

                }

            })
        )
    }



    /**
     * 获取写作文素材列表
     */
    fun initData() {
        // Loads one page of the user's own articles of articleType 1 from compositionList into
        // adapterMaterial. It sends no filter ids, and it shares current, size, isBottom and
        // isLoading with initPopupData.
        val jsonObject = JSONObject()
        jsonObject.put("userId", Constants.userInfoStore.id)
        jsonObject.put("size", size)
        jsonObject.put("current", current)
        jsonObject.put("articleType", 1)
        jsonObject.put("materialLevelType", Constants.LITTLESTYLE)
        isLoading = true
        DataSubscribe.requstTwo(
            "compositionList",
            "composition",
            jsonObject,
            OnSuccessAndFaultSub(object : OnSuccessAndFaultListener {


                override fun onSuccess(resultString: String) {
                    isLoading = false
                    databind.refreshLayout.isRefreshing = false
                    val gson = Gson()
                    val jsonObject = JSONObject(resultString)
                    // This local bean shadows the activity's bean, so the composition being edited
                    // is not touched. It is parsed before the code check.
                    val bean = gson.fromJson(
                        jsonObject.optString("data"),
                        CompositionDataPageBean::class.java
                    )
                    if (jsonObject.optInt("code", -1) == 0) {
                        if (bean != null && bean.composition != null && bean.composition!!.records != null) {
                            // Only a short page sets isBottom here; a full page leaves the
                            // bottom state as it was.
                            if (bean.composition!!.records!!.size < size) {
                                //加载全部
                                isBottom = true
                            }
                            // Page 1 puts adapterMaterial on the RecyclerView and replaces its
                            // rows; later pages append.
                            if (current == 1) {
                                databind.recyclerView.adapter = adapterMaterial
                                adapterMaterial.refreshList(bean.composition!!.records!!)
                            } else {
                                adapterMaterial.addList(bean.composition!!.records!!)
                            }
                        }
                    } else {
                        current--
                    }
                }

                override fun onFault(errorMsg: String) {
                    isLoading = false
                    current--
                    databind.refreshLayout.isRefreshing = false
                }
            })
        )
    }






    /**
     * 保存新作文
     */
    fun saveNewComposition() {
        // A title is required only for type 2, the only type that shows the title field.
        if (databind.etTitle.text.toString().length == 0 && type == 2) {
            Toast.makeText(this, "请输入作文标题", Toast.LENGTH_SHORT).show()
            return
        }
        val stringBuffer = StringBuffer()
        // With more than one row, each line gets a trailing newline, so ["ab", "cde"] gives
        // "ab\ncde\n". A single row is kept as is, so one empty row gives an empty string and the
        // toast below.
        for (i: String in adapterContent.list) {
            if (adapterContent.list.size > 1) {
                stringBuffer.append(i).append("\n")
            } else {
                stringBuffer.append(i)
            }
        }
        if (stringBuffer.toString().length == 0) {
            Toast.makeText(this, "请输入作文内容", Toast.LENGTH_SHORT).show()
            return
        }
        val content = stringBuffer.toString()
        saveCompositionData(content)
    }



    /**
     * 保存作文接口
     */
    fun saveCompositionData(content: String) {
        // Shows the loading dialog and sends the title and content. On code 0, bean is replaced
        // with the returned composition, and a string chosen by type is posted on EventBus. Any
        // other code shows the server's msg, and a fault shows the error text. Both callbacks
        // dismiss the dialog.
        val jsonObject = JSONObject()
        // Type 2 saves as articleType 2 and anything else as 1, the articleType that initData
        // lists.
        jsonObject.put("articleType", if (type == 2) 2 else 1)
        // An existing bean with a nonzero id sends that id; otherwise no id is sent. After a
        // successful save, bean is the server's copy, so a repeat save sends the id from that
        // response.
        if (bean != null && bean!!.id != 0) {
            jsonObject.put("id", bean!!.id)
        }
        jsonObject.put("literaryStyleType", Constants.LITTLESTYLE)
        jsonObject.put("userId", Constants.userInfoStore.id)
        jsonObject.put("title", databind.etTitle.text.toString())
        jsonObject.put("content", content)
        jsonObject.put("materialLevelType", Constants.LITTLESTYLE)
        if (!dialog.isShowing) {
            dialog.show()
        }
        DataSubscribe.requstTwo(
            "saveNewComposition",
            "composition",
            jsonObject,
            OnSuccessAndFaultSub(object : OnSuccessAndFaultListener {
                override fun onSuccess(resultString: String) {
                    if (dialog != null && dialog.isShowing) {
                        dialog.dismiss()
                    }
                    val jsonObject = JSONObject(resultString)
                    if (jsonObject.optInt("code", -1) == 0) {
                        val gson = Gson()
                        bean = gson.fromJson(
                            jsonObject.optString("data"),
                            CompositionBean::class.java
                        )
                        if (type == 2) {
                            //发送作文消息
                            EventBus.getDefault().post("0x0059")
                        } else {
                            //发送素材消息
                            EventBus.getDefault().post("0x0058")
                        }
                        Toast.makeText(this@NewCompositionWriteActivity,"保存成功",Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this@NewCompositionWriteActivity, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFault(errorMsg: String) {
                    if (dialog != null && dialog.isShowing) {
                        dialog.dismiss()
                    }
                    Toast.makeText(this@NewCompositionWriteActivity, errorMsg, Toast.LENGTH_SHORT).show()
                    Log.d(
                        HomePageFragment::class.java.name,
                        "DIrectWriteCompostionFragment====================DIrectWriteCompostionFragment/--errorMsg--$errorMsg"
                    )
                }
            })
        )
    }

    // Opens the left style panel, clears the dynamic rows and fills the panel from the narrate data.
    fun openStyleStruct() {
        // liEdit is hidden, so the panel only displays the plan.
        findViewById<View>(R.id.layout_left).visibility = View.VISIBLE
        databind.layoutLeft!!.liEdit.visibility = View.GONE
        // Removes the rows a previous open added. The range is fixed when the loop starts, so each
        // pass pops one view, and a stack of 2 is emptied in exactly 2 pops.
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

        // Tapping the dim view closes the panel and removes the added rows the same way, leaving
        // liFiveOne and liEight with only their own children.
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

        // Needs narrat to be set and not empty by its isNull(). two.two must hold at least three
        // entries and four.two at least one, since those are read by fixed index.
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
            // oneSelect true shows 详 and false shows 略; the added rows below make the same choice.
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
            // Entries past the third each get an inflated row. They are added only while liFiveOne
            // has fewer children than there are entries; since earlier rows were just removed,
            // this compares the layout's own children with the entry count.
            if ((narrat!!.two!!.two.size > 3) && (databind.layoutLeft!!.liFiveOne.childCount < narrat!!.two!!.two.size))
                for (index in 0 until narrat!!.two!!.two.size) {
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
                        // Pushed so the next open or close can remove it.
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
            // Plot entries after the first each get an inflated draw_left_plot row in liEight,
            // under the same child-count check, and are pushed onto mStackTwo.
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
                            mStackTwo!!.push(view)
                        }
                    }
            }
        }

    }

    //开启构思界面
    fun openStyleDiscuss() {
        // clearDiscuss runs before the panel is shown, so views added by an earlier open are
        // removed and none appear twice.
        val dataLeftBind: DrawLeftDiscussBinding? = databind.layoutLeftDiscuss
        dataLeftBind!!.liEdit.visibility = View.GONE
        clearDiscuss()
        findViewById<View>(R.id.layout_left_discuss).visibility = View.VISIBLE
        //左侧蒙层关闭
        dataLeftBind.view.setOnClickListener {
            findViewById<View>(R.id.layout_left_discuss).visibility = View.GONE
            clearDiscuss()
        }
        // Nothing is filled when discuss is null or its isNull is true; the panel then shows only
        // what its layout holds.
        if (discuss != null) {
            if (!discuss!!.isNull) {
                //显示立意
                if (!StringUtils.isEmpty(discuss!!.one!!.fourString)) {
                    dataLeftBind.tvOneOne.text = discuss!!.one!!.fourString
                } else {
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
                    // Only entries with text become rows. reReOne is shown if at least one row was
                    // added and hidden otherwise, and an empty list leaves its visibility as it
                    // was.
                    for (i in 0 until discuss!!.three!!.threeOneList.size) {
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
                    // tag is reset so the evidence section is judged only by its own entries.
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

                // twoBoolean picks the third-section layout. true fills the three question labels,
                // shows threeTwo when it is set, and adds threeThreeList rows as type 3. false
                // sets two other labels and adds no type 3 rows, which is why clearDiscuss hides
                // reReThree in that case.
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

    // Removes the added item views from the left discussion panel and shows or hides the third section.
    fun clearDiscuss() {

        // Acts only when discuss is set and not empty, since it reads twoBoolean. Each loop fixes
        // its range from the stack's size when it starts, so it pops every view; 3 pushed views
        // take 3 pops.
        val dataLeftBind = databind.layoutLeftDiscuss
        if (null != discuss && !discuss!!.isNull()) {

            // With twoBoolean true, all three stacks are emptied and reReThree is shown. With
            // false, only the first two are emptied, which matches openStyleDiscuss adding type 3
            // rows only in the true case.
            if (discuss!!.three!!.twoBoolean) {

                if (!mStackLiOne!!.isEmpty()) {
                    for (j in mStackLiOne!!.indices) {
                        dataLeftBind.liAddOne.removeView(mStackLiOne!!.pop())
                    }
                }

                if (!mStackLiTwo!!.isEmpty()) {
                    for (j in mStackLiTwo!!.indices) {
                        dataLeftBind.liAddTwoOne.removeView(mStackLiTwo!!.pop())
                    }
                }

                if (!mStackLiThree!!.isEmpty()) {
                    for (j in mStackLiThree!!.indices) {
                        dataLeftBind.liAddThreeOne.removeView(mStackLiThree!!.pop())
                    }
                }


                dataLeftBind.reReThree.visibility=View.VISIBLE

            } else {

                if (!mStackLiOne!!.isEmpty()) {
                    for (j in mStackLiOne!!.indices) {
                        dataLeftBind.liAddOne.removeView(mStackLiOne!!.pop())
                    }
                }

                if (!mStackLiTwo!!.isEmpty()) {
                    for (j in mStackLiTwo!!.indices) {
                        dataLeftBind.liAddTwoOne.removeView(mStackLiTwo!!.pop())
                    }
                }

                dataLeftBind.reReThree.visibility=View.GONE

            }
        }
    }

    /**
     * Inflates one item with a null root, so the item's own root layout attributes are dropped and
     * li's default params apply. It adds the item to li, fills its text, and adds a child row to
     * li_add_one_one for each sub-entry with text. Only the top view is pushed, onto the stack for
     * type 1, 2 or 3, and its nested rows go with it when clearDiscuss removes it.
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

    /**
     * Inflates one draw_add_two row into li and shows the text; addViewLiOne calls it only for
     * sub-entries whose text is not empty.
     */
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
