/*
 * Presents a dialog-like screen whose contents depend on the "state" intent extra. Before
 * choosing, it narrows the window to 80% of the display width and stops touches outside from
 * dismissing it. With "notice", the title comes from "name", the body from a resource string
 * picked by matching "state2", and the time from "time". With "network", initData fills dataList,
 * a SimpleAdapter shows it in the ListView, and tapping a row toasts its route name and finishes.
 * The bottom button finishes the activity in every state.
 */
package com.zenroto.disanban.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.Button
import android.widget.ListView
import android.widget.SimpleAdapter
import android.widget.TextView
import android.widget.Toast

import com.zenroto.disanban.R

/**
 * 设置界面跳出的详细信息弹窗
 */
class SettingDetailActivityK : Activity() {
    /**
     * One map per route, keyed "item1" for the route label and "item2" for the latency text; the
     * SimpleAdapter mapping and the click toast both read these keys, so the three places must
     * stay in step.
     */
    var dataList: ArrayList<HashMap<String, String>> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, since window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_setting_detail)
        //弹窗宽度设为屏幕宽度的80%
        val m = windowManager
        val d = m.defaultDisplay
        val p = window.attributes
        // Width is in pixels and truncated to an int, so a 1080-pixel display gives an 864-pixel
        // dialog; the height is left as the window already had it.
        p.width = (d.width * 0.8).toInt()
        // Writing the attributes back is what applies the new width to the window.
        window.attributes = p
        //点击空白区域不关闭
        setFinishOnTouchOutside(false)


        //获取通知内容
        if (intent.getStringExtra("state") != null) {
            if (intent.getStringExtra("state") == "notice") {
                findViewById<TextView>(R.id.setting_detail_title_tv).text = intent.getStringExtra("name")
                val str = intent.getStringExtra("state2")
                // state2 must equal a prefix resource string plus one digit. notice_str1 with 0 to
                // 7 picks notice_str1_con1 to con8, and notice_str2 with 0 to 2 picks
                // notice_str2_con1 to con3, so notice_str1 + "3" shows con4. A null or unmatched
                // value leaves tv1 unchanged.
                if (str == resources.getString(R.string.notice_str1) + "0") {
                    findViewById<TextView>(R.id.setting_detail_tv1).text = "发布内容：" + resources.getString(R.string.notice_str1_con1)
                } else if (str == resources.getString(R.string.notice_str1) + "1") {
                    findViewById<TextView>(R.id.setting_detail_tv1).text = "发布内容：" + resources.getString(R.string.notice_str1_con2)
                } else if (str == resources.getString(R.string.notice_str1) + "2") {
                    findViewById<TextView>(R.id.setting_detail_tv1).text = "发布内容：" + resources.getString(R.string.notice_str1_con3)
                } else if (str == resources.getString(R.string.notice_str1) + "3") {
                    findViewById<TextView>(R.id.setting_detail_tv1).text = "发布内容：" + resources.getString(R.string.notice_str1_con4)
                } else if (str == resources.getString(R.string.notice_str1) + "4") {
                    findViewById<TextView>(R.id.setting_detail_tv1).text = "发布内容：" + resources.getString(R.string.notice_str1_con5)
                } else if (str == resources.getString(R.string.notice_str1) + "5") {
                    findViewById<TextView>(R.id.setting_detail_tv1).text = "发布内容：" + resources.getString(R.string.notice_str1_con6)
                } else if (str == resources.getString(R.string.notice_str1) + "6") {
                    findViewById<TextView>(R.id.setting_detail_tv1).text = "发布内容：" + resources.getString(R.string.notice_str1_con7)
                } else if (str == resources.getString(R.string.notice_str1) + "7") {
                    findViewById<TextView>(R.id.setting_detail_tv1).text = "发布内容：" + resources.getString(R.string.notice_str1_con8)
                } else if (str == resources.getString(R.string.notice_str2) + "0") {
                    findViewById<TextView>(R.id.setting_detail_tv1).text = "发布内容：" + resources.getString(R.string.notice_str2_con1)
                } else if (str == resources.getString(R.string.notice_str2) + "1") {
                    findViewById<TextView>(R.id.setting_detail_tv1).text = "发布内容：" + resources.getString(R.string.notice_str2_con2)
                } else if (str == resources.getString(R.string.notice_str2) + "2") {
                    findViewById<TextView>(R.id.setting_detail_tv1).text = "发布内容：" + resources.getString(R.string.notice_str2_con3)
                }
                // A missing "time" extra is concatenated as the text "null".
                findViewById<TextView>(R.id.setting_detail_tv2).text = "发布时间：" + intent.getStringExtra("time")
                findViewById<TextView>(R.id.setting_detail_tv3).visibility = View.GONE
                findViewById<TextView>(R.id.setting_detail_tv4).visibility = View.GONE
            }
            //网络选择
            else if (intent.getStringExtra("state") == "network") {
                findViewById<TextView>(R.id.setting_detail_title_tv).text = "线路选择"
                findViewById<TextView>(R.id.setting_detail_tv1).text = "温馨提示：时间越短，上网越快哦！"
                findViewById<TextView>(R.id.setting_detail_tv1).setTextColor(resources.getColor(R.color.colorAccent))
                findViewById<TextView>(R.id.setting_detail_tv2).visibility = View.GONE
                findViewById<TextView>(R.id.setting_detail_tv3).visibility = View.GONE
                findViewById<TextView>(R.id.setting_detail_tv4).visibility = View.GONE
                // The list appears only in this mode, with the hint row above it and the other
                // text rows hidden.
                findViewById<ListView>(R.id.setting_detail_lv).visibility = View.VISIBLE
                //初始化数据
                initData()
                //为列表添加适配器
                val adapter = SimpleAdapter(this, dataList,
                        R.layout.item_network, arrayOf("item1", "item2"),
                        intArrayOf(R.id.list_net_item_tv1, R.id.list_net_item_tv2))
                // Values under "item1" and "item2" in each map go to the row's two TextViews in
                // that order.
                findViewById<ListView>(R.id.setting_detail_lv).adapter=adapter
                //列表点击事件
               findViewById<ListView>(R.id.setting_detail_lv).setOnItemClickListener(object :AdapterView.OnItemClickListener{
                   override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                       // position indexes dataList directly, which holds because the adapter is
                       // backed by this same list.
                       Toast.makeText(this@SettingDetailActivityK,"已切换为"+dataList[position]["item1"],Toast.LENGTH_SHORT).show()
                       // Finishing right after show still lets the toast appear, because a toast
                       // is not tied to this activity's window.
                       finish()
                   }
               })
            }
        }
        //关闭弹窗
        findViewById<Button>(R.id.setting_detail_btn).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Reached in every mode, including when no state was given.
                finish()
            }
        })
    }
    //生成线路列表，延迟为1到300毫秒的随机值
    fun initData() {
        // Six fresh maps are appended in route order 01 to 06, which is the order the list shows;
        // each call adds six more without clearing. For example, a random draw of 0.5 gives 150
        // after truncation, which is shown as "延迟151ms".
        var map = HashMap<String, String>()
        map.put("item1", "线路01")
        map.put("item2", "延迟" + (1 + (Math.random() * 300).toInt()) + "ms")
        dataList.add(map)
        var map1 = HashMap<String, String>()
        map1.put("item1", "线路02")
        map1.put("item2", "延迟" + (1 + (Math.random() * 300).toInt()) + "ms")
        dataList.add(map1)
        var map2 = HashMap<String, String>()
        map2.put("item1", "线路03")
        map2.put("item2", "延迟" + (1 + (Math.random() * 300).toInt()) + "ms")
        dataList.add(map2)
        var map3 = HashMap<String, String>()
        map3.put("item1", "线路04")
        map3.put("item2", "延迟" + (1 + (Math.random() * 300).toInt()) + "ms")
        dataList.add(map3)
        var map4 = HashMap<String, String>()
        map4.put("item1", "线路05")
        map4.put("item2", "延迟" + (1 + (Math.random() * 300).toInt()) + "ms")
        dataList.add(map4)
        var map5 = HashMap<String, String>()
        map5.put("item1", "线路06")
        map5.put("item2", "延迟" + (1 + (Math.random() * 300).toInt()) + "ms")
        dataList.add(map5)
    }
}
