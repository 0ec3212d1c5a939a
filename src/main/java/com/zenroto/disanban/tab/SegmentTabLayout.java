/*
 * Draws a horizontal strip of clickable text tabs and reports taps to one OnTabSelectListener.
 * setTabData rebuilds the tabs and selects the first. A click either reports a reselect, or
 * restyles through setCurrentTab and then reports the new position. setCurrentTab itself never
 * calls the listener, so callers can sync the strip from elsewhere without echoes.
 */
package com.zenroto.disanban.tab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenroto.disanban.R;

/**
 * A row of equal tabs. The selected tab is filled with the accent colour and has white text; the
 * others show accent text on white.
 */
public class SegmentTabLayout extends LinearLayout {

    private int currentTab;
    private OnTabSelectListener listener;

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Builds one tab per title; the first tab starts selected.
     */
    public void setTabData(String[] titles) {
        // Old tabs are dropped, so calling setTabData again replaces the set instead of adding to
        // it.
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == currentTab) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                        return;
                    }
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                }
            });
            // Width 0 with weight 1 splits the row evenly: four titles get a quarter each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentTab(0);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * A position outside the range of tabs is stored but leaves every tab styled as unselected;
     * before setTabData there are no tabs, so only the value is kept.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        int accent = getResources().getColor(R.color.colorAccent);
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == currentTab);
            tab.setBackgroundColor(i == currentTab ? accent : Color.WHITE);
            tab.setTextColor(i == currentTab ? Color.WHITE : accent);
        }
    }
}
