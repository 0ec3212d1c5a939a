/*
 * Shows a list of string maps as play_detail_item rows, each with its "title" and "context"
 * values. Rows are reused through an IntructionVH stored in the view tag.
 */
package com.zenroto.disanban.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.zenroto.disanban.R

import java.util.ArrayList
import java.util.HashMap

class PlayDetailAdapterK(val list: ArrayList<HashMap<String, String>>?,
                         val context: Context) : BaseAdapter() {
    override fun getCount(): Int {
        // The list must not be null; otherwise the non-null assertion throws here and in getItem.
        return list!!.size
    }

    override fun getItem(position: Int): Any {
        return list!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        var holder: IntructionVH
        // Only a fresh inflation creates a holder; recycled rows reuse the one in their tag, and
        // both texts are rewritten on every bind.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.play_detail_item, null)
            holder = IntructionVH(convertView)
            convertView!!.tag = holder
        } else {
            holder = convertView.tag as IntructionVH
        }
        if (holder.titleTv != null) {
            holder.titleTv.text = list?.get(position)?.get("title")
        }
        if (holder.contentTv != null) {
            holder.contentTv.text = list?.get(position)?.get("context")
        }
        return convertView
    }


}
