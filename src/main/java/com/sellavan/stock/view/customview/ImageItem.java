/*
 * One media-store image: its row id, file path, and optional thumbnail path.
 */
package com.sellavan.stock.view.customview;

import java.io.Serializable;

/**
 * 相册中的一张图片
 */
public class ImageItem implements Serializable {
    public String imageId;
    public String thumbPath;
    public String imagePath;
}
