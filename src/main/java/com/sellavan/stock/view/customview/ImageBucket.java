/*
 * Plain holder for one album: its name, its images, and a running count.
 */
package com.sellavan.stock.view.customview;

import java.util.ArrayList;

/**
 * 一个相册（按所在文件夹分组）
 */
public class ImageBucket {
    public int count;
    public String bucketName;
    public ArrayList<ImageItem> imageList = new ArrayList<>();
}
