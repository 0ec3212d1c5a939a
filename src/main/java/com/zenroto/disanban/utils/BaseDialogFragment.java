/*
 * A support-library DialogFragment that adds no behaviour of its own and serves as a base class.
 */
package com.zenroto.disanban.utils;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {
    /**
     * Implementers must supply onClick, inherited from DialogInterface.OnClickListener, as well as
     * both methods below.
     */
    public interface OnDialogInteraction extends DialogInterface.OnClickListener {
        void onCancel(DialogInterface dialog, int which);
        void onConfirm(DialogInterface dialog, int which);
    }
}
