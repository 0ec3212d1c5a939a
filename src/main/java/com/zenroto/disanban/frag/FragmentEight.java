/*
 * Downloads recent draw results over HTTP and shows three pie charts, one per position of each
 * three-part draw code, where each slice is the share of draws in which a digit appeared. initData
 * builds the OkHttp client, shows the loading dialog and posts the request. The callback runs on
 * an OkHttp thread, closes the dialog, stops if the fragment has no activity and then moves all
 * view work to the UI thread. On success the reply is parsed into dataList, split into the three
 * position arrays and counted by initPieChart. On failure each chart gets three random slices. The
 * values lists and PieChartData fields are shared by both paths, and every chart uses the same
 * display flags.
 */
package com.zenroto.disanban.frag;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zenroto.disanban.R;
import com.zenroto.disanban.bean.TicketBean;
import com.zenroto.disanban.utils.LoadingDialog;
import com.zenroto.disanban.utils.MyChartColorUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lecho.lib.hellocharts.listener.PieChartOnValueSelectListener;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.PieChartView;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Screen fragment whose lifecycle hooks come from BaseFragment: views are bound in initViews and
 * the network load starts in initData.
 */
public class FragmentEight extends BaseFragment {
    /**
     * One map per parsed reply row, holding item1 (the last six characters of the row's expect)
     * and item2_1 to item2_3 (the first three comma-separated parts of its opencode).
     */
    private ArrayList<HashMap<String, Object>> dataList = new ArrayList<>();
    /**
     * Built by initOkHttpClient, which must run before postAsynHttp dereferences it.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Endpoint that initData posts to; initData assigns it the same value again before the call.
     */
    private String url = "http://f.apiplus.net/pl3-5.json";
    public static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * Shared dialog from LoadingDialog.getInstance; shown in initData and dismissed in both
     * request callbacks.
     */
    private LoadingDialog loadingDialog;
    private PieChartView chart1;
    private PieChartData data1;
    private PieChartView chart2;
    private PieChartData data2;
    private PieChartView chart3;
    private PieChartData data3;
    /**
     * Display flags applied to every PieChartData built here; as set, labels are off, the centre
     * circle is on and slices have no extra spacing.
     */
    private boolean hasLabels = false;
    private boolean hasLabelsOutside = false;
    private boolean hasCenterCircle = true;
    private boolean hasCenterText1 = false;
    private boolean hasCenterText2 = false;
    private boolean isExploded = false;
    private boolean hasLabelForSelected = false;
    /**
     * Slice lists backing the three charts; the failure path and initPieChart both append to them
     * rather than replacing them.
     */
    List<SliceValue> values1 = new ArrayList<>();
    List<SliceValue> values2 = new ArrayList<>();
    List<SliceValue> values3 = new ArrayList<>();
    /**
     * Five slots per position, indexed by reply row; slots with no row stay null and the counting
     * loops skip them.
     */
    private String[] allArr1 = new String[5];
    private String[] allArr2 = new String[5];
    private String[] allArr3 = new String[5];

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the returned view is attached by the fragment machinery,
        // not here.
        View view = inflater.inflate(R.layout.fragment_eight, null);
        chart1 = (PieChartView) view.findViewById(R.id.frag_eight_pie1);
        // Every chart gets its own listener, and each one shows the touched slice's value in a
        // toast.
        chart1.setOnValueTouchListener(new ValueTouchListener());
        chart2 = (PieChartView) view.findViewById(R.id.frag_eight_pie2);
        chart2.setOnValueTouchListener(new ValueTouchListener());
        chart3 = (PieChartView) view.findViewById(R.id.frag_eight_pie3);
        chart3.setOnValueTouchListener(new ValueTouchListener());
        // Kept in a field because initData and both callbacks use it, so it has to exist before
        // initData runs.
        loadingDialog = LoadingDialog.getInstance(getActivity());
        return view;
    }

    @Override
    protected void initData() {
        // The client must exist before postAsynHttp below calls newCall on it.
        initOkHttpClient();
        url = "http://f.apiplus.net/pl3-5.json";
        loadingDialog.setMessage("加载统计中...");
        loadingDialog.setSpinnerType(2);
        loadingDialog.show();
        // Returns at once; the dialog stays up until onFailure or onResponse dismisses it.
        postAsynHttp(url);
    }

    @Override
    protected void clearData() {
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {
    }

    private void initOkHttpClient() {
        // Disk cache in the app's external cache directory, limited to 10 * 1024 * 1024 =
        // 10,485,760 bytes.
        File sdcache = getActivity().getExternalCacheDir();
        int cacheSize = 10 * 1024 * 1024;
        // Connect may take up to 15 seconds and each read or write up to 20; exceeding these ends
        // in onFailure.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cache(new Cache(sdcache.getAbsoluteFile(), cacheSize));
        mOkHttpClient = builder.build();
    }

    private void postAsynHttp(String url) {
        // Empty form, so the request is a POST that carries no fields.
        RequestBody formBody = new FormBody.Builder()
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        // enqueue runs the callbacks on an OkHttp worker thread, which is why chart and toast work
        // below goes through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("ceshi", "onfailure");
                // Dismissed before the activity check, so the dialog closes even when the fragment
                // has already left its activity.
                loadingDialog.dismiss();
                // Null once the screen is left before the reply: then there is nothing to fill.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // fill the charts with random slices when the request fails
                        for (int i = 0; i < 3; ++i) {
                            // Math.random() is in [0, 1), so each slice value falls in [15, 45);
                            // for example 0.5 gives 0.5 * 30 + 15 = 30.
                            SliceValue sliceValue = new SliceValue((float) Math.random() * 30 + 15, ChartUtils.pickColor());
                            values1.add(sliceValue);
                        }
                        // Wraps the whole values1 list, so any slices already in it are drawn as
                        // well.
                        data1 = new PieChartData(values1);
                        data1.setHasLabels(hasLabels);
                        data1.setHasLabelsOnlyForSelected(hasLabelForSelected);
                        data1.setHasLabelsOutside(hasLabelsOutside);
                        data1.setHasCenterCircle(hasCenterCircle);
                        if (isExploded) {
                            data1.setSlicesSpacing(24);
                        }
                        chart1.setPieChartData(data1);
                        for (int i = 0; i < 3; ++i) {
                            SliceValue sliceValue = new SliceValue((float) Math.random() * 30 + 15, ChartUtils.pickColor());
                            values2.add(sliceValue);
                        }
                        data2 = new PieChartData(values2);
                        data2.setHasLabels(hasLabels);
                        data2.setHasLabelsOnlyForSelected(hasLabelForSelected);
                        data2.setHasLabelsOutside(hasLabelsOutside);
                        data2.setHasCenterCircle(hasCenterCircle);
                        if (isExploded) {
                            data2.setSlicesSpacing(24);
                        }
                        chart2.setPieChartData(data2);
                        for (int i = 0; i < 3; ++i) {
                            SliceValue sliceValue = new SliceValue((float) Math.random() * 30 + 15, ChartUtils.pickColor());
                            values3.add(sliceValue);
                        }
                        data3 = new PieChartData(values3);
                        data3.setHasLabels(hasLabels);
                        data3.setHasLabelsOnlyForSelected(hasLabelForSelected);
                        data3.setHasLabelsOutside(hasLabelsOutside);
                        data3.setHasCenterCircle(hasCenterCircle);
                        if (isExploded) {
                            data3.setSlicesSpacing(24);
                        }
                        chart3.setPieChartData(data3);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the full body on the worker thread, keeping network I/O off the UI thread;
                // the final string is then captured by the Runnables below.
                final String str = response.body().string();
                loadingDialog.dismiss();
                Log.i("ceshi", str);
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Plain substring test on the raw reply for the service's rate-limit message; on a
                // match only a toast is shown and the charts stay as they are.
                if (str.contains("请求频率过快")) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "请求频率过快，请稍后重试!", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Parsing happens on the UI thread; everything after it depends on
                            // getRows and getData agreeing on the row count.
                            TicketBean bean = TicketBean.objectFromData(str);
                            // With zero rows nothing is drawn, and the dialog is already gone.
                            if (bean.getRows() > 0) {
                                for (int i = 0; i < bean.getRows(); i++) {
                                    HashMap<String, Object> map = new HashMap<String, Object>();
                                    if (bean.getData().get(i).getExpect() != null) {
                                        // Keeps the last six characters of expect; for a
                                        // ten-character expect this is substring(4, 10).
                                        String item1 = bean.getData().get(i).getExpect().substring(bean.getData().get(i).getExpect().length() - 6,
                                                bean.getData().get(i).getExpect().length());
                                        map.put("item1", item1);
                                    }
                                    // Splits opencode on commas, so "3,7,1" gives ["3", "7", "1"],
                                    // one part per chart position.
                                    String[] temp = bean.getData().get(i).getOpencode().split("[,]");
                                    // Every pass writes the same three keys from temp[0] to
                                    // temp[2], so the map ends with exactly those three parts.
                                    for (int j = 0; j < temp.length; j++) {
                                        map.put("item2_1", temp[0]);
                                        map.put("item2_2", temp[1]);
                                        map.put("item2_3", temp[2]);
                                    }
                                    // Rows are appended to the field, so earlier rows in dataList
                                    // stay ahead of these.
                                    dataList.add(map);
                                }
                                // Row k's three parts go to slot k of allArr1, allArr2 and
                                // allArr3, so each array lists one position's digits in row order.
                                for (int k = 0; k < dataList.size(); k++) {
                                    allArr1[k] = dataList.get(k).get("item2_1").toString();
                                    allArr2[k] = dataList.get(k).get("item2_2").toString();
                                    allArr3[k] = dataList.get(k).get("item2_3").toString();
                                }
                                // Called only after all three arrays are filled, because
                                // initPieChart reads them directly.
                                initPieChart();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 初始化饼型图
     */
    private void initPieChart() {
        //百的位置
        HashMap<String, Integer> map1 = new HashMap<>();
        // Counts how often each value occurs among the five entries; slots that a reply of fewer
        // than five rows left empty are skipped. For example,
        // "3","7","3","1","3" gives {3=3, 7=1, 1=1}. HashMap has no set order, so the slices
        // follow its iteration order, not digit order.
        for (String str : allArr1) {
            if (str == null) {
                continue;
            }
            int count = 1;
            if (map1.get(str) != null) {
                count = map1.get(str) + 1;
            }
            map1.put(str, count);
        }
        // Entries come out in HashMap iteration order, which fixes the order in which slices are
        // added.
        Iterator<Map.Entry<String, Integer>> iter1 = map1.entrySet().iterator();
        chart1.setPieChartData(data1);
        while (iter1.hasNext()) {
            Map.Entry<String, Integer> entry = iter1.next();
            String key = entry.getKey();
            // Number of non-null slots holding this digit; 1 to 5 when the five slots are filled.
            int val = entry.getValue();
            Log.e("===iter1===", key + "==" + val);
            // slice size is the digit's share of the five draws, in percent
            switch (key) {
                case "0":
                    // val * 0.2 * 100 is val * 20, so 3 of 5 draws gives 60.0; with all five slots
                    // filled, the slices of one chart add up to 100. Keys other than "0" to "9"
                    // match no case and get no slice.
                    SliceValue sliceValue0 = new SliceValue((float) (val * 0.2 * 100), MyChartColorUtils.pickIndexColor(0));
                    values1.add(sliceValue0);
                    break;
                case "1":
                    // The colour index equals the digit, so a digit is given the same index in all
                    // three charts.
                    SliceValue sliceValue1 = new SliceValue((float) (val * 0.2 * 100), MyChartColorUtils.pickIndexColor(1));
                    values1.add(sliceValue1);
                    break;
                case "2":
                    SliceValue sliceValue2 = new SliceValue((float) (val * 0.2 * 100), MyChartColorUtils.pickIndexColor(2));
                    values1.add(sliceValue2);
                    break;
                case "3":
                    SliceValue sliceValue3 = new SliceValue((float) (val * 0.2 * 100), MyChartColorUtils.pickIndexColor(3));
                    values1.add(sliceValue3);
                    break;
                case "4":
                    SliceValue sliceValue4 = new SliceValue((float) (val * 0.2 * 100), MyChartColorUtils.pickIndexColor(4));
                    values1.add(sliceValue4);
                    break;
                case "5":
                    SliceValue sliceValue5 = new SliceValue((float) (val * 0.2 * 100), MyChartColorUtils.pickIndexColor(5));
                    values1.add(sliceValue5);
                    break;
                case "6":
                    SliceValue sliceValue6 = new SliceValue((float) (val * 0.2 * 100), MyChartColorUtils.pickIndexColor(6));
                    values1.add(sliceValue6);
                    break;
                case "7":
                    SliceValue sliceValue7 = new SliceValue((float) (val * 0.2 * 100), MyChartColorUtils.pickIndexColor(7));
                    values1.add(sliceValue7);
                    break;
                case "8":
                    SliceValue sliceValue8 = new SliceValue((float) (val * 0.2 * 100), MyChartColorUtils.pickIndexColor(8));
                    values1.add(sliceValue8);
                    break;
                case "9":
                    SliceValue sliceValue9 = new SliceValue((float) (val * 0.2 * 100), MyChartColorUtils.pickIndexColor(9));
                    values1.add(sliceValue9);
                    break;
            }
        }
        // Rebuilt from the full values1 list, then given the same display flags as the failure
        // path.
        data1 = new PieChartData(values1);
        data1.setHasLabels(hasLabels);
        data1.setHasLabelsOnlyForSelected(hasLabelForSelected);
        data1.setHasLabelsOutside(hasLabelsOutside);
        data1.setHasCenterCircle(hasCenterCircle);
        if (isExploded) {
            data1.setSlicesSpacing(24);
        }
        // Replaces chart1's data, so the new slices are the ones shown.
        chart1.setPieChartData(data1);

        //十的位置
        HashMap<String, Integer> map2 = new HashMap<>();
        // Same counting as for the first position, over the second part of each row.
        for (String str : allArr2) {
            if (str == null) {
                continue;
            }
            int count = 1;
            if (map2.get(str) != null) {
                count = map2.get(str) + 1;
            }
            map2.put(str, count);
        }
        Iterator<Map.Entry<String, Integer>> iter2 = map2.entrySet().iterator();
        // Runs before the loop below, so chart2 briefly gets whatever data2 held before this
        // rebuild.
        chart2.setPieChartData(data2);
        while (iter2.hasNext()) {
            Map.Entry<String, Integer> entry = iter2.next();
            String key = entry.getKey();
            int val = entry.getValue();
            Log.e("===iter2===", key + "==" + val);
            // Same mapping as chart one: each digit key gives a slice of count * 20 with its own
            // colour index.
            switch (key) {
                case "0":
                    SliceValue sliceValue0 = new SliceValue((float) (val * 0.2 * 100), MyChartColorUtils.pickIndexColor(0));
                    values2.add(sliceValue0);
                    break;
                case "1":
                    SliceValue sliceValue1 = new SliceValue((float) (val * 0.2 * 100), MyChartColorUtils.pickIndexColor(1));
                    values2.add(sliceValue1);
                    break;
                case "2":
                    SliceValue sliceValue2 = new SliceValue((float) (val * 0.2 * 100), MyChartColorUtils.pickIndexColor(2));
                    values2.add(sliceValue2);
                    break;
                case "3":
                    SliceValue sliceValue3 = new SliceValue((float) (val * 0.2 * 100), MyChartColorUtils.pickIndexColor(3));
                    values2.add(sliceValue3);
                    break;
                case "4":
                    SliceValue sliceValue4 = new SliceValue((float) (val * 0.2 * 100), MyChartColorUtils.pickIndexColor(4));
                    values2.add(sliceValue4);
                    break;
                case "5":
                    SliceValue sliceValue5 = new SliceValue((float) (val * 0.2 * 100), MyChartColorUtils.pickIndexColor(5));
                    values2.add(sliceValue5);
                    break;
                case "6":
                    SliceValue sliceValue6 = new SliceValue((float) (val * 0.2 * 100), MyChartColorUtils.pickIndexColor(6));
                    values2.add(sliceValue6);
                    break;
                case "7":
                    SliceValue sliceValue7 = new SliceValue((float) (val * 0.2 * 100), MyChartColorUtils.pickIndexColor(7));
                    values2.add(sliceValue7);
                    break;
                case "8":
                    SliceValue sliceValue8 = new SliceValue((float) (val * 0.2 * 100), MyChartColorUtils.pickIndexColor(8));
                    values2.add(sliceValue8);
                    break;
                case "9":
                    SliceValue sliceValue9 = new SliceValue((float) (val * 0.2 * 100), MyChartColorUtils.pickIndexColor(9));
                    values2.add(sliceValue9);
                    break;
            }
        }
        // Second position's chart data, built from all of values2 with the shared flags.
        data2 = new PieChartData(values2);
        data2.setHasLabels(hasLabels);
        data2.setHasLabelsOnlyForSelected(hasLabelForSelected);
        data2.setHasLabelsOutside(hasLabelsOutside);
        data2.setHasCenterCircle(hasCenterCircle);
        if (isExploded) {
            data2.setSlicesSpacing(24);
        }
        // Hands the rebuilt data to the second chart.
        chart2.setPieChartData(data2);

        //个的位置
        HashMap<String, Integer> map3 = new HashMap<>();
        // Third position: same counting over the third part of each row.
        for (String str : allArr3) {
            if (str == null) {
                continue;
            }
            int count = 1;
            if (map3.get(str) != null) {
                count = map3.get(str) + 1;
            }
            map3.put(str, count);
        }
        Iterator<Map.Entry<String, Integer>> iter3 = map3.entrySet().iterator();
        // As with chart2, this sets data3 from before the rebuild that follows.
        chart3.setPieChartData(data3);
        while (iter3.hasNext()) {
            Map.Entry<String, Integer> entry = iter3.next();
            String key = entry.getKey();
            int val = entry.getValue();
            Log.e("===iter3===", key + "==" + val);
            // Same digit-to-slice mapping as the first two charts.
            switch (key) {
                case "0":
                    SliceValue sliceValue0 = new SliceValue((float) (val * 0.2 * 100), MyChartColorUtils.pickIndexColor(0));
                    values3.add(sliceValue0);
                    break;
                case "1":
                    SliceValue sliceValue1 = new SliceValue((float) (val * 0.2 * 100), MyChartColorUtils.pickIndexColor(1));
                    values3.add(sliceValue1);
                    break;
                case "2":
                    SliceValue sliceValue2 = new SliceValue((float) (val * 0.2 * 100), MyChartColorUtils.pickIndexColor(2));
                    values3.add(sliceValue2);
                    break;
                case "3":
                    SliceValue sliceValue3 = new SliceValue((float) (val * 0.2 * 100), MyChartColorUtils.pickIndexColor(3));
                    values3.add(sliceValue3);
                    break;
                case "4":
                    SliceValue sliceValue4 = new SliceValue((float) (val * 0.2 * 100), MyChartColorUtils.pickIndexColor(4));
                    values3.add(sliceValue4);
                    break;
                case "5":
                    SliceValue sliceValue5 = new SliceValue((float) (val * 0.2 * 100), MyChartColorUtils.pickIndexColor(5));
                    values3.add(sliceValue5);
                    break;
                case "6":
                    SliceValue sliceValue6 = new SliceValue((float) (val * 0.2 * 100), MyChartColorUtils.pickIndexColor(6));
                    values3.add(sliceValue6);
                    break;
                case "7":
                    SliceValue sliceValue7 = new SliceValue((float) (val * 0.2 * 100), MyChartColorUtils.pickIndexColor(7));
                    values3.add(sliceValue7);
                    break;
                case "8":
                    SliceValue sliceValue8 = new SliceValue((float) (val * 0.2 * 100), MyChartColorUtils.pickIndexColor(8));
                    values3.add(sliceValue8);
                    break;
                case "9":
                    SliceValue sliceValue9 = new SliceValue((float) (val * 0.2 * 100), MyChartColorUtils.pickIndexColor(9));
                    values3.add(sliceValue9);
                    break;
            }
        }
        // Third position's chart data, built from all of values3 with the shared flags.
        data3 = new PieChartData(values3);
        data3.setHasLabels(hasLabels);
        data3.setHasLabelsOnlyForSelected(hasLabelForSelected);
        data3.setHasLabelsOutside(hasLabelsOutside);
        data3.setHasCenterCircle(hasCenterCircle);
        if (isExploded) {
            data3.setSlicesSpacing(24);
        }
        // Hands the rebuilt data to the third chart.
        chart3.setPieChartData(data3);
    }

    /**
     * Touch handler shared in behaviour by all three charts; it reads only the touched slice.
     */
    private class ValueTouchListener implements PieChartOnValueSelectListener {

        @Override
        public void onValueSelected(int arcIndex, SliceValue value) {
            // Shows the raw slice value with a percent sign; on the success path that is count *
            // 20, on the failure path a random number from 15 up to 45.
            Toast.makeText(getActivity(), "当前号码产生概率为: " + value.getValue() + "%", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onValueDeselected() {

        }
    }
}
