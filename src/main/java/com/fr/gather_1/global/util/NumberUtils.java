/*
 * Parses and formats numbers. The parsers return null instead of throwing when text cannot be
 * parsed, and the formatter adds thousands grouping.
 */
package com.fr.gather_1.global.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

/**
 * 常用数字类工具方法。
 *
 */
public class NumberUtils {

  /**
   * 全局数字格式化器。
   */
  private static final NumberFormat numberFormat = NumberFormat.getInstance();

  public static BigDecimal parseDecimal(String source) {
    BigDecimal result;
    try {
      // The shared default-locale format reads a leading number and ignores trailing text, so
      // 12abc parses as 12.
      Number n = numberFormat.parse(source);
      result = new BigDecimal(n.toString());
    } catch (ParseException ex) {
      result = null;
    }
    return result;
  }

  public static Integer parseInteger(String source) {
    try {
      return Integer.parseInt(source);
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /**
   * 以千分位格式化数字。
   *
   * @param sourceVal 数字。
   * @return 格式化后的数字字符串；如果输入为空，则返回空字符串。
   */
  public static String formatDecimal(BigDecimal sourceVal) {
    if (sourceVal == null) {
      return "";
    }
    // At most two fraction digits are kept and trailing zeros are dropped: 1234567.456 formats as
    // 1,234,567.46.
    DecimalFormat decimalFormat = new DecimalFormat(",###.##");
    return decimalFormat.format(sourceVal);
  }
}
