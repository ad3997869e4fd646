/*
 * Callback to draw a caption from a title, three colour strings named color5, color10 and color20,
 * and a text size.
 */
package com.sellavan.stock.listener;

public interface DrawMaTextListener {
    void onDrawMaText(String title, String color5, String color10, String color20, float textSize);
}
