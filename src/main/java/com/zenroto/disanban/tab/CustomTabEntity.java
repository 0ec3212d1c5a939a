/*
 * Describes one tab entry: a title and two drawable resource ids, one for the unselected state and
 * one for the selected state.
 */
package com.zenroto.disanban.tab;

import android.support.annotation.DrawableRes;

public interface CustomTabEntity {
    /**
     * 获取Tab显示的文字
     */
    String getTabTitle();

    /**
     * 获取Tab默认显示的图标
     */
    @DrawableRes
    int getTabUnselectedIcon();

    /**
     * 获取Tab选中后显示的图标
     */
    @DrawableRes
    int getTabSelectedIcon();
}
