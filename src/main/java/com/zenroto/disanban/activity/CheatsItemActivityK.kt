/*
 * Shows one tip chosen by whoever starts this screen: the "name" and "context" string extras of
 * the launching Intent fill a title and a scrollable body, under a toolbar whose left icon closes
 * the activity.
 */
package com.zenroto.disanban.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zenroto.disanban.R

class CheatsItemActivityK : AppCompatActivity() {

    /**
     * getStringExtra returns null when an extra is missing, which is why both fields are nullable;
     * a null text leaves its view empty.
     */
    var context: String? = null
    var title: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cheats_item)
        //tooBar设置
        findViewById<ImageView>(R.id.iv_toolbar_left).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_toolbar_left).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_toolbar_title).text = "秘籍指导"
        title = intent.getStringExtra("name")
        context = intent.getStringExtra("context")
        findViewById<TextView>(R.id.cheats_item_title_tv).text = title
        findViewById<TextView>(R.id.cheats_item_context_tv).text = context
        findViewById<TextView>(R.id.cheats_item_context_tv).movementMethod = ScrollingMovementMethod()
    }

}
