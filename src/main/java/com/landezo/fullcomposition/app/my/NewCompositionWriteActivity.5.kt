package com.landezo.fullcomposition.app.my

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import android.support.v4.widget.SwipeRefreshLayout

import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.landezo.fullcomposition.R
import com.landezo.fullcomposition.app.base.BaseActivity
import com.landezo.fullcomposition.app.data.respone.composition.CompositionBean
import com.landezo.fullcomposition.app.data.respone.home.HomeTypeAllBean
import com.landezo.fullcomposition.app.fragment.HomePageFragment
import com.landezo.fullcomposition.application.MainApplication
import com.landezo.fullcomposition.constants.Constants
import com.landezo.fullcomposition.constants.UmengAccountConstants
import com.landezo.fullcomposition.databinding.ActivityNewCompositionWriteBinding
import com.landezo.fullcomposition.library.net.subscribe.DataSubscribe
import com.landezo.fullcomposition.library.net.utils.OnSuccessAndFaultListener
import com.landezo.fullcomposition.library.net.utils.OnSuccessAndFaultSub
import com.landezo.fullcomposition.library.utils.AppManager
import com.landezo.fullcomposition.library.utils.StringUtils

import org.json.JSONObject

class NewCompositionWriteActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {


    lateinit var  databind:ActivityNewCompositionWriteBinding
     private var current:Int = 1
    private var isBottom:Boolean = false
    private var isMyCreate:Boolean = false
    private var bean:CompositionBean?=null
    /**
     * An id of 0 with an empty name means nothing is selected. tv_reset restores both fields to
     * this state.
     */
    private var  selectContentMomentId = 0
    private var  selectIdeaMomentId = 0
    private var  selectContentMomentName: String? = ""
    private var  selectIdeaMomentName: String? = ""
    private var isSelectDraw:Boolean = true
    private var  isfirstDraw:Boolean = true


    fun initType() {

            var json_init = JSONObject()
            json_init.put("id", Constants.userInfoStore.id)
            json_init.put("materialLevelType", Constants.LITTLESTYLE)
            // 请求内容分类和中心思想
            DataSubscribe.requstTwo("centrialContentList","composition", json_init, OnSuccessAndFaultSub(object : OnSuccessAndFaultListener {
                override fun onSuccess(result: String) {
                    var gson:Gson = Gson()
                    var jsonObject: JSONObject = JSONObject(result)
                    // Only a response with code 0 is cached and used to rebuild the idea panel.
                    // Any other code leaves the cached list and the panel unchanged. A body that
                    // is not a JSON object makes the JSONObject constructor throw inside
                    // onSuccess.
                    if (jsonObject.optInt("code", -1) == 0) {
                        Constants.SAVECENTRIALCONTENTLIST = jsonObject.optString("data")

                        initIdeaContent(true, true)

                    }
                    var homeType: HomeTypeAllBean? = gson.fromJson(jsonObject.optString("data"), HomeTypeAllBean::class.java)


                }

                override fun onFault(errorMsg: String) {
                    Log.d(HomePageFragment::class.java.name, "HomePageFragment====================NETCENTRIALCONTENTLIST/--errorMsg--$errorMsg")
                }
            }))

    }
    fun initPopup() {
        // Paging restarts from the first page on each open. isMyCreate chooses which loader runs:
        // initData for true, initPopupData for false.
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

        // Tapping the top bar hides both overlays without updating the labels.
        reTopPopuView.setOnClickListener {
            databind.reSelectDraw.visibility = View.GONE
            popupView.visibility = View.GONE
        }


    }
    fun initTypeContent() {

        val location = IntArray(2)
        // getLocationInWindow writes x and y into the array. Only y (location[1]) is used, so the
        // selection panel starts at the top edge of databind.view.
        databind.view.getLocationInWindow(location)

        val logoutlayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        //设置顶部的高度
        logoutlayoutParams.topMargin = location[1]
        databind.reSelectDraw.layoutParams = logoutlayoutParams
        //这个是展示内容、中心思想的布局，也就是内容分类、中心思路点击后，应该弹出来的布局
        databind.reSelectDraw.visibility =View.VISIBLE

    }

    override fun onClick(v: View) {
        super.onClick(v)

        when (v.id) {
            R.id.img_add -> {

                initPopup()

            }
            R.id.img_popup_left -> {
                MobclickAgent.onEvent(MainApplication.INSTANCE, UmengAccountConstants.UNIVERSALCARD)
                // A style type of 2 opens the structure card and 1 opens the discussion card. A
                // missing bean or any other value only shows a toast.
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
            R.id.li_composition_type -> {

                // isSelectDraw records which panel is open (false means content category).
                // tv_reset reads it so that only that panel's selection is cleared.
                isSelectDraw = false
                initTypeContent()
                showPopupChangeColor(false)
                showPopupChangeContentColor(true)
                initIdeaContent(false, true)
            }
            R.id.li_material_type -> {
                isfirstDraw = false
                // isfirstDraw is cleared only here, when the central idea panel is opened.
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

            // Only "complete" reloads the list, from page 1, after the new selection is applied.
            // The outside-tap branches below only update the labels.
            R.id.tv_complete -> {
                databind.reSelectDraw.visibility = View.GONE
                showPopupChangeColor(false)
                showPopupChangeContentColor(false)
                // An empty name falls back to the placeholder label. The names start as "", so the
                // placeholders show until something is picked.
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
            // This branch hides both the selection panel and the material popup. view_select_draw
            // hides only the selection panel.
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


}
