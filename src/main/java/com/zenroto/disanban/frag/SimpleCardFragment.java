/*
 * Shows a list of notices and opens a detail screen for the tapped one. getInstance packs the
 * title and rows into the arguments. onCreateView reads them back and binds them to a
 * FirstAdapterK, and onItemClick builds the detail intent from the tapped row.
 */
package com.zenroto.disanban.frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenroto.disanban.R;
import com.zenroto.disanban.activity.SettingDetailActivityK;
import com.zenroto.disanban.adapter.FirstAdapterK;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 通知列表页：每行显示名称与时间，点击打开详情弹窗
 */
public class SimpleCardFragment extends Fragment implements AdapterView.OnItemClickListener {

    private String title;
    private ArrayList<HashMap<String, Object>> dataList;

    /**
     * Rows are maps with "name" and "time". Row i opens its detail with state2 = title + i. Both
     * travel in the arguments, so a fragment that the manager restores after recreation has them.
     */
    public static SimpleCardFragment getInstance(String title, ArrayList<HashMap<String, Object>> dataList) {
        SimpleCardFragment sf = new SimpleCardFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putSerializable("dataList", dataList);
        sf.setArguments(args);
        return sf;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read each time the view is built. title and dataList stay null until
        // the first onCreateView, which onItemClick relies on having run.
        title = getArguments().getString("title");
        dataList = (ArrayList<HashMap<String, Object>>) getArguments().getSerializable("dataList");
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_simple_card, container, false);
        listView.setAdapter(new FirstAdapterK(dataList, getActivity(), "1"));
        listView.setOnItemClickListener(this);
        return listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), SettingDetailActivityK.class);
        intent.putExtra("state", "notice");
        // String.valueOf turns a missing name or time into the text "null" instead of throwing.
        intent.putExtra("name", String.valueOf(dataList.get(position).get("name")));
        intent.putExtra("time", String.valueOf(dataList.get(position).get("time")));
        // With title 公告 and the third row tapped, state2 is 公告2.
        intent.putExtra("state2", title + position);
        startActivity(intent);
    }
}
