/*
 * Shows three tappable rows, each with an icon tinted to the accent colour, plus a label with the
 * installed version name. initViews inflates R.layout.fragment_four and stores the rows, icons and
 * label in nullable fields. initData then reads those fields, so it needs initViews to have run
 * first, or the safe calls skip the listeners. The first row opens FeedBackActivity only when
 * NetUtils reports a connection, the second opens IntructionDetailActivityK, and the third shows
 * the version name in a toast.
 */
package com.zenroto.disanban.frag

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.zenroto.disanban.R
import com.zenroto.disanban.activity.FeedBackActivity
import com.zenroto.disanban.activity.IntructionDetailActivityK
import com.zenroto.disanban.utils.BitmapUtil
import com.zenroto.disanban.utils.NetUtils

class FragmentFourK : BaseFragment() {

    /**
     * Shared by the first two row listeners. Each listener calls setClass before startActivity, so
     * the target set by one click is overwritten by the next.
     */
    var intent = Intent()

    var lay1:LinearLayout?=null
    var lay2:LinearLayout?=null
    var lay3:LinearLayout?=null

    var img1:ImageView?=null
    var img2:ImageView?=null
    var img3:ImageView?=null

    var versionText:TextView?=null

    /**
     * Each view is looked up by id and cast to its widget type, so a layout whose ids belong to
     * other widget types fails here with a ClassCastException.
     */
    override fun initViews(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater?.inflate(R.layout.fragment_four, container, false)
        lay1 = view?.findViewById<View>(R.id.frag_four_lay1) as LinearLayout
        lay2 = view?.findViewById<View>(R.id.frag_four_lay2) as LinearLayout
        lay3 = view?.findViewById<View>(R.id.frag_four_lay3) as LinearLayout

        img1 = view?.findViewById<View>(R.id.frag_four_iv1) as ImageView
        img2 = view?.findViewById<View>(R.id.frag_four_iv2) as ImageView
        img3 = view?.findViewById<View>(R.id.frag_four_iv3) as ImageView

        versionText = view?.findViewById<View>(R.id.frag_four_version) as TextView

        return view

    }

    override fun initData() {
        // packinfo is read once here for the label; the third row's listener reads it again when
        // it is clicked.
        val manager = activity.packageManager
        val packinfo = manager.getPackageInfo(activity.packageName, 0)

        // The tinted bitmap becomes the placeholder, so the icon already shows in the accent
        // colour while Glide is still loading.
        var bit1 = BitmapUtil.drawableToBitmap(resources.getDrawable(R.mipmap.icon_fankui))
        bit1 = BitmapUtil.tintBitmap(bit1, resources.getColor(R.color.colorAccent))
        var drawable1 = BitmapDrawable(bit1)
        // When the load finishes, super.onResourceReady puts the untinted bitmap into img1, and
        // the override then replaces it with a tinted copy. DiskCacheStrategy.SOURCE caches the
        // loaded source data rather than a transformed result. The same steps repeat below for
        // img2 and img3.
        Glide.with(activity).load(R.mipmap.icon_fankui).asBitmap().placeholder(drawable1).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(object : BitmapImageViewTarget(img1) {
            override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>?) {
                super.onResourceReady(resource, glideAnimation)
                val img = BitmapUtil.tintBitmap(resource, resources.getColor(R.color.colorAccent))
                img1?.setImageBitmap(img)
            }
        })

        var bit2 = BitmapUtil.drawableToBitmap(resources.getDrawable(R.mipmap.icon_help))
        bit2 = BitmapUtil.tintBitmap(bit2, resources.getColor(R.color.colorAccent))
        var drawable2 = BitmapDrawable(bit2)
        Glide.with(activity).load(R.mipmap.icon_help).asBitmap().placeholder(drawable2).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(object : BitmapImageViewTarget(img2) {
            override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>?) {
                super.onResourceReady(resource, glideAnimation)
                val img = BitmapUtil.tintBitmap(resource, resources.getColor(R.color.colorAccent))
                img2?.setImageBitmap(img)
            }
        })

        var bit3 = BitmapUtil.drawableToBitmap(resources.getDrawable(R.mipmap.icon_gengxin))
        bit3 = BitmapUtil.tintBitmap(bit3, resources.getColor(R.color.colorAccent))
        var drawable3 = BitmapDrawable(bit3)
        Glide.with(activity).load(R.mipmap.icon_gengxin).asBitmap().placeholder(drawable3).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(object : BitmapImageViewTarget(img3) {
            override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>?) {
                super.onResourceReady(resource, glideAnimation)
                val img = BitmapUtil.tintBitmap(resource, resources.getColor(R.color.colorAccent))
                img3?.setImageBitmap(img)
            }
        })

        // For a versionName of 1.2 the label reads "V 1.2".
        versionText?.text = "V " + packinfo.versionName

        // Without a connection a short toast is shown and no activity starts.
        lay1?.setOnClickListener {
            if (!NetUtils.isNetworkConnected(activity)){
                Toast.makeText(activity, "请优先检查网络连接!", Toast.LENGTH_SHORT).show()
            }else{
                intent?.setClass(activity, FeedBackActivity::class.java)
                startActivity(intent)
            }
        }

        lay2?.setOnClickListener {
            intent?.setClass(activity, IntructionDetailActivityK::class.java)
            startActivity(intent)
        }

        // Reads the package info at click time and shows its versionName in a short toast; no
        // network check is made here.
        lay3?.setOnClickListener {
            val manager = activity.packageManager
            val packinfo = manager.getPackageInfo(activity.packageName, 0)
            Toast.makeText(activity!!, "当前即为最新版本 " + packinfo.versionName, Toast.LENGTH_SHORT).show()
        }

    }

    override fun clearData() {

    }

    override fun setDefaultFragmentTitle(title: String?) {

    }
}
