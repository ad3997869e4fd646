/*
 * Click callback that passes along the RingTextView that was clicked.
 */
package com.sellavan.stock.listener;

import com.sellavan.stock.view.customview.RingTextView;

public interface RingClickListener {
    void onClick(RingTextView view);
}
