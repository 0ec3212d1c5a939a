/*
 * Lists the newest draws of one lottery. onCreate reads the "title" and "typecode" extras, binds
 * dataList to the list through a SimpleAdapter, shows a loading dialog and calls postAsynHttp with
 * a path built from the type code and ROWS. The reply arrives on OkHttp's worker thread, where the
 * dialog is dismissed. A failure or a rate-limit reply ends in a toast; otherwise the rows are
 * parsed and added to dataList on the UI thread.
 */
package com.zenroto.disanban.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zenroto.disanban.R;
import com.zenroto.disanban.bean.TicketBean;
import com.zenroto.disanban.utils.LoadingDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 开奖结果页：列出所选彩种最近的开奖期号、号码与时间
 */
public class GridTicketActivity extends AppCompatActivity {

    /** How many of the newest draws are asked for. */
    private static final int ROWS = 10;
    /**
     * Only changed on the UI thread, where the adapter reads it.
     */
    private ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
    private SimpleAdapter adapter;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_ticket);
        findViewById(R.id.iv_toolbar_left).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_toolbar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(getIntent().getStringExtra("title"));
        // These keys must match the keys put into each row map in onResponse; a key missing from a
        // map leaves its text view empty.
        adapter = new SimpleAdapter(this, dataList, R.layout.item_ticket,
                new String[]{"expect", "opencode", "opentime"},
                new int[]{R.id.ticket_item_expect, R.id.ticket_item_code, R.id.ticket_item_time});
        ((ListView) findViewById(R.id.grid_ticket_lv)).setAdapter(adapter);

        loadingDialog = LoadingDialog.getInstance(this);
        loadingDialog.setMessage("加载开奖中...");
        loadingDialog.setSpinnerType(2);
        loadingDialog.show();
        // For a type code such as pl3 the path ends in pl3-10.json.
        postAsynHttp("http://f.apiplus.net/" + getIntent().getStringExtra("typecode") + "-" + ROWS + ".json");
    }

    /**
     * Sends a POST with an empty form body, as FragmentEight does, and lists the draws of the reply.
     */
    private void postAsynHttp(String url) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder().url(url).post(new FormBody.Builder().build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                showToast("加载失败，请检查网络连接!");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read before the dialog is dismissed, and the rate-limit check
                // is a plain substring test on that text, so a busy reply is caught before any
                // parsing.
                final String str = response.body().string();
                loadingDialog.dismiss();
                if (str.contains("请求频率过快")) {
                    showToast("请求频率过快，请稍后重试!");
                    return;
                }
                // Parsing and list changes are posted to the UI thread because this callback runs
                // on OkHttp's worker thread, and the adapter must only change where the list reads
                // it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TicketBean bean = TicketBean.objectFromData(str);
                        // The row count comes from the reply's rows field, not from ROWS: asking
                        // for ten and getting rows 5 lists five draws, in the reply's order.
                        for (int i = 0; i < bean.getRows(); i++) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            // An expect of 2017270 is shown as 第2017270期.
                            map.put("expect", "第" + bean.getData().get(i).getExpect() + "期");
                            map.put("opencode", bean.getData().get(i).getOpencode());
                            map.put("opentime", bean.getData().get(i).getOpentime());
                            dataList.add(map);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void showToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(GridTicketActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
