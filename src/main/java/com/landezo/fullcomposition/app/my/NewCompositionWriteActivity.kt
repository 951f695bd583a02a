package com.landezo.fullcomposition.app.my

import android.app.Dialog
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import com.landezo.fullcomposition.R
import com.landezo.fullcomposition.app.adapter.recyclerview.ContentEdittextAdapter
import com.landezo.fullcomposition.app.adapter.recyclerview.MaterialSelectAdapter
import com.landezo.fullcomposition.app.adapter.recyclerview.MyCreateMaterialSelectAdapter
import com.landezo.fullcomposition.app.base.BaseActivity
import com.landezo.fullcomposition.app.data.respone.composition.CompositionBean
import com.landezo.fullcomposition.app.data.seven.discuss.DiscussSevenData
import com.landezo.fullcomposition.app.data.seven.narrate.NarrateSevenData
import com.landezo.fullcomposition.databinding.ActivityNewCompositionWriteBinding
import com.landezo.fullcomposition.library.utils.SystemStyleStatusUtils
import java.util.Stack
import org.json.JSONArray

// This file holds the first part of the NewCompositionWriteActivity class: its state,
// its accessors, the refresh handling, the create step and a scroll-position check.
// Members used here but declared in other parts of the class:
//   fun onLazyLoad()
//   fun initPopupData()
//   fun initData()
class NewCompositionWriteActivity : BaseActivity() , SwipeRefreshLayout.OnRefreshListener{

    lateinit var databind: ActivityNewCompositionWriteBinding
    var bean:CompositionBean?=null
    var childTwo:Int = 0
    lateinit var dialog: Dialog
    var inflater:LayoutInflater?=null
    var mStack: Stack<View>?=null
    var mStackTwo: Stack<View>?=null
    private var mStackLiOne:Stack<View>?=null
    private var mStackLiTwo:Stack<View>?=null
    private var mStackLiThree:Stack<View>?=null
    var ideaId = 0
    private var textId:Int = 0

    var selectContentMomentId:Int=0
    var selectContentMomentName:String?=""
    var selectIdeaMomentId:Int=0
    var selectIdeaMomentName:String?=""

    var materialListType:JSONArray= JSONArray()

    /**
     * Page size and page number used when paging; current restarts at 1 on refresh.
     */
    var size:Int=10
    var current:Int=1
    var isBottom= false

    var isMyCreate:Boolean=false

    lateinit var adapter: MaterialSelectAdapter
    lateinit var adapterMaterial: MyCreateMaterialSelectAdapter

    lateinit var adapterContent: ContentEdittextAdapter
    /**
     * Refresh starts paging over from page 1 and clears the bottom flag, then reloads through
     * initData when isMyCreate is set, otherwise through initPopupData.
     */
    override fun onRefresh() {
        current=1
        isBottom=false
        databind.refreshLayout.isRefreshing=true
        if(!isMyCreate) initPopupData() else initData()
    }
    var type=2
    var narrat:NarrateSevenData?=null
    var discuss: DiscussSevenData?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        SystemStyleStatusUtils.setLightStatusBar(this, true)
        databind = DataBindingUtil.setContentView(this, R.layout.activity_new_composition_write)
        // The cast is nullable, so bean stays null when the extra is absent.
        bean = intent.getSerializableExtra("bean") as CompositionBean?
        type = intent.getIntExtra("type",2)
        // The stacks and inflater are set up before onLazyLoad runs.
        mStack=Stack()
        mStackTwo=Stack()
        mStackLiOne=Stack()
        mStackLiTwo=Stack()
        mStackLiThree=Stack()
        inflater= LayoutInflater.from(this)

        onLazyLoad()
    }

    var isSelectDraw = true
    var isfirstDraw = true

    protected fun isSlideToBottom(recyclerView: RecyclerView?): Boolean {
        // A null view is treated as not at the bottom.
        if (recyclerView == null) return false
        // True once the visible extent plus the scroll offset reaches the total range, meaning the
        // last content is on screen; for example, extent 500 plus offset 1500 against range 2000
        // gives true.
        return if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) true else false
    }


}
