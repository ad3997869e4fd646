/*
 * Lets a caller hand a NumberProgressBar, a TextView and a Dialog to the implementer, one setter
 * each.
 */
package com.sellavan.stock.listener;

import android.app.Dialog;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;

public interface TextViewBinder {
    void setProgressBar(NumberProgressBar progressBar);

    void setTextView(TextView textView);

    void setDialog(Dialog dialog);
}
