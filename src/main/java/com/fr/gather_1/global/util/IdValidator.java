/*
 * Validates strings: 18-character identity numbers are checked by length, format, region prefix,
 * birth date and check character, and integers are accepted only when written without leading
 * zeros.
 */
package com.fr.gather_1.global.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 身份证号码验证工具类
 *
 */
public class IdValidator {

  /**
   * 验证身份证号码
   *
   * @param idStr 身份证号码。（18位身份证编码）
   * @return 是否合法。
   */
  public static boolean isValidIdCard(String idStr) {
    // 为空或长度不正确
    if (idStr == null || idStr.length() != 18) {
      return false;
    }
    // 格式不正确
    String regex = "^\\d{17}(\\d|X)$";
    if (!Pattern.matches(regex, idStr)) {
      return false;
    }
    // 省份不存在
    String provinceId = "11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91";
    // Each entry is two digits between commas and the prefix is two digits, so contains acts as an
    // exact list lookup.
    if (!provinceId.contains(idStr.substring(0, 2))) {
      return false;
    }
    // 生日不合法
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", DateUtils.LOCALE);
    // Non-lenient parsing rejects impossible dates such as 20230230; births before 19000101 or
    // after today fail.
    sdf.setLenient(false);
    Date birth, min, now;
    try {
      birth = sdf.parse(idStr.substring(6, 14));
      min = sdf.parse("19000101");
      now = sdf.parse(sdf.format(new Date()));
      if (birth.before(min) || birth.after(now)) {
        return false;
      }
    } catch (ParseException e) {
      return false;
    }
    // 校验码不正确
    int[] powerLst = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    char[] lastChLst = new char[]{'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    long sum = 0;
    for (int i = 0; i < 17; i++) {
      sum += Integer.valueOf(idStr.substring(i, i + 1)) * powerLst[i];
    }
    // Each of the first 17 digits is weighted by powerLst, and the sum mod 11 picks the required
    // final character: a sum of 178 gives 178 % 11 = 2, which requires X.
    if (idStr.charAt(17) != lastChLst[(int) (sum % 11)]) {
      return false;
    }

    return true;
  }

  /**
   * 验证零和正整数。
   *
   * @param integerStr 待验证字符串。
   * @return 是否合法。
   */
  public static boolean isNonNegativeInteger(String integerStr) {
    if (integerStr == null) {
      return false;
    }
    // Under matches the whole string must be 0 alone or start with 1-9, so 0 and 120 pass while
    // 012 and -1 fail.
    String regex = "^0|[1-9]\\d*$";
    return Pattern.matches(regex, integerStr);
  }

  /**
   * 验证正整数。
   *
   * @param integerStr 待验证字符串。
   * @return 是否合法。
   */
  public static boolean isPositiveInteger(String integerStr) {
    if (integerStr == null) {
      return false;
    }
    String regex = "^[1-9]\\d*$";
    return Pattern.matches(regex, integerStr);
  }
}
