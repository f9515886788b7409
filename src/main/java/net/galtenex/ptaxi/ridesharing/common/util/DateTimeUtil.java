/*
 * Converts between wall-clock text and epoch seconds. Each call builds a new SimpleDateFormat in
 * the default locale and time zone, so parsing and formatting agree on the local zone.
 */
package net.galtenex.ptaxi.ridesharing.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date text helpers. Times on the wire are epoch seconds.
 */
public class DateTimeUtil {

    public static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 把时间字符串按pattern（本地时区）转成秒数字符串，解析失败返回null
     */
    public static String changeTimeSeconds(String time, String pattern) {
        try {
            Date date = new SimpleDateFormat(pattern).parse(time);
            // getTime is in milliseconds, and integer division drops the remainder; e.g.
            // 1700000000123 ms gives "1700000000".
            return String.valueOf(date.getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            // Returns null on unparseable text, so callers must check for it.
            return null;
        }
    }

    /**
     * "yyyy-MM-dd HH:mm" 格式的时间转成秒数字符串
     */
    public static String changeTimeSeconds(String time) {
        return changeTimeSeconds(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * 秒数 → "yyyy-MM-dd"
     */
    public static String formatDateWithoutTime(long seconds) {
        return format("yyyy-MM-dd", new Date(seconds * 1000));
    }

    /**
     * 秒数字符串 → "yyyy-MM-dd HH:mm"
     */
    public static String getDateTime(String seconds) {
        // Throws NumberFormatException when seconds is not a whole number. The factor 1000 turns
        // seconds back into the milliseconds that Date expects.
        return format("yyyy-MM-dd HH:mm", new Date(Long.parseLong(seconds) * 1000));
    }
}
