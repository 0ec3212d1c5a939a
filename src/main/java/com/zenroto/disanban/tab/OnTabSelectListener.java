/*
 * Tab listener that receives only the tab index, with selecting and reselecting handled
 * separately.
 */
package com.zenroto.disanban.tab;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
