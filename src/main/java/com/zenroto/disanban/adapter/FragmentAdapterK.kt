/*
 * Supplies a pager with fragments from the given list by position; fragList is that same list, so
 * the count follows later changes to it.
 */
package com.zenroto.disanban.adapter

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class FragmentAdapterK(fragments: ArrayList<Fragment>, context: Context, fm: FragmentManager?) : FragmentPagerAdapter(fm) {
    var fragList: ArrayList<Fragment> = fragments

    override fun getCount(): Int {
        return fragList.size
    }

    override fun getItem(arg: Int): Fragment {

        return fragList[arg]
    }
}
