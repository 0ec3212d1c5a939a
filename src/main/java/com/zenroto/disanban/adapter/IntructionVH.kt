/*
 * Finds a play_detail_item row's title and content TextViews once, so PlayDetailAdapterK can reuse
 * them from the view's tag.
 */
package com.zenroto.disanban.adapter

import android.view.View
import android.widget.TextView

import com.zenroto.disanban.R

class IntructionVH(var viewItem: View) {
    val titleTv: TextView
    val contentTv: TextView

    init {
        titleTv = viewItem.findViewById(R.id.paly_item_title) as TextView
        contentTv = viewItem.findViewById(R.id.paly_item_context) as TextView
    }
}
