/*
 * Checks the length first. For 18 characters it checks the digits, the birth date and the weighted
 * check character. For 15 characters it checks the digits and a 19xx birth date. Null or any other
 * length is rejected.
 */
package net.galtenex.ptaximember.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 身份证号码校验：18位（17位数字 + 校验码，ISO 7064 MOD 11-2）或15位老号码，出生日期须有效
 */
public class IsIdCard {

    // 前17位的加权因子
    private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    // 余数0-10对应的校验码
    private static final String CHECK_CODE = "10X98765432";

    public static boolean isIdCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        if (idCard.length() == 18) {
            String body = idCard.substring(0, 17);
            if (!body.matches("\\d{17}")) {
                return false;
            }
            // Characters 7 to 14 hold yyyyMMdd; e.g. 19900230 there fails because February has no
            // 30th.
            if (!isDate(idCard.substring(6, 14), "yyyyMMdd")) {
                return false;
            }
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (body.charAt(i) - '0') * WEIGHT[i];
            }
            char check = Character.toUpperCase(idCard.charAt(17));
            // sum % 11 is between 0 and 10 and picks one character of CHECK_CODE; e.g. a sum of
            // 200 gives 200 % 11 = 2, so the last character must be X. The toUpperCase above lets
            // a lowercase x pass too.
            return CHECK_CODE.charAt(sum % 11) == check;
        } else if (idCard.length() == 15) {
            // 老号码：全部为数字，第7-12位为yyMMdd
            return idCard.matches("\\d{15}") && isDate("19" + idCard.substring(6, 12), "yyyyMMdd");
        }
        return false;
    }

    private static boolean isDate(String date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Non-lenient parsing rejects impossible dates such as month 13 instead of rolling them
        // into the next year.
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
