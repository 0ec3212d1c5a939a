/*
 * Binds a list of maps to item_list_view rows, with the state string choosing one of two row
 * styles. Rows are recycled through a FirstHolder kept in each view's tag, so every bind must
 * overwrite the views it uses. State "0" hides the second text and loads the row's "img" resource
 * through Glide, then shows a colorAccent-tinted copy. State "1" shows the "time" text and a fixed
 * notice icon.
 */
package com.zenroto.disanban.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.zenroto.disanban.R
import com.zenroto.disanban.utils.BitmapUtil

class FirstAdapterK(val list: ArrayList<HashMap<String, Any>>?,
                    val context: Context, val state: String) : BaseAdapter() {
    override fun getCount(): Int {
        // list must be non-null; a null list makes the non-null assertion throw here and in
        // getItem.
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
        var holder: FirstHolder
        // A row is inflated only when no recycled view is offered. Its holder is stored in the tag
        // so later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_list_view, null)
            holder = FirstHolder(convertView)
            convertView!!.tag = holder
        } else {
            holder = convertView.tag as FirstHolder
        }
        if (holder.itemTv1 != null) {
            // A missing "name" key yields null, which toString turns into the text "null".
            holder.itemTv1.text = list?.get(position)?.get("name").toString()
        }
        // Any state other than "0" or "1" binds only the name. Visibility and image then stay as
        // inflated, or as the recycled row last had them.
        when (state) {
            "0" -> {
                holder.itemTv2.visibility = View.GONE
                // The "img" value must be an Int resource id; any other type fails the cast with
                // ClassCastException.
                Glide.with(context).load(list?.get(position)?.get("img") as Int)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into<BitmapImageViewTarget>(object : BitmapImageViewTarget(holder.itemIv) {
                            override fun onResourceReady(bitmap: Bitmap, glideAnimation: GlideAnimation<in Bitmap>?) {
                                // super displays the untinted bitmap first; the lines below then
                                // swap in the tinted one.
                                super.onResourceReady(bitmap, glideAnimation)
                                //图片染成当前主题颜色
                                val tintBitmap = BitmapUtil.tintBitmap(bitmap, context.resources.getColor(R.color.colorAccent))
                                if (holder.itemIv != null) {
                                    holder.itemIv.setImageBitmap(tintBitmap)
                                }
                            }
                        })
                holder.itemV.visibility = View.VISIBLE
            }
            "1" -> {
                holder.itemTv2.visibility = View.VISIBLE
                if (holder.itemTv2 != null) {
                    holder.itemTv2.text = list?.get(position)?.get("time").toString()
                }
                Glide.with(context).load(R.mipmap.icon_notice)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(holder.itemIv)
                holder.itemV.visibility = View.VISIBLE
            }
        }
        return convertView

    }

    /**
     * Looks up the four row views once per inflated row.
     */
    class FirstHolder(viewItem: View) {
        val itemTv1: TextView = viewItem.findViewById(R.id.list_six_item_tv1) as TextView
        val itemTv2: TextView = viewItem.findViewById(R.id.list_six_item_tv2) as TextView
        val itemIv: ImageView = viewItem.findViewById(R.id.list_six_item_url) as ImageView
        val itemV: View = viewItem.findViewById(R.id.list_six_item_v)
    }
}
