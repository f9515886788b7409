/*
 * Styles the parts of a text that match given marker strings with a color, a size or both, and
 * returns a SpannableStringBuilder. The short overload puts one combined color_size value into the
 * color or the size slot and delegates to the full overload. The full overload copies or reuses
 * the text, searches for each marker after the previous match, and sets the chosen spans over it.
 * Text outside the matches, and any styles it already had, stay unchanged.
 */
package net.galtenex.ptaxi.expressbus.common.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import net.galtenex.ptaxi.apublic.util.DensityUtils;

public class SpannableUtil
{
    public static final int SPAN_COLOR = 1;

    public static final int SPAN_SIZE = 2;

    /**
     * Only the six-argument overload handles this type. The short overload returns null for it.
     */
    public static final int SPAN_COLOR_AND_SIZE = 3;


    /**
     * spanType decides whether color_size is passed as the color or as the size. Any other type,
     * including SPAN_COLOR_AND_SIZE, returns null without touching the text.
     */
    public static SpannableStringBuilder changePartText(Context context, int spanType, int color_size, CharSequence charSequence,
                                                        String... indexString) {
        SpannableStringBuilder spannableString = null;
        if (spanType == SPAN_COLOR) {
            spannableString = changePartText(context,spanType, color_size, 0, charSequence, indexString);
        }
        else if (spanType == SPAN_SIZE) {
            spannableString = changePartText(context,spanType, 0, color_size, charSequence, indexString);
        }
        return spannableString;
    }


    /**
     * For an unknown spanType the loop still searches but sets no spans, and the unstyled builder
     * is returned.
     */
    public static SpannableStringBuilder changePartText(Context context, int spanType, int color, int size, CharSequence charSequence,
                                                         String... indexString) {
        int selectionStart, selectionEnd;
        // Searching resumes after the previous match, so markers are matched in order and a
        // repeated marker styles the next occurrence. For example, with text "a1b1" and markers
        // "1", "1": the first match covers [1,2), indexTextPosition becomes 2, and the second
        // match covers [3,4).
        int indexTextPosition = 0;
        SpannableStringBuilder spannableString;
        String text;

        /* 判断传入的字符串 CharSequence 是否带有样式 */
        if (!(charSequence instanceof Spanned)) { /* 没有样式 */
            // Unstyled input is copied, so the caller's object is never changed.
            spannableString = new SpannableStringBuilder(charSequence);
            text = charSequence.toString();
        }
        else {
            // A builder is styled in place and returned, so the caller's own object changes; other
            // styled text is copied with its styles.
            spannableString = charSequence instanceof SpannableStringBuilder
                    ? (SpannableStringBuilder) charSequence : new SpannableStringBuilder(charSequence);
            text = spannableString.toString();
        }

        /* 把所有标注的地方进行变换 */
        for (int i = 0; i < indexString.length; i++) {

            /* 找到目标索引字符串的位置 */
            selectionStart = text.indexOf(indexString[i],
                    indexTextPosition);
            // A marker not found after the previous one is skipped.
            if (selectionStart < 0) {
                continue;
            }

            /* 目标索引字符串结束的位置 */
            indexTextPosition = selectionStart + indexString[i].length();
            selectionEnd = indexTextPosition;

            /* 进行颜色跨度 */

            if (spanType == SPAN_COLOR) {


                // color is a color resource id, resolved through the application context's
                // resources. EXCLUSIVE_EXCLUSIVE means text inserted at either edge of the match
                // does not take the color.
                spannableString.setSpan(new ForegroundColorSpan(context.getApplicationContext().getResources()
                                .getColor(color)), selectionStart, selectionEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            /* 进行大小跨度 */

            else if (spanType == SPAN_SIZE) {

                // size goes through DensityUtils.dpTopx. AbsoluteSizeSpan's single-argument form
                // reads its value as pixels.
                spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.dpTopx(context.getApplicationContext(), size)),
                        selectionStart, selectionEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            /* 进行颜色和大小跨度 */
            else if (spanType == SPAN_COLOR_AND_SIZE) {

                // Both spans cover the same range, so the matched text gets the color and the size
                // together.
                spannableString.setSpan(new ForegroundColorSpan(context.getApplicationContext().getResources()
                                .getColor(color)), selectionStart, selectionEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.dpTopx(context.getApplicationContext(), size)),
                        selectionStart, selectionEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }

        return spannableString; /* 返回结果样式字符串 */
    }
}
