package com.landezo.fullcomposition.app.my

import android.app.Dialog
import android.support.v4.widget.SwipeRefreshLayout
import android.util.Log
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.landezo.fullcomposition.app.adapter.recyclerview.ContentEdittextAdapter
import com.landezo.fullcomposition.app.adapter.recyclerview.MaterialSelectAdapter
import com.landezo.fullcomposition.app.adapter.recyclerview.MyCreateMaterialSelectAdapter
import com.landezo.fullcomposition.app.base.BaseActivity
import com.landezo.fullcomposition.app.data.respone.composition.CompositionBean
import com.landezo.fullcomposition.app.data.respone.composition.CompositionDataPageBean
import com.landezo.fullcomposition.app.fragment.HomePageFragment
import com.landezo.fullcomposition.constants.Constants
import com.landezo.fullcomposition.databinding.ActivityNewCompositionWriteBinding
import com.landezo.fullcomposition.library.net.subscribe.DataSubscribe
import com.landezo.fullcomposition.library.net.utils.OnSuccessAndFaultListener
import com.landezo.fullcomposition.library.net.utils.OnSuccessAndFaultSub
import com.landezo.fullcomposition.library.utils.StringUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Type

class NewCompositionWriteActivity :BaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    private var bean: CompositionBean?=null
    /**
     * 作文id
     */
    var textId = 0

    lateinit var databind: ActivityNewCompositionWriteBinding
    lateinit var adapter: MaterialSelectAdapter
    /**
     * The paging state size and current is shared by initData and initPopupData.
     */
    var size = 10
    var current = 1
    lateinit var adapterMaterial: MyCreateMaterialSelectAdapter

    var type = 2
    lateinit var adapterContent: ContentEdittextAdapter
    lateinit var dialog: Dialog



    fun initPopupData() {
        val jsonObject = JSONObject()
        jsonObject.put("id", Constants.userInfoStore.id)
        jsonObject.put("materialLevelType", Constants.LITTLESTYLE)
        jsonObject.put("size", size)
        jsonObject.put("current", current)
        // A value of 0 means nothing is selected, and the key is left out of the request.
        if (selectIdeaMomentId != 0) {
            jsonObject.put("combinationTypeId", selectIdeaMomentId)
        }
        if (selectContentMomentId != 0) {
            jsonObject.put("contentId", selectContentMomentId)
        }
        jsonObject.put("materialTypes", materialListType)
        jsonObject.put("materialLevelType", Constants.LITTLESTYLE)
        DataSubscribe.requstTwo(
            "findContentList",
            "composition",
            jsonObject,
            OnSuccessAndFaultSub(object : OnSuccessAndFaultListener {


                override fun onSuccess(resultString: String) {
                    // The refresh indicator is stopped before parsing, so it stops even when the
                    // response is not a success.
                    databind.refreshLayout.isRefreshing = false
                    val gson = Gson()
                    val jsonObject = JSONObject(resultString)
                    val listType: Type =
                        object : TypeToken<ArrayList<CompositionBean?>?>() {}.type
                    // A missing code reads as -1, so a response without one is treated as a
                    // failure.
                    if (jsonObject.optInt("code", -1) == 0) {
                        val `object` = jsonObject.optJSONObject("data")
                        val listObject = `object`.optJSONObject("contentList")
                        val materialDataStr = listObject.optString("records")
                        if (!StringUtils.isEmpty(materialDataStr)) {
                            val materialDataList: List<CompositionBean?>? =
                                gson.fromJson(materialDataStr, listType)
                            if (materialDataList != null) {
                                // Fewer records than size marks the last page, e.g. size 10 with 7
                                // records calls setBottom(true); a full page of 10 calls
                                // setBottom(false).
                                if (materialDataList.size < size) {
                                    setBottom(true)
                                } else {
                                    setBottom(false)
                                }
                                // Both list requests show their results in the same recyclerView,
                                // so page 1 attaches this request's adapter and replaces its list,
                                // while later pages append.
                                if (current == 1) {
                                    databind.recyclerView.adapter = adapter
                                    adapter.refreshList(materialDataList)
                                } else {
                                    adapter.addList(materialDataList)
                                }
                            }
                        }
                    } else {
                        // On a non-zero code current steps back by one, so the page counter does
                        // not keep a page that failed to load.
                        current--
                    }
                }

                override fun onFault(errorMsg: String) {
                    // A failed request also steps current back by one and stops the refresh
                    // indicator.
                    current--
                    databind.refreshLayout.isRefreshing = false

                }

            })
        )
    }

    private var selectIdeaMomentId = 0
    private var selectContentMomentId = 0
    private var materialListType = JSONArray()


    /**
     * 获取写作文素材列表
     */
    fun initData() {
        val jsonObject = JSONObject()
        jsonObject.put("userId", Constants.userInfoStore.id)
        jsonObject.put("size", size)
        jsonObject.put("current", current)
        jsonObject.put("articleType", 1)
        jsonObject.put("materialLevelType", Constants.LITTLESTYLE)
        DataSubscribe.requstTwo(
            "compositionList",
            "composition",
            jsonObject,
            OnSuccessAndFaultSub(object : OnSuccessAndFaultListener {


                override fun onSuccess(resultString: String) {
                    databind.refreshLayout.isRefreshing = false
                    val gson = Gson()
                    val jsonObject = JSONObject(resultString)
                    val bean = gson.fromJson(
                        jsonObject.optString("data"),
                        CompositionDataPageBean::class.java
                    )
                    // The body is parsed before the code is checked, but it is only used when the
                    // code is 0.
                    if (jsonObject.optInt("code", -1) == 0) {
                        if (bean != null && bean.composition != null && bean.composition!!.records != null) {
                            // Only a short page calls setBottom here; a full page leaves the
                            // bottom state as it was.
                            if (bean.composition!!.records!!.size < size) {
                                //加载全部
                                setBottom(true)
                            }
                            // Page 1 swaps the recyclerView over to adapterMaterial and replaces
                            // its list; later pages append.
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
        // A title is only required when type is 2.
        if (databind.etTitle.text.toString().length == 0 && type == 2) {
            Toast.makeText(this, "请输入作文标题", Toast.LENGTH_SHORT).show()
            return
        }
        val stringBuffer = StringBuffer()
        for (i: String in adapterContent.getList()) {
            // With more than one entry every entry, the last included, gets a trailing newline,
            // e.g. ["a","b"] gives "a\nb\n". A single entry is appended as it is.
            if (adapterContent.getList().size > 1) {
                stringBuffer.append(i).append("\n")
            } else {
                stringBuffer.append(i)
            }
        }
        // An empty list, or only empty entries, yields an empty string and stops the save.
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
        val jsonObject = JSONObject()
        // articleType is 2 when type is 2 and 1 for any other type.
        jsonObject.put("articleType", if (type == 2) 2 else 1)
        // The id is sent only when bean holds a nonzero id; otherwise the request carries no id.
        if (bean != null && bean!=null&&bean!!.id!=0) {
            jsonObject.put("id", bean!!.id)
        }
        jsonObject.put("literaryStyleType", Constants.LITTLESTYLE)
        jsonObject.put("userId", Constants.userInfoStore.id)
        jsonObject.put("title", databind.etTitle.text.toString())
        jsonObject.put("content", content)
        jsonObject.put("materialLevelType", Constants.LITTLESTYLE)
        // The dialog is shown once per save, and both callbacks dismiss it.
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
                        val bean = gson.fromJson(
                            jsonObject.optString("data"),
                            CompositionBean::class.java
                        )
                        // The posted event string depends on type, so listeners can tell a saved
                        // composition from saved material.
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
}
