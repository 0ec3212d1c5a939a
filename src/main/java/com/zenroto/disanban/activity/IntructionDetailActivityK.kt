/*
 * Lists six fixed play-rule sections in a ListView. initData builds one map per section, pairing a
 * literal heading under "title" with a string resource under "context", and onCreate passes that
 * list to PlayDetailAdapterK, so initData has to run before the adapter is built.
 */
package com.zenroto.disanban.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import com.zenroto.disanban.R
import com.zenroto.disanban.adapter.PlayDetailAdapterK

class IntructionDetailActivityK : AppCompatActivity() {

    var dataList: ArrayList<HashMap<String,String>>? = null
    var myAdapter: PlayDetailAdapterK? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, because requesting a window feature after the content is
        // set throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE)//去掉标题栏
        setContentView(R.layout.activity_detail)
        initData()
        findViewById<ImageView>(R.id.iv_toolbar_left).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_toolbar_left).setOnClickListener{finish()}
        findViewById<TextView>(R.id.tv_toolbar_title).text = "玩法说明"

        myAdapter = PlayDetailAdapterK(dataList,this)
        findViewById<ListView>(R.id.detail_lv).adapter = myAdapter
    }

    fun initData() {
        // Any earlier list is emptied and then replaced by a new one, so each call leaves exactly
        // six entries rather than appending to old ones.
        if (this.dataList != null) {
            this.dataList?.clear()
        }
        this.dataList = ArrayList()
        // Each section gets its own HashMap, and the six are added in the order they are listed on
        // screen.
        val map1 = HashMap<String,String>()
        map1.put("title", "1 第一球 ~ 第五球")
        map1.put("context", resources.getString(R.string.paly_1))
        this.dataList?.add(map1)
        val map2 = HashMap<String,String>()
        map2.put("title", "2 总和")
        map2.put("context", resources.getString(R.string.paly_2))
        this.dataList?.add(map2)
        val map3 = HashMap<String,String>()
        map3.put("title", "3 前三特殊玩法：豹子 > 顺子 > 对子 > 半顺 > 杂六")
        map3.put("context", resources.getString(R.string.paly_3))
        this.dataList?.add(map3)
        val map4 = HashMap<String,String>()
        map4.put("title", "4 中三特殊玩法：豹子 > 顺子 > 对子 > 半顺 > 杂六")
        map4.put("context", resources.getString(R.string.paly_4))
        this.dataList?.add(map4)
        val map5 = HashMap<String,String>()
        map5.put("title", "5 后三特殊玩法：豹子 > 顺子 > 对子 > 半顺 > 杂六")
        map5.put("context", resources.getString(R.string.paly_5))
        this.dataList?.add(map5)
        val map6 = HashMap<String,String>()
        map6.put("title", "6 龙虎和特殊玩法：龙 > 虎 > 和 (0为最小，9为最大)")
        map6.put("context", resources.getString(R.string.paly_6))
        this.dataList?.add(map6)
    }

}
