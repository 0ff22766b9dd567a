/*
 * Checks an 18-character ID number in stages and returns the first failing stage's message, or an
 * empty string. The stages are format, region prefix, birth date and then the weighted check
 * character.
 */
package com.zalmetia.qipai.gp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 18位居民身份证号码校验
 */
public class IDCardValidate {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum mod 11: remainder 0 expects 1, remainder 2 expects X, remainder
     * 3 expects 9.
     */
    private static final String CHECK_CODES = "10X98765432";
    //省级行政区代码
    private static final String AREA_CODES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91,";

    /**
     * 校验身份证号码
     *
     * @return 有效时返回"", 否则返回错误信息
     */
    public static String validate_effective(String idNo) {
        if (idNo == null || !idNo.matches("\\d{17}[\\dXx]")) {
            return "身份证号码应为18位数字, 最后一位可以是X";
        }
        // The commas around the first two digits let only a whole listed code match.
        if (!AREA_CODES.contains("," + idNo.substring(0, 2) + ",")) {
            return "身份证号码地区编码错误";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects a 30th of February instead of rolling it into March.
        format.setLenient(false);
        try {
            Date birthday = format.parse(idNo.substring(6, 14));
            if (birthday.after(new Date()) || birthday.before(format.parse("19000101"))) {
                return "身份证号码出生日期不在有效范围";
            }
        } catch (ParseException e) {
            return "身份证号码出生日期无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The format check above guarantees these 17 characters are digits.
            sum += (idNo.charAt(i) - '0') * WEIGHTS[i];
        }
        if (CHECK_CODES.charAt(sum % 11) != Character.toUpperCase(idNo.charAt(17))) {
            return "身份证号码校验码错误";
        }
        return "";
    }
}
