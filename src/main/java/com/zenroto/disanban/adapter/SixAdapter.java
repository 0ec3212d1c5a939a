/*
 * Turns a list of maps into single TextView rows, reusing the views the list hands back. A row
 * with no "type" key is shown as a plain line.
 */
package com.zenroto.disanban.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenroto.disanban.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows each row's "data". Rows whose "type" is "title" are section headers: bold on grey.
 */
public class SixAdapter extends BaseAdapter {

    private ArrayList<HashMap<String, String>> list;
    private Context context;

    public SixAdapter(ArrayList<HashMap<String, String>> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is cast straight to TextView, so the item_six layout's root must be one.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = (TextView) View.inflate(context, R.layout.item_six, null);
        }
        boolean isTitle = "title".equals(list.get(position).get("type"));
        textView.setText(list.get(position).get("data"));
        // Typeface and background are both set for every row, so a reused header view does not
        // stay bold or grey when it shows a plain line.
        textView.setTypeface(null, isTitle ? Typeface.BOLD : Typeface.NORMAL);
        textView.setBackgroundColor(isTitle ? context.getResources().getColor(R.color.colorHeader) : Color.TRANSPARENT);
        return textView;
    }
}
