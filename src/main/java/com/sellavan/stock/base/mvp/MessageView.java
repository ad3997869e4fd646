/*
 * Contract for views that can show a short toast or an error message.
 */
package com.sellavan.stock.base.mvp;

public abstract interface MessageView
{
    public abstract void showToast(String text);
    public abstract void showError(String errMsg);

}
