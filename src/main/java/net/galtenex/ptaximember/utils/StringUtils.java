/*
 * Small text checks for forms, plus the image-loading options built by options.
 */
package net.galtenex.ptaximember.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.regex.Pattern;

public class StringUtils {

    /**
     * null或""
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 11位大陆手机号：1开头，第二位3-9
     */
    public static boolean isMobileNO(String mobiles) {
        // Pattern.matches throws NullPointerException on null, so check isEmpty first; e.g. an
        // 11-digit number starting 13 passes and one starting 12 fails.
        return Pattern.matches("^1[3-9]\\d{9}$", mobiles);
    }

    /**
     * 密码为6-16位字母或数字
     */
    public static boolean isPsw(String psw) {
        // e.g. abc123 passes, while abc12 (5 characters) and any text with a symbol or a space
        // fail.
        return Pattern.matches("^[A-Za-z0-9]{6,16}$", psw);
    }

    /**
     * 图片加载时、地址为空时和加载失败时都显示默认图片，并缓存到内存和磁盘
     */
    public static DisplayImageOptions options(int defaultImgRes) {
        // The same resource is used for the loading, empty-address and failure states.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImgRes)
                .showImageForEmptyUri(defaultImgRes)
                .showImageOnFail(defaultImgRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
