/*
 * Builds the main screen: four fragments in a ViewPager under a SegmentTabLayout titled 购彩, 秘籍, 我的
 * and 设置, with tab i showing page i. Tapping a tab moves the pager, and a swipe moves the tab
 * highlight through onPageSelected. The two listeners never feed each other in a loop, because
 * setCurrentTab restyles the tabs without calling the tab listener.
 */
package com.zenroto.disanban.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.zenroto.disanban.R;
import com.zenroto.disanban.adapter.FragmentAdapterK;
import com.zenroto.disanban.frag.FragmentFourK;
import com.zenroto.disanban.frag.FragmentOneK;
import com.zenroto.disanban.frag.FragmentSeven;
import com.zenroto.disanban.frag.FragmentSix;
import com.zenroto.disanban.tab.OnTabSelectListener;
import com.zenroto.disanban.tab.SegmentTabLayout;

import java.util.ArrayList;

/**
 * 主界面：底部标签切换购彩、秘籍、我的、设置四个页面
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ArrayList<Fragment> fragList = new ArrayList<Fragment>();
        fragList.add(new FragmentSix());
        fragList.add(new FragmentSeven());
        fragList.add(new FragmentOneK());
        fragList.add(new FragmentFourK());
        final ViewPager viewPager = (ViewPager) findViewById(R.id.main_vp);
        final SegmentTabLayout tabLayout = (SegmentTabLayout) findViewById(R.id.main_tab);
        // All pages stay alive, so no page builds its view, and runs initData, a second time.
        viewPager.setOffscreenPageLimit(fragList.size() - 1);
        viewPager.setAdapter(new FragmentAdapterK(fragList, this, getSupportFragmentManager()));
        // Titles must keep the same order and count as fragList, since positions pass unchanged
        // between the tab row and the pager.
        tabLayout.setTabData(new String[]{"购彩", "秘籍", "我的", "设置"});
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            // Tapping the tab that is already shown does nothing.
            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }
        });
    }
}
