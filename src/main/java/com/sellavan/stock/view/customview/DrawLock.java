package com.sellavan.stock.view.customview;

/** 图表数据与绘制线程共用的锁 */
public final class DrawLock {
}
