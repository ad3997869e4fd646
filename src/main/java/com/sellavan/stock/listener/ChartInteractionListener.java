/*
 * Callback fired with the chart item of type T that was selected and the text size to use.
 */
package com.sellavan.stock.listener;

public interface ChartInteractionListener<T> {
    void onBeanSelected(T bean, float textSize);
}
