/*
 * Shows a grid of ticket types, a three-image banner with dot indicators, and two panels that open
 * a chart screen. initViews looks up the views and shows the grid while hiding the list. initData
 * then fills the grid from two string arrays and an icon table, fills the pager and ties the dots
 * to its pages, so it needs the views found first. A grid tap sends the tapped type's title and a
 * code picked by position to GridTicketActivity. A page change moves the disabled dot through
 * currentIndex, and each panel tap opens PieActivityK with its own title.
 */
package com.zenroto.disanban.frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zenroto.disanban.R;
import com.zenroto.disanban.activity.GridTicketActivity;
import com.zenroto.disanban.activity.PieActivityK;
import com.zenroto.disanban.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 购彩页面
 */
public class FragmentSix extends BaseFragment implements AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener, View.OnClickListener {

    private ListView mListView;
    private GridView mGridView;
    private ViewPager mViewPager;
    private ViewPagerAdapter vpAdapter;
    /**
     * Page views for the banner; initData fills it with one ImageView per entry in pics before the
     * pager gets its adapter.
     */
    private ArrayList<View> views = new ArrayList<View>();
    /**
     * Banner images in page order. Its length (3) sets the page count, the size of points, and the
     * valid range 0 to 2 in setCurDot.
     */
    private static final int[] pics = {R.mipmap.icon_banner3, R.mipmap.icon_banner1,
            R.mipmap.icon_banner2};
    /**
     * One indicator per banner page, taken from the children of mLinearLayout by initPoint. The
     * dot of the shown page is disabled and the rest are enabled.
     */
    private ImageView[] points;
    /**
     * Index of the page whose dot is currently disabled; it starts at 0 in initPoint and is
     * changed only by setCurDot.
     */
    private int currentIndex;
    private LinearLayout mLinearLayout;
    private LinearLayout mPieLay1, mPieLay2;
    private String[] items;
    private String[] introitems;
    /**
     * Icons are matched to items by index, so the string arrays read in initData must have no more
     * entries than this table's ten, or the fill loop throws ArrayIndexOutOfBoundsException.
     */
    private int[] imgs = {R.mipmap.icon_dlt, R.mipmap.icon_fc3d, R.mipmap.icon_pl3, R.mipmap.icon_11dj, R.mipmap.icon_7lc,
            R.mipmap.icon_6j1, R.mipmap.icon_ssq, R.mipmap.icon_11x5,
            R.mipmap.icon_sise, R.mipmap.icon_6j1
    };
    /**
     * One map per grid cell, holding name (a string), img (a drawable resource id as an Integer)
     * and intro (a string).
     */
    private ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_six, null);
        mGridView = (GridView) view.findViewById(R.id.frag_six_gv);
        mGridView.setVisibility(View.VISIBLE);
        mListView = (ListView) view.findViewById(R.id.frag_six_lv);
        mListView.setVisibility(View.GONE);
        mViewPager = (ViewPager) view.findViewById(R.id.frag_six_vp);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.frag_six_lay);
        mPieLay1 = (LinearLayout) view.findViewById(R.id.frag_six_lay1);
        mPieLay1.setOnClickListener(this);
        mPieLay2 = (LinearLayout) view.findViewById(R.id.frag_six_lay2);
        mPieLay2.setOnClickListener(this);

        return view;
    }

    @Override
    protected void initData() {
        // items and introitems are read in parallel: introitems needs at least as many entries as
        // items, since the loop indexes both with the same i.
        items = getActivity().getResources().getStringArray(R.array.small_type1);
        introitems = getActivity().getResources().getStringArray(R.array.small_introduce_type1);
        for (int i = 0; i < items.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("name", items[i]);
            map.put("img", imgs[i]);
            map.put("intro", introitems[i]);
            dataList.add(map);
        }

        String[] from = new String[]{"name", "img","intro"};
        // SimpleAdapter pairs from and to by index, binding name to the text view and img to the
        // image view; an Integer bound to an ImageView is taken as a resource id.
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), dataList, R.layout.six_list_item, from, new int[]{R.id.six_item_tv, R.id.six_item_iv});
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);
        mGridView.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);

        vpAdapter = new ViewPagerAdapter(views);
        points = new ImageView[pics.length];
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView iv;
        // One ImageView per banner image; all of them share the single mParams instance and crop
        // to fill the page.
        for (int i = 0; i < pics.length; i++) {
            iv = new ImageView(getActivity());
            iv.setLayoutParams(mParams);
            iv.setImageResource(pics[i]);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            views.add(iv);
        }
        // The pages are already in views before the adapter is set, so the pager sees all three
        // from the start.
        mViewPager.setAdapter(vpAdapter);
        mViewPager.setOnPageChangeListener(this);
        // Must come after points is allocated above, because initPoint writes into that array.
        initPoint();

    }

    /**
     * Empty; nothing is cleared, so dataList and views keep their entries.
     */
    @Override
    protected void clearData() {

    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent itemIntent = new Intent();
        // position is the grid cell index and follows the order of items. Cells 0 to 9 each send
        // items[position] as title together with a fixed typecode, and any other position starts
        // nothing. For example, a tap on cell 3 sends items[3] with typecode pl5.
        switch (position) {
            case 0:
                itemIntent.putExtra("title", items[position]);
                itemIntent.putExtra("typecode", "dlt");
                itemIntent.setClass(getActivity(), GridTicketActivity.class);
                startActivity(itemIntent);
                break;
            case 1:
                itemIntent.putExtra("title", items[position]);
                itemIntent.putExtra("typecode", "fc3d");
                itemIntent.setClass(getActivity(), GridTicketActivity.class);
                startActivity(itemIntent);
                break;
            case 2:
                itemIntent.putExtra("title", items[position]);
                itemIntent.putExtra("typecode", "pl3");
                itemIntent.setClass(getActivity(), GridTicketActivity.class);
                startActivity(itemIntent);
                break;
            case 3:
                itemIntent.putExtra("title", items[position]);
                itemIntent.putExtra("typecode", "pl5");
                itemIntent.setClass(getActivity(), GridTicketActivity.class);
                startActivity(itemIntent);
                break;
            case 4:
                itemIntent.putExtra("title", items[position]);
                itemIntent.putExtra("typecode", "qlc");
                itemIntent.setClass(getActivity(), GridTicketActivity.class);
                startActivity(itemIntent);
                break;
            case 5:
                itemIntent.putExtra("title", items[position]);
                itemIntent.putExtra("typecode", "qxc");
                itemIntent.setClass(getActivity(), GridTicketActivity.class);
                startActivity(itemIntent);
                break;
            case 6:
                itemIntent.putExtra("title", items[position]);
                itemIntent.putExtra("typecode", "ssq");
                itemIntent.setClass(getActivity(), GridTicketActivity.class);
                startActivity(itemIntent);
                break;
            case 7:
                itemIntent.putExtra("title", items[position]);
                itemIntent.putExtra("typecode", "zcbqc");
                itemIntent.setClass(getActivity(), GridTicketActivity.class);
                startActivity(itemIntent);
                break;
            case 8:
                itemIntent.putExtra("title", items[position]);
                itemIntent.putExtra("typecode", "zcjqc");
                itemIntent.setClass(getActivity(), GridTicketActivity.class);
                startActivity(itemIntent);
                break;
            case 9:
                itemIntent.putExtra("title", items[position]);
                itemIntent.putExtra("typecode", "zcsfc");
                itemIntent.setClass(getActivity(), GridTicketActivity.class);
                startActivity(itemIntent);
                break;
            default:
                break;
        }

    }

    /**
     * Not used for the indicator; only onPageSelected moves the dots.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the indicator in step with the banner each time a new page becomes the selected
        // one.
        setCurDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 切换到指定的轮播页
     */
    private void setCurView(int position) {
        if (position < 0 || position >= pics.length) {
            return;
        }

        mViewPager.setCurrentItem(position);
    }

    /**
     * 将指示点切换到当前页，当前页的点设为不可用状态
     */
    private void setCurDot(int positon) {
        // Positions outside 0 to pics.length - 1 are ignored, and re-selecting the current page
        // leaves the dots unchanged.
        if (positon < 0 || positon > pics.length - 1 || currentIndex == positon) {
            return;
        }

        // Disables the new dot, re-enables the old one, then records the new index. For example,
        // moving from page 0 to page 2 disables points[2], enables points[0] and sets currentIndex
        // to 2.
        points[positon].setEnabled(false);
        points[currentIndex].setEnabled(true);

        currentIndex = positon;
    }

    /**
     * 从布局中取出指示点，并选中第一个
     */
    private void initPoint() {

        // Expects mLinearLayout to hold at least pics.length ImageView children in page order. A
        // missing child makes the next line throw NullPointerException, and a child of another
        // type makes the cast throw ClassCastException.
        for (int i = 0; i < pics.length; i++) {
            points[i] = (ImageView) mLinearLayout.getChildAt(i);
            points[i].setEnabled(true);
            points[i].setTag(i);
        }

        // Page 0 is shown first, so its dot starts disabled to match.
        currentIndex = 0;
        points[currentIndex].setEnabled(false);
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        // Switches on the id of the clicked panel. Both cases open PieActivityK and differ only in
        // the title extra: pie_name1 for the first panel and pie_name2 for the second.
        switch (v.getId()) {
            case R.id.frag_six_lay1:
                intent.putExtra("title", getResources().getString(R.string.pie_name1));
                intent.setClass(getActivity(), PieActivityK.class);
                startActivity(intent);
                break;
            case R.id.frag_six_lay2:
                intent.setClass(getActivity(), PieActivityK.class);
                intent.putExtra("title", getResources().getString(R.string.pie_name2));
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
