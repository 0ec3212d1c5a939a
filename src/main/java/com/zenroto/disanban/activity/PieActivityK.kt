/*
 * Hosts FragmentEight in the pie_fly container and sets the toolbar title from the "title" Intent
 * extra.
 */
package com.zenroto.disanban.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.TextView

import com.zenroto.disanban.R
import com.zenroto.disanban.frag.FragmentEight

class PieActivityK : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pie)
        findViewById<TextView>(R.id.tv_toolbar_title).text = intent.getStringExtra("title")
        // On recreation the fragment manager restores the earlier fragment itself, so adding only
        // on first creation avoids a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.pie_fly, FragmentEight()).commit()
        }
    }

}
