/*
 * Maps a pinyin string to a list section header by its first character: a Latin letter becomes its
 * uppercase form, the digit 1 gives the 热门 label, and empty input, the digit 0 or any other
 * character give the 定位 label.
 */
package net.galtenex.ptaxi.expressbus.widget.CityPicker.citypicker.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PinyinUtils {

    /***
     * 获取首字母
     */
    public static String getFirstLetter(String py) {
        String firstLetter = "";
        if (TextUtils.isEmpty(py)) {
            firstLetter = "定位";
        } else {
            // Only the first character is tested, so "beijing" gives "B" and "1abc" gives 热门.
            String letter = py.substring(0, 1);
            Pattern pattern = Pattern.compile("^[A-Za-z]+$");
            Matcher matcher = pattern.matcher(letter);
            if (matcher.matches()) {
                firstLetter = letter.toUpperCase();
            } else if ("0".equals(letter)) {
                firstLetter = "定位";
            } else if ("1".equals(letter)) {
                firstLetter = "热门";
            } else {
                firstLetter = "定位";
            }
        }
        return firstLetter;
    }

}
