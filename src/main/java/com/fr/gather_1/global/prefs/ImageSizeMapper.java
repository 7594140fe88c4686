/*
 * Translates a short size code into a pixel size with a fixed switch; codes are compared as exact
 * strings, so "20 " or "020" fall to the default of 320.
 */
package com.fr.gather_1.global.prefs;

import com.fr.gather_1.global.util.StringUtils;

/**
 * 图片尺寸映射器
 * 将尺寸类型字符串转换为像素尺寸
 */
public class ImageSizeMapper {

    /**
     * 根据尺寸类型字符串获取像素尺寸
     * 
     * @param sizeType 尺寸类型字符串，如 "20"、"40"、"50"、"60"
     * @return 对应的像素尺寸，未知类型时为 320
     */
    public static int sizeForCode(String sizeType) {
        switch (StringUtils.nullToEmpty(sizeType)) {
            case "20":
                return 256;
            case "40":
                return 400;
            case "50":
                return 512;
            case "60":
                return 816;
            default:
                return 320;
        }
    }
}
