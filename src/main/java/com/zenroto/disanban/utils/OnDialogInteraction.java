/*
 * Same three callbacks as BaseDialogFragment.OnDialogInteraction but a separate type, so
 * implementing one does not satisfy the other.
 */
package com.zenroto.disanban.utils;

import android.content.DialogInterface;

public interface OnDialogInteraction extends DialogInterface.OnClickListener {
    void onCancel(DialogInterface dialog, int which);

    void onConfirm(DialogInterface dialog, int which);
}
