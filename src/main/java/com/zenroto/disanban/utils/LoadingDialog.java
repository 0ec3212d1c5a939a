package com.zenroto.disanban.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a message, shown while a request runs. Dialog.dismiss() may be called from any
 * thread: off the UI thread it is posted to it.
 */
public class LoadingDialog extends Dialog {

    /**
     * Spinner types 0, 1 and 2: small, normal and large.
     */
    private static final int[] SPINNER_STYLES = {android.R.attr.progressBarStyleSmall,
            android.R.attr.progressBarStyle, android.R.attr.progressBarStyleLarge};
    private LinearLayout layout;
    private TextView messageTv;

    private LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        messageTv = new TextView(context);
        messageTv.setPadding(32, 0, 0, 0);
        layout.addView(messageTv);
        setSpinnerType(1);
        setContentView(layout);
    }

    public static LoadingDialog getInstance(Context context) {
        return new LoadingDialog(context);
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }

    public void setSpinnerType(int type) {
        if (layout.getChildCount() > 1) {
            layout.removeViewAt(0);
        }
        layout.addView(new ProgressBar(getContext(), null, SPINNER_STYLES[type]), 0);
    }
}
