/*
 * Shows two notice lists, one per page of a ViewPager, with three segment tab bars that all carry
 * the same two titles. initData fills dataList1 or dataList2 depending on which title string it
 * receives, and those lists are handed to the two SimpleCardFragment pages, so the fills come
 * first. Tapping a tab in any bar moves the pager to that position, while scrolling the pager
 * updates only the third bar.
 */
package com.zenroto.disanban.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity

import com.zenroto.disanban.R
import com.zenroto.disanban.adapter.FragmentAdapterK
import com.zenroto.disanban.frag.SimpleCardFragment
import com.zenroto.disanban.tab.OnTabSelectListener
import com.zenroto.disanban.tab.SegmentTabLayout

class NoticeActivityK : AppCompatActivity(), ViewPager.OnPageChangeListener {

    /**
     * Page order here matches mTitles, so tab index i and pager page i refer to the same list.
     */
    var fragList = ArrayList<Fragment>()
    var dataList1 = ArrayList<HashMap<String, Any>>()
    var dataList2 = ArrayList<HashMap<String, Any>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notice)
        val mTitles = arrayOf(
                resources.getString(R.string.notice_str1),
                resources.getString(R.string.notice_str2)
        )
        // Each call appends a fixed set of entries to the list matching its argument; calling
        // again would add the same entries twice, and a string matching neither title adds
        // nothing.
        initData(resources.getString(R.string.notice_str1))
        initData(resources.getString(R.string.notice_str2))
        fragList.add(SimpleCardFragment.getInstance(resources.getString(R.string.notice_str1), dataList1))
        fragList.add(SimpleCardFragment.getInstance(resources.getString(R.string.notice_str2), dataList2))
        findViewById<SegmentTabLayout>(R.id.notice_tab1).setTabData(mTitles)
        findViewById<SegmentTabLayout>(R.id.notice_tab2).setTabData(mTitles)
        findViewById<SegmentTabLayout>(R.id.notice_tab3).setTabData(mTitles)
        findViewById<ViewPager>(R.id.notice_vp).adapter = FragmentAdapterK(fragList, this, supportFragmentManager)
        // The three listeners behave the same: a tap sets the pager's current page to the tapped
        // position, and reselecting an already selected tab does nothing.
        findViewById<SegmentTabLayout>(R.id.notice_tab1).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                findViewById<ViewPager>(R.id.notice_vp).currentItem = position
            }

            override fun onTabReselect(position: Int) {

            }
        })
        findViewById<SegmentTabLayout>(R.id.notice_tab2).setOnTabSelectListener(object : OnTabSelectListener{
            override fun onTabSelect(position: Int) {
                findViewById<ViewPager>(R.id.notice_vp).currentItem = position
            }

            override fun onTabReselect(position: Int) {
            }
        })
        findViewById<SegmentTabLayout>(R.id.notice_tab3).setOnTabSelectListener(object : OnTabSelectListener{
            override fun onTabSelect(position: Int) {
                findViewById<ViewPager>(R.id.notice_vp).currentItem = position
            }

            override fun onTabReselect(position: Int) {
            }
        })
        findViewById<ViewPager>(R.id.notice_vp).addOnPageChangeListener(this)
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * Called repeatedly while the pager moves, with position being the page at the left edge;
     * dragging from page 0 toward 1 keeps reporting 0 until the scroll settles, so the third bar
     * switches only once page 1 fills the view. The first two bars are not updated here.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        findViewById<SegmentTabLayout>(R.id.notice_tab3).currentTab = position
    }

    override fun onPageSelected(position: Int) {

    }

    /**
     * Values are typed Any, and every entry carries the same two keys, "time" and "name".
     */
    fun initData(str: String) {
        if (str == resources.getString(R.string.notice_str1)) {
            // A new HashMap is made for every entry; reusing one map would add the same object
            // several times, all showing the last values put.
            var map: HashMap<String, Any> = HashMap()
            map.put("time", "2017-09-26")
            map.put("name", "维护公告")
            dataList1.add(map)
            map = HashMap()
            map.put("time", "2017-09-24")
            map.put("name", "故障公告")
            dataList1.add(map)
            map = HashMap()
            map.put("time", "2017-09-21")
            map.put("name", "升级公告")
            dataList1.add(map)
            map = HashMap()
            map.put("time", "2017-09-20")
            map.put("name", "维护公告")
            dataList1.add(map)
            map = HashMap()
            map.put("time", "2017-09-14")
            map.put("name", "变更公告")
            dataList1.add(map)
            map = HashMap()
            map.put("time", "2017-09-10")
            map.put("name", "升级公告")
            dataList1.add(map)
            map = HashMap()
            map.put("time", "2017-08-28")
            map.put("name", "变更公告")
            dataList1.add(map)
            map = HashMap()
            map.put("time", "2017-08-15")
            map.put("name", "升级公告")
            dataList1.add(map)
        } else if (str == resources.getString(R.string.notice_str2)) {
            var map: HashMap<String, Any> = HashMap()
            map.put("time", "2017-09-24")
            map.put("name", "站内通知信")
            dataList2.add(map)
            map = HashMap()
            map.put("time", "2017-09-21")
            map.put("name", "站内通知信")
            dataList2.add(map)
            map = HashMap()
            map.put("time", "2017-09-14")
            map.put("name", "站内通知信")
            dataList2.add(map)
        }
    }

}
