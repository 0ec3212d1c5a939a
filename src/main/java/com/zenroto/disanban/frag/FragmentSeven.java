/*
 * Builds a flat list of 21 rows for a ListView in three groups, each a title row followed by its
 * entries (five, seven and six), with all text read from string resources. initViews inflates the
 * layout and finds the ListView, and initData then fills dataList and hands it to SixAdapter, so
 * initData depends on initViews having run first because it uses mListView. The same dataList
 * backs both the adapter and the click handler. A tap on an entry row opens CheatsItemActivityK
 * with that row's heading and body text, while a tap on a title row does nothing.
 */
package com.zenroto.disanban.frag;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenroto.disanban.R;
import com.zenroto.disanban.activity.CheatsItemActivityK;
import com.zenroto.disanban.adapter.SixAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 秘籍页面
 */
public class FragmentSeven extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Set only in initViews; initData dereferences it, so it is null until the view has been
     * inflated.
     */
    private ListView mListView;
    /**
     * Each map is one row with keys type (title or context), name (the resource key spelled as
     * text), data (the heading text) and context (the body text). An index in this list equals the
     * row's ListView position, which onItemClick relies on.
     */
    private ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the view is not attached to container here.
        View view = inflater.inflate(R.layout.fragment_seven, null);
        mListView = (ListView) view.findViewById(R.id.frag_seven_lv);

        return view;
    }

    @Override
    protected void initData() {
        //一:
        HashMap<String, String> itemMap0 = new HashMap<String, String>();
        // A title row stores its heading under both data and context; onItemClick skips rows of
        // this type, so neither value is sent anywhere from here.
        itemMap0.put("type", "title");
        itemMap0.put("name", "cheats_1");
        itemMap0.put("data", getResources().getString(R.string.cheats_1));
        itemMap0.put("context", getResources().getString(R.string.cheats_1));
        dataList.add(itemMap0);
        // Each entry row pairs a heading string (cheats_title_x_y) with the body string of the
        // same numbers (cheats_context_x_y). Group one fills positions 0 to 5, and this first
        // entry sits at position 1.
        HashMap<String, String> itemMap1 = new HashMap<String, String>();
        itemMap1.put("type", "context");
        itemMap1.put("name", "cheats_title_1_1");
        itemMap1.put("data", getResources().getString(R.string.cheats_title_1_1));
        itemMap1.put("context", getResources().getString(R.string.cheats_context_1_1));
        dataList.add(itemMap1);
        HashMap<String, String> itemMap12 = new HashMap<String, String>();
        itemMap12.put("type", "context");
        itemMap12.put("name", "cheats_title_1_2");
        itemMap12.put("data", getResources().getString(R.string.cheats_title_1_2));
        itemMap12.put("context", getResources().getString(R.string.cheats_context_1_2));
        dataList.add(itemMap12);
        HashMap<String, String> itemMap13 = new HashMap<String, String>();
        itemMap13.put("type", "context");
        itemMap13.put("name", "cheats_title_1_3");
        itemMap13.put("data", getResources().getString(R.string.cheats_title_1_3));
        itemMap13.put("context", getResources().getString(R.string.cheats_context_1_3));
        dataList.add(itemMap13);
        HashMap<String, String> itemMap14 = new HashMap<String, String>();
        itemMap14.put("type", "context");
        itemMap14.put("name", "cheats_title_1_4");
        itemMap14.put("data", getResources().getString(R.string.cheats_title_1_4));
        itemMap14.put("context", getResources().getString(R.string.cheats_context_1_4));
        dataList.add(itemMap14);
        HashMap<String, String> itemMap15 = new HashMap<String, String>();
        itemMap15.put("type", "context");
        itemMap15.put("name", "cheats_title_1_5");
        itemMap15.put("data", getResources().getString(R.string.cheats_title_1_5));
        itemMap15.put("context", getResources().getString(R.string.cheats_context_1_5));
        dataList.add(itemMap15);
        //二:
        HashMap<String, String> itemMap20 = new HashMap<String, String>();
        // The second group starts at position 6, right after group one's title and five entries,
        // and runs to position 13.
        itemMap20.put("type", "title");
        itemMap20.put("name", "cheats_2");
        itemMap20.put("data", getResources().getString(R.string.cheats_2));
        itemMap20.put("context", getResources().getString(R.string.cheats_2));
        dataList.add(itemMap20);
        HashMap<String, String> itemMap21 = new HashMap<String, String>();
        itemMap21.put("type", "context");
        itemMap21.put("name", "cheats_title_2_1");
        itemMap21.put("data", getResources().getString(R.string.cheats_title_2_1));
        itemMap21.put("context", getResources().getString(R.string.cheats_context_2_1));
        dataList.add(itemMap21);
        HashMap<String, String> itemMap22 = new HashMap<String, String>();
        itemMap22.put("type", "context");
        itemMap22.put("name", "cheats_title_2_2");
        itemMap22.put("data", getResources().getString(R.string.cheats_title_2_2));
        itemMap22.put("context", getResources().getString(R.string.cheats_context_2_2));
        dataList.add(itemMap22);
        HashMap<String, String> itemMap23 = new HashMap<String, String>();
        itemMap23.put("type", "context");
        itemMap23.put("name", "cheats_title_2_3");
        itemMap23.put("data", getResources().getString(R.string.cheats_title_2_3));
        itemMap23.put("context", getResources().getString(R.string.cheats_context_2_3));
        dataList.add(itemMap23);
        HashMap<String, String> itemMap24 = new HashMap<String, String>();
        itemMap24.put("type", "context");
        itemMap24.put("name", "cheats_title_2_4");
        itemMap24.put("data", getResources().getString(R.string.cheats_title_2_4));
        itemMap24.put("context", getResources().getString(R.string.cheats_context_2_4));
        dataList.add(itemMap24);
        HashMap<String, String> itemMap25 = new HashMap<String, String>();
        itemMap25.put("type", "context");
        itemMap25.put("name", "cheats_title_2_5");
        itemMap25.put("data", getResources().getString(R.string.cheats_title_2_5));
        itemMap25.put("context", getResources().getString(R.string.cheats_context_2_5));
        dataList.add(itemMap25);
        HashMap<String, String> itemMap26 = new HashMap<String, String>();
        itemMap26.put("type", "context");
        itemMap26.put("name", "cheats_title_2_6");
        itemMap26.put("data", getResources().getString(R.string.cheats_title_2_6));
        itemMap26.put("context", getResources().getString(R.string.cheats_context_2_6));
        dataList.add(itemMap26);
        HashMap<String, String> itemMap27 = new HashMap<String, String>();
        itemMap27.put("type", "context");
        itemMap27.put("name", "cheats_title_2_7");
        itemMap27.put("data", getResources().getString(R.string.cheats_title_2_7));
        itemMap27.put("context", getResources().getString(R.string.cheats_context_2_7));
        dataList.add(itemMap27);

        //三:
        HashMap<String, String> itemMap30 = new HashMap<String, String>();
        // The third group's title lands at position 14 (6 + 1 + 7), and its six entries fill
        // positions 15 to 20.
        itemMap30.put("type", "title");
        itemMap30.put("name", "cheats_3");
        itemMap30.put("data", getResources().getString(R.string.cheats_3));
        itemMap30.put("context", getResources().getString(R.string.cheats_3));
        dataList.add(itemMap30);
        HashMap<String, String> itemMap31 = new HashMap<String, String>();
        itemMap31.put("type", "context");
        itemMap31.put("name", "cheats_title_3_1");
        itemMap31.put("data", getResources().getString(R.string.cheats_title_3_1));
        itemMap31.put("context", getResources().getString(R.string.cheats_context_3_1));
        dataList.add(itemMap31);
        HashMap<String, String> itemMap32 = new HashMap<String, String>();
        itemMap32.put("type", "context");
        itemMap32.put("name", "cheats_title_3_2");
        itemMap32.put("data", getResources().getString(R.string.cheats_title_3_2));
        itemMap32.put("context", getResources().getString(R.string.cheats_context_3_2));
        dataList.add(itemMap32);
        HashMap<String, String> itemMap33 = new HashMap<String, String>();
        itemMap33.put("type", "context");
        itemMap33.put("name", "cheats_title_3_3");
        itemMap33.put("data", getResources().getString(R.string.cheats_title_3_3));
        itemMap33.put("context", getResources().getString(R.string.cheats_context_3_3));
        dataList.add(itemMap33);
        HashMap<String, String> itemMap34 = new HashMap<String, String>();
        itemMap34.put("type", "context");
        itemMap34.put("name", "cheats_title_3_4");
        itemMap34.put("data", getResources().getString(R.string.cheats_title_3_4));
        itemMap34.put("context", getResources().getString(R.string.cheats_context_3_4));
        dataList.add(itemMap34);
        HashMap<String, String> itemMap35 = new HashMap<String, String>();
        itemMap35.put("type", "context");
        itemMap35.put("name", "cheats_title_3_5");
        itemMap35.put("data", getResources().getString(R.string.cheats_title_3_5));
        itemMap35.put("context", getResources().getString(R.string.cheats_context_3_5));
        dataList.add(itemMap35);
        HashMap<String, String> itemMap36 = new HashMap<String, String>();
        itemMap36.put("type", "context");
        itemMap36.put("name", "cheats_title_3_6");
        itemMap36.put("data", getResources().getString(R.string.cheats_title_3_6));
        itemMap36.put("context", getResources().getString(R.string.cheats_context_3_6));
        dataList.add(itemMap36);

        // The adapter is built from dataList, and onItemClick looks rows up in dataList by
        // position, so rows must keep the same order for both. initData appends without clearing,
        // so each further run of it on the same instance adds another full set of 21 rows.
        SixAdapter adapter = new SixAdapter(dataList, getActivity());
        mListView.setAdapter(adapter);
        // Taps are handled by this fragment's own onItemClick below.
        mListView.setOnItemClickListener(this);

    }

    /**
     * Empty; nothing is released or cleared here, so dataList keeps its rows.
     */
    @Override
    protected void clearData() {

    }

    /**
     * Empty; the title passed in is ignored.
     */
    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (dataList != null) {
            if (dataList.get(position).get("type") != null) {
                // Only rows of type context open the detail screen; title rows fall through with
                // no action. For example, position 6 is group two's title and does nothing, while
                // position 7 opens with cheats_title_2_1 as heading and cheats_context_2_1 as
                // body.
                if (dataList.get(position).get("type").equals("context")) {

                    Intent context_intent = new Intent();
                    context_intent.setClass(getActivity(), CheatsItemActivityK.class);
                    // The extra named name carries the row's data value, which is the display
                    // heading and not the name key; the extra named context carries the body text.
                    context_intent.putExtra("name", dataList.get(position).get("data"));
                    context_intent.putExtra("context", dataList.get(position).get("context"));
                    startActivity(context_intent);
                }
            }
        }
    }
}
