/*
 * Shows a list of five entries under a non-selectable header view, and starts the matching screen
 * when an entry is tapped. Each entry pairs a name from items with the icon at the same index of
 * imgs. initViews hides the image and grid from R.layout.fragment_five and leaves only the list
 * visible. initData fills dataList, attaches FirstAdapterK and the header, and registers this
 * fragment as the click listener, so onItemClick handles each tap by its position.
 */
package com.zenroto.disanban.frag

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.Toast

import com.zenroto.disanban.R
import com.zenroto.disanban.activity.FeedBackActivity
import com.zenroto.disanban.activity.IntructionDetailActivityK
import com.zenroto.disanban.activity.NoticeActivityK
import com.zenroto.disanban.activity.SettingDetailActivityK
import com.zenroto.disanban.adapter.FirstAdapterK
import com.zenroto.disanban.utils.MyGridView
import com.zenroto.disanban.utils.NetUtils
import com.zenroto.disanban.utils.WaveView

import java.util.ArrayList
import java.util.HashMap

class FragmentOneK : BaseFragment(), AdapterView.OnItemClickListener {


    var gridView: MyGridView? = null
    var imageView: ImageView? = null
    var listView: ListView? = null

    /**
     * Each row is a map with the key "name" holding a String and the key "img" holding a drawable
     * resource id.
     */
    var dataList: ArrayList<HashMap<String, Any>> = ArrayList()

    /**
     * items and imgs are parallel: row i takes items[i] and imgs[i]. imgs therefore needs at least
     * as many entries as items, or initData throws ArrayIndexOutOfBoundsException. This order also
     * fixes the positions handled in onItemClick.
     */
    var items: Array<String> = arrayOf("意见反馈", "玩法帮助", "版本更新", "公告通知", "线路选择")
    val imgs = intArrayOf(R.mipmap.icon_fankui, R.mipmap.icon_help, R.mipmap.icon_gengxin, R.mipmap.icon_advert, R.mipmap.icon_notice)

    override fun initViews(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater?.inflate(R.layout.fragment_five, container, false)
        imageView = view?.findViewById<View>(R.id.frag_one_iv) as ImageView
        imageView?.visibility = View.GONE

        gridView = view?.findViewById<View>(R.id.frag_five_gv) as MyGridView
        gridView?.visibility = View.GONE

        listView = view?.findViewById<View>(R.id.frag_five_lv) as ListView
        listView?.visibility = View.VISIBLE


        return view
    }

    /**
     * Ignores title and returns a new instance with default field values.
     */
    fun getInstance(title: String): FragmentOneK {
        return FragmentOneK()
    }

    override fun initData() {

        // Rows are appended to dataList, which is not cleared here, so each further call adds five
        // more rows.
        for (i in 0..items.size - 1) {
            // For i = 0 the map holds items[0] under "name" and R.mipmap.icon_fankui under "img".
            val map = HashMap<String, Any>()
            map.put("name", items[i])
            map.put("img", imgs[i])
            dataList.add(map)
        }

        val mAdapter = FirstAdapterK(dataList, context, "0")
        listView?.adapter = mAdapter
        listView?.onItemClickListener = this

        val headerView = LayoutInflater.from(context).inflate(R.layout.view_user_header, listView, false)
        // Passing false for isSelectable makes the header non-clickable, so onItemClick is not
        // called for it, and every list entry sits one position later.
        listView?.addHeaderView(headerView, null, false)

        val headerWv = headerView.findViewById<View>(R.id.user_header_wv) as WaveView
        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) //设置布局参数
        lp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL//设置居中
        // On each callback the bottom margin of lp becomes the wave offset truncated to an int,
        // plus 12. For example, y = 30.7 gives a margin of 42.
        headerWv.onWaveAnimationListener = object : WaveView.OnWaveAnimationListener {
            override fun OnWaveAnimation(y: Float) {
                lp.setMargins(0, 0, 0, y.toInt() + 12)
            }
        }

    }

    override fun clearData() {

    }

    override fun setDefaultFragmentTitle(title: String?) {

    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        // A fresh Intent is made for each click, so the "state" extra from position 5 never
        // carries over to the other entries.
        val intent = Intent()
        // Because of the header, position 1 is the first entry in items (feedback), 2 is help, 3
        // is version, 4 is notices and 5 is route selection.
        when (position) {
            // The header's position; nothing happens here.
            0 -> {
            }
            1 -> {
                if (!NetUtils.isNetworkConnected(activity)) {
                    Toast.makeText(activity, "请优先检查网络连接!", Toast.LENGTH_SHORT).show()
                } else {
                    intent.setClass(activity, FeedBackActivity::class.java)
                    startActivity(intent)
                }
            }
            2 -> {
                intent.setClass(activity, IntructionDetailActivityK::class.java)
                startActivity(intent)

            }
            // Reads the package info at click time and shows its versionName in a short toast.
            3 -> {
                val manager = activity.packageManager
                val packinfo = manager.getPackageInfo(activity.packageName, 0)
                Toast.makeText(activity!!, "当前即为最新版本 " + packinfo.versionName, Toast.LENGTH_SHORT).show()
            }
            4 -> {
                intent.setClass(activity, NoticeActivityK::class.java)
                startActivity(intent)
            }
            5 -> {
                // SettingDetailActivityK receives "state" = "network" as its only extra.
                intent.putExtra("state", "network")
                intent.setClass(activity, SettingDetailActivityK::class.java)
                startActivity(intent)
            }
        }

    }
}
