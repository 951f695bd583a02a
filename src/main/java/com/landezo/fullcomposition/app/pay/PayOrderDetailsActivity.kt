/*
 * Shows the price and video list of one video group before purchase, and forwards the fetched data
 * to PayOrderActivity when the buy button is tapped. onCreate reads the video identifiers from the
 * launching intent. It then calls initView, which sets up the title bar, the list and the scroll
 * listener, and finally calls initData to request the group's videos. The scroll listener fades
 * the title bar and tab strip in once the first section reaches the bottom of the strip, and
 * highlights the tab of the section in view. Tapping a tab smooth-scrolls to that section and
 * stamps timeClick, so the listener leaves the highlight alone for one second.
 */
package com.landezo.fullcomposition.app.pay

import android.app.Dialog
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Build
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.umeng.analytics.MobclickAgent
import com.landezo.fullcomposition.R
import com.landezo.fullcomposition.app.adapter.recyclerview.PayOrderDetailsAdapter
import com.landezo.fullcomposition.app.base.BaseActivity
import com.landezo.fullcomposition.app.data.VideoBean
import com.landezo.fullcomposition.application.MainApplication
import com.landezo.fullcomposition.constants.Constants
import com.landezo.fullcomposition.constants.UmengAccountConstants
import com.landezo.fullcomposition.databinding.ActivityPayOrderDetailsBinding
import com.landezo.fullcomposition.library.net.subscribe.DataSubscribe
import com.landezo.fullcomposition.library.net.utils.OnSuccessAndFaultListener
import com.landezo.fullcomposition.library.net.utils.OnSuccessAndFaultSub
import com.landezo.fullcomposition.library.utils.AppManager
import com.landezo.fullcomposition.library.utils.AppUtils
import com.landezo.fullcomposition.library.utils.DIalogUtils
import com.landezo.fullcomposition.library.utils.OnNavigationStateListener
import com.landezo.fullcomposition.library.utils.StringUtils
import com.landezo.fullcomposition.library.utils.SystemStyleStatusUtils
import com.landezo.fullcomposition.library.utils.Utils

import java.lang.reflect.Type

import org.json.JSONObject

class PayOrderDetailsActivity : BaseActivity() {

    /**
     * Both are set in initView before initData or the scroll listener runs. List position 0 holds
     * the two section anchor views that the scroll and tab code measure.
     */
    lateinit var adapter: PayOrderDetailsAdapter
    lateinit var linearLayoutManager: LinearLayoutManager

    lateinit var databind: ActivityPayOrderDetailsBinding
    /**
     * Created in onCreate and shown in initData. It is dismissed by either network callback, or by
     * onDestroy, which also nulls it, so the callbacks use safe calls.
     */
    var dialog: Dialog? = null

    var heightOne = 0
    var heightTwo = 0

    /**
     * A tab tap sets isClick and timeClick. For 1000 ms afterwards, scroll events return early,
     * resetting isClick, so the positions passed during the smooth scroll cannot flip the
     * highlight the tap already set.
     */
    var isClick = false
    var timeClick: Long = 0


    /**
     * These come from the launching intent, default to 0 when absent, and are passed unchanged to
     * PayOrderActivity.
     */
    var videoId = 0
    //本课视频位
    var videoStep = 0
    //视频分组Id
    var videoGroupId = 0

    var payType = 1


    /**
     * setContentView must run first because every later step uses databind. When
     * Utils.getStateBar() reports 0, the status height falls back to the common_dp20 dimension.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        databind = DataBindingUtil.setContentView(this, R.layout.activity_pay_order_details)
        if (Utils.getStateBar() == 0) {
            setStatusHeight(resources.getDimensionPixelOffset(R.dimen.common_dp20))
        } else {
            setStatusHeight(Utils.getStateBar())
        }
        SystemStyleStatusUtils.setLightStatusBar(this, false)

        videoId = intent.getIntExtra("videoId", 0)
        videoStep = intent.getIntExtra("videoStep", 0)
        videoGroupId = intent.getIntExtra("videoGroupId", 0)
        videoUrl = intent.getStringExtra("videoUrl")
        videoPicture = intent.getStringExtra("videoPicture")
        dialog = DIalogUtils.createLoadingDialog(this, null, width, heigth)
        // initView ends by calling initData, so the request is sent only after the adapter exists
        // to receive its list.
        initView()
    }


    /**
     * Posts findVideoInfo with the current user id and videoGroupId. On success it fills the buy
     * price and the list; on failure it only dismisses the loading dialog.
     */
    fun initData() {
        val jsonObject = JSONObject()
        jsonObject.put("userId", Constants.userInfoStore.id)
        jsonObject.put("videoGroupId", videoGroupId)
        dialog!!.show()
        DataSubscribe.requstTwo("findVideoInfo",
                "video",
                jsonObject,
                OnSuccessAndFaultSub(object : OnSuccessAndFaultListener {
                    override fun onFault(errorMsg: String) {
                        dialog?.dismiss()
                    }

                    override fun onSuccess(resultString: String) {
                        // The dialog is dismissed on every reply (onDestroy may have dropped it
                        // already); a blank result or a code other than 0 leaves price and list
                        // unchanged.
                        dialog?.dismiss()
                        if (!StringUtils.isEmpty(resultString)) {
                            val dataJson: JSONObject = JSONObject(resultString)
                            if (dataJson.optInt("code", -1) == 0) {
                                // Keeps the raw text of the data field, replacing the "[]" default
                                // that the buy button checks before it opens the order screen.
                                data = dataJson.optString("data")
                                val gson: Gson = Gson()
                                val type: Type = object : TypeToken<MutableList<VideoBean>>() {}.type
                                val lists: MutableList<VideoBean>? = gson.fromJson(dataJson.optString("data"), type)
                                // The price comes from the first element's parentVideoMoney. A
                                // reply of "[]" parses to an empty list, so the button text and
                                // list stay as they were, although data has already been
                                // overwritten.
                                if (null != lists && lists.size > 0) {
                                    databind.tvBuy.setText("购买: ￥${lists[0].parentVideoMoney}")
                                    adapter.refreshList(lists)
                                }
                            }
                        }
                    }
                }))
    }


    fun initView() {


        // On KitKat and later, the bar is made taller by statusHeight and padded down by the same
        // amount, so its contents sit below the status bar. Older versions get only the base
        // height.
        if (null != databind.frame) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                databind.frame!!.layoutParams.height = resources.getDimensionPixelOffset(R.dimen.common_top_height_lower) + statusHeight
                databind.frame!!.setPadding(0, statusHeight, 0, 0)
            } else {
                databind.frame!!.layoutParams.height = resources.getDimensionPixelOffset(R.dimen.common_top_height_lower)
            }
        }
        databind.frame!!.setBackgroundColor(resources.getColor(R.color.ffffff))
        val tvTitle: TextView = databind.frame!!.findViewById<TextView>(R.id.title_bar_title)
        // The title text depends on Constants.LITTLESTYLE: one text for 1 and the other for any
        // other value.
        if (Constants.LITTLESTYLE == 1) {
            tvTitle.text = "7步满分议论文"
        } else {
            tvTitle.text = "7步满分记叙文"
        }
        tvTitle.setTextColor(resources.getColor(R.color.text_color_black))
        val liBack = databind.frame!!.findViewById<LinearLayout>(R.id.li_back)
        liBack.visibility = View.VISIBLE
        // The bar starts fully transparent. onClick ignores back and tab taps until the scroll
        // listener sets the alpha to exactly 1f.
        databind.frame!!.alpha = 0f
        linearLayoutManager = LinearLayoutManager(this)
        databind.recyclerView.layoutManager = linearLayoutManager
        adapter = PayOrderDetailsAdapter(this)
        databind.recyclerView.adapter = adapter

        databind.nestedScrollView.setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            val holder = linearLayoutManager.findViewByPosition(0)
            if (holder != null) {
                val viewOne = holder.findViewById<View>(R.id.view_course_info_tip)
                val viewTwo = holder.findViewById<View>(R.id.view_chapter_info_tip)


                val frame = databind.liFrame
                // scroll offsets at which each section reaches the bottom of the tab bar
                val topOne = viewOne.top - (frame.top + (frame.bottom - frame.top))
                val topTwo = viewTwo.top - (frame.top + (frame.bottom - frame.top))





                // At or past topOne, both bars become opaque and the status bar turns light. Past
                // topTwo, the second tab is highlighted, otherwise the first. Above topOne, both
                // bars go back to transparent.
                if (scrollY >= topOne) {
                    databind.frame!!.alpha = 1f
                    databind.liFrame.alpha = 1f
                    SystemStyleStatusUtils.setLightStatusBar(this@PayOrderDetailsActivity, true)
                    if (scrollY > topTwo) {
                        // Within one second of a tab tap, the highlight is left as the tap set it.
                        if (System.currentTimeMillis() - timeClick < 1000) {
                            isClick = false
                            return@setOnScrollChangeListener
                        }
                        databind.imgOne.visibility = View.GONE
                        databind.imgTwo.visibility = View.VISIBLE


                        databind.tvOne.setTextColor(resources.getColor(R.color.black_cc))
                        databind.tvTwo.setTextColor(resources.getColor(R.color.text_color_blue))
                    } else {
                        if (System.currentTimeMillis() - timeClick < 1000) {
                            isClick = false
                            return@setOnScrollChangeListener
                        }

                        databind.imgOne.visibility = View.VISIBLE
                        databind.imgTwo.visibility = View.GONE

                        databind.tvTwo.setTextColor(resources.getColor(R.color.black_cc))
                        databind.tvOne.setTextColor(resources.getColor(R.color.text_color_blue))
                    }
                } else {
                    SystemStyleStatusUtils.setLightStatusBar(this@PayOrderDetailsActivity, false)
                    databind.frame!!.alpha = 0f
                    databind.liFrame.alpha = 0f
                }
            }
        }
        initClick()
        initData()
    }

    /**
     * "[]" means nothing has been fetched yet. The buy button does nothing while data still equals
     * it.
     */
    var data: String = "[]"
    var videoUrl: String = ""
    var videoPicture: String = ""


    /**
     * Back, both tabs and the buy button all report to this activity's onClick.
     */
    fun initClick() {
        databind.frame!!.findViewById<View>(R.id.li_back).setOnClickListener(this)
        databind.liOne.setOnClickListener(this)
        databind.liTwo.setOnClickListener(this)
        databind.tvBuy.setOnClickListener(this)
    }


    private val SDK_PAY_FLAG: Int = 1


    /**
     * The dialog is dismissed before super.onDestroy only when it is showing, and only then
     * nulled. A later network reply then finds null and skips the dismiss.
     */
    override fun onDestroy() {
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
            dialog = null
        }
        super.onDestroy()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Back only finishes the activity while the title bar is fully shown, that is, after
            // scrolling past the first section.
            R.id.li_back -> {
                if (databind.frame!!.alpha == 1f) {
                    AppManager.getAppManager().finishActivity(this)
                }
            }
            // The highlight is set before scrolling, and timeClick is stamped so the following
            // scroll events keep it. The target is the same topOne the listener uses, so the
            // scroll stops where the bars stay opaque.
            R.id.li_one -> {
                if (databind.frame!!.alpha == 1f) {
                    isClick = true
                    timeClick = System.currentTimeMillis()
                    databind.imgOne.visibility = View.VISIBLE
                    databind.imgTwo.visibility = View.GONE
                    databind.tvOne.setTextColor(resources.getColor(R.color.text_color_blue))
                    databind.tvTwo.setTextColor(resources.getColor(R.color.black_cc))


                    val holder = linearLayoutManager.findViewByPosition(0)
                    if (holder != null) {
                        val viewOne = holder.findViewById<View>(R.id.view_course_info_tip)


                        val frame = databind.liFrame
                        val topOne = viewOne.top - (frame.top + (frame.bottom - frame.top))
                        databind.nestedScrollView.smoothScrollTo(0, topOne)
                    }
                }
            }
            // Mirrors the first tab, but uses the chapter anchor and the topTwo offset.
            R.id.li_two -> {
                if (databind.frame!!.alpha == 1f) {
                    isClick = true
                    timeClick = System.currentTimeMillis()
                    databind.imgOne.visibility = View.GONE
                    databind.imgTwo.visibility = View.VISIBLE
                    databind.tvTwo.setTextColor(resources.getColor(R.color.text_color_blue))
                    databind.tvOne.setTextColor(resources.getColor(R.color.black_cc))

                    val holder = linearLayoutManager.findViewByPosition(0)
                    if (holder != null) {
                        val viewTwo = holder.findViewById<View>(R.id.view_chapter_info_tip)


                        val frame = databind.liFrame
                        val topTwo = viewTwo.top - (frame.top + (frame.bottom - frame.top))
                        databind.nestedScrollView.smoothScrollTo(0, topTwo)
                    }
                }

            }

            R.id.tv_buy -> {
                // Ignored until a successful reply has replaced the "[]" default.
                if ("[]" == data) {
                    return
                }
                // Logs the buy event to the analytics service, choosing the event by LITTLESTYLE
                // the same way the title is chosen.
                if (Constants.LITTLESTYLE == 1) {
                    MobclickAgent.onEvent(MainApplication.INSTANCE, UmengAccountConstants.VIDEO_BUY_DISCCUSS)
                } else {
                    MobclickAgent.onEvent(MainApplication.INSTANCE, UmengAccountConstants.VIDEO_BUY)
                }
                // The target screen receives the raw data JSON plus the intent values this screen
                // was started with.
                val intent: Intent = Intent(this, PayOrderActivity::class.java)
                intent.putExtra("data", data)
                intent.putExtra("videoId", videoId)
                intent.putExtra("videoGroupId", videoGroupId)
                intent.putExtra("videoStep", videoStep)
                intent.putExtra("videoUrl", videoUrl)
                intent.putExtra("videoPicture", videoPicture)

                startActivity(intent)
            }
        }
    }

    /**
     * Pads the bottom of liAll by the navigation bar height while that bar is shown, and by 0
     * otherwise. Android versions from KitKat Watch up use the AppUtils listener; older ones use
     * isNavigationBarShow and getNavigationBarHeight.
     */
    override fun onResume() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            AppUtils.isNavigationBarExist(this, object : OnNavigationStateListener {
                override fun onNavigationState(isShow: Boolean, height: Int) {
                    if (isShow) {
                        databind.liAll.setPadding(0, 0, 0, height)
                    } else {
                        databind.liAll.setPadding(0, 0, 0, 0)
                    }
                }
            })
        } else {
            if (isNavigationBarShow()) {
                databind.liAll.setPadding(0, 0, 0, getNavigationBarHeight(this))
            } else {
                databind.liAll.setPadding(0, 0, 0, 0)
            }
        }
        super.onResume()
    }

}
