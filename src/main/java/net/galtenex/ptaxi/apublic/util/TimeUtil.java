/*
 * Converts between epoch seconds, Date objects and text in the device's default locale, and
 * formats the time left until a moment as days, hours and minutes.
 */
package net.galtenex.ptaxi.apublic.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * @param seconds 时间戳（秒）
     * @return "yyyy-MM-dd HH:mm"
     */
    public static String formatDate(long seconds) {
        // Seconds are multiplied by 1000, since Date takes milliseconds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(seconds * 1000));
    }

    public static Date stringToDate(String text, String pattern) throws ParseException {
        // Throws ParseException when the text does not match the pattern.
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
    }

    /**
     * @return 毫秒
     */
    public static long dateToLong(Date date) {
        return date.getTime();
    }

    /**
     * 距离某一时刻还剩的时间
     *
     * @param seconds 目标时刻的时间戳（秒）
     * @return 例如 "2天3小时15分"
     */
    public static String getDuring(long seconds) {
        // 184500 seconds ahead gives 2 days, 3 hours, 15 minutes; a past moment gives negative
        // parts, since Java division truncates toward zero.
        long during = seconds - System.currentTimeMillis() / 1000;
        long days = during / (60 * 60 * 24);
        long hours = during % (60 * 60 * 24) / (60 * 60);
        long minutes = during % (60 * 60) / 60;
        return days + "天" + hours + "小时" + minutes + "分";
    }
}
