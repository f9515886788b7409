package net.galtenex.ptaxi.ridesharing.common.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import net.galtenex.ptaxi.apublic.util.DensityUtils;

public class SpannableUtil {

    /**
     * 改变文本部分字色
     */
    public static final int SPAN_COLOR = 1;
    /**
     * 改变文本部分字体大小
     */
    public static final int SPAN_SIZE = 2;
    /**
     * 改变文本部分字色 和 字体大小
     */
    public static final int SPAN_COLOR_AND_SIZE = 3;

    /**
     * @param context  上下文
     * @param spanType 改变文本类型 {@link #SPAN_COLOR} 或 {@link #SPAN_SIZE}
     * @param span 改变文本样式参数, 如果 span_type = {@link #SPAN_COLOR} 则需要传入颜色资源id
     *             如果 span_type = {@link #SPAN_SIZE} 则传入 size(dp)
     * @param string 要改变样式的完整文本
     * @param indexString 要改变样式的文本
     * @return SpannableStringBuilder, 其他类型返回 null
     */
    public static SpannableStringBuilder changePartText(Context context, int spanType,
                                                        int span, CharSequence string,
                                                        String... indexString) {
        // SPAN_COLOR_AND_SIZE and unknown types return null here; use the overload taking both
        // color and size.
        if (spanType == SPAN_COLOR) {
            return changePartText(context, spanType, span, 0, string, indexString);
        } else if (spanType == SPAN_SIZE) {
            return changePartText(context, spanType, 0, span, string, indexString);
        }
        return null;
    }

    /**
     * @param context  上下文
     * @param spanType 改变文本类型 {@link #SPAN_COLOR_AND_SIZE}
     * @param color 字颜色, 需要传入颜色资源id
     * @param size 文本大小, 需要传入文本大小(dp)
     * @param string 要改变样式的完整文本
     * @param indexString 要改变样式的文本
     * @return SpannableStringBuilder
     */
    public static SpannableStringBuilder changePartText(Context context, int spanType,
                                                        int color, int size, CharSequence string,
                                                        String... indexString) {
        SpannableStringBuilder style = null;
        String targetString;
        // A SpannableStringBuilder keeps its spans and gets the new ones added to it; other styled
        // text is copied with its styles.
        if (!(string instanceof Spanned)) {
            style = new SpannableStringBuilder(string);
            targetString = string.toString();
        } else {
            style = string instanceof SpannableStringBuilder
                    ? (SpannableStringBuilder) string : new SpannableStringBuilder(string);
            targetString = style.toString();
        }

        // Each search starts after the previous match, so targets must appear in text order.
        // Repeats style successive occurrences: "a b a" with "a","a" styles 0-1, then 4-5.
        int fromIndex = 0;
        int targetIndex;
        for (int i = 0; i < indexString.length; i++) {
            targetIndex = targetString.indexOf(indexString[i], fromIndex);
            // A target not found after the previous one is skipped.
            if (targetIndex < 0) {
                continue;
            }
            fromIndex = targetIndex + indexString[i].length();

            if (spanType == SPAN_COLOR) {
                // color is a resource id, resolved through application resources rather than the
                // caller's context.
                style.setSpan(new ForegroundColorSpan(context.getApplicationContext().getResources()
                                .getColor(color)),
                        targetIndex, fromIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (spanType == SPAN_SIZE) {
                // size is in dp and converted to pixels, so text scales with screen density.
                style.setSpan(new AbsoluteSizeSpan(DensityUtils.dpTopx(context.getApplicationContext(), size)),
                        targetIndex, fromIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (spanType == SPAN_COLOR_AND_SIZE) {
                style.setSpan(new ForegroundColorSpan(context.getApplicationContext()
                                .getResources().getColor(color)),
                        targetIndex, fromIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new AbsoluteSizeSpan(DensityUtils.dpTopx(context.getApplicationContext(), size)),
                        targetIndex, fromIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return style;
    }

}
