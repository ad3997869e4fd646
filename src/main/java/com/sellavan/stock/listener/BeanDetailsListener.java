/*
 * Callback that receives an item of type T along with the text size to draw its details at.
 */
package com.sellavan.stock.listener;

public interface BeanDetailsListener<T> {
    void onDrawBean(T bean, float textSize);
}
