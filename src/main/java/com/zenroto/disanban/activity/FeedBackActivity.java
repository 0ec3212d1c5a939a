/*
 * Collects feedback text on a page whose toolbar shows a back arrow and the title 意见反馈. Tapping
 * the submit button checks the text box: an empty entry keeps the page open with a prompt, and
 * anything else gets a thank-you toast and closes the page.
 */
package com.zenroto.disanban.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenroto.disanban.R;

/**
 * 意见反馈页
 */
public class FeedBackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // The left toolbar icon is hidden until made visible here, and then closes the page like a
        // back button.
        findViewById(R.id.iv_toolbar_left).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_toolbar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("意见反馈");
        findViewById(R.id.feedback_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means an entry of only spaces or line breaks counts as empty and
                // gets the prompt.
                String text = ((EditText) findViewById(R.id.feedback_et)).getText().toString().trim();
                if (text.isEmpty()) {
                    Toast.makeText(FeedBackActivity.this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(FeedBackActivity.this, "感谢您的反馈!", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }
}
