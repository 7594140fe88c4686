/*
 * Date helpers that use the simplified Chinese locale for every format and parse. They cover
 * formatting, strict (non-lenient) parsing and reformatting, checking a string against a format,
 * and date arithmetic: whole months between two dates, adding years to a yyyyMMdd string, and
 * calendar days between two dates.
 */
package com.fr.gather_1.global.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static final Locale LOCALE = Locale.SIMPLIFIED_CHINESE;

    /**
     * A new SimpleDateFormat is built on every call, so callers never share a formatter instance
     * between threads.
     */
    public static String formatDate(Date date, String fmt) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(fmt, LOCALE);
        return dateFormat.format(date);
    }

    /**
     * gets the current timestamp
     *
     * @return the current timestamp
     */
    public static String getCurrentTimestamp() {
        return DateUtils.formatDate(new Date(), "yyyyMMddHHmmss");
    }

    // 获取相差月数
    @SuppressWarnings("IfCanBeSwitch")
    public static int monthsBetween(Date start, Date end) {
        Calendar cal = Calendar.getInstance();
        Calendar ins = Calendar.getInstance();
        cal.setTime(start);
        ins.setTime(end);

        // start早于end时返回0
        if (cal.getTimeInMillis() < ins.getTimeInMillis()) {
            return 0;
        }

        int startYear = cal.get(Calendar.YEAR);
        int endYear = ins.get(Calendar.YEAR);

        int startMonth = cal.get(Calendar.MONTH);
        int endMonth = ins.get(Calendar.MONTH);

        int startDay = cal.get(Calendar.DATE);
        int endDay = ins.get(Calendar.DATE);

        int rvYear = startYear - endYear;
        // An anniversary that has not yet been reached in the start year takes one year off the
        // difference.
        if (startMonth < endMonth || startMonth == endMonth && startDay < endDay) {
            rvYear--;
        }

        // Adding 12 keeps rvMonth - endMonth non-negative before the modulo.
        int rvMonth = startMonth + 12;
        if (startDay < endDay) {
            rvMonth--;
        }
        rvMonth = (rvMonth - endMonth) % 12;

        return rvYear * 12 + rvMonth;
    }

    /**
     * 格式转换
     *
     * @param strDate 日期字符串
     * @param srcFmt  源格式
     * @param dstFmt  目标格式
     * @return 转换后的日期字符串，为空或解析失败时返回空串
     */
    public static String reformatDate(String strDate, String srcFmt, String dstFmt) {
        if (TextUtils.isEmpty(strDate)) {
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(srcFmt, LOCALE);
        simpleDateFormat.setLenient(false);
        Date date;

        try {
            date = simpleDateFormat.parse(strDate);
        } catch (ParseException pe) {
            return "";
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat(dstFmt, LOCALE);
        return dateFormat.format(date);
    }

    /**
     * False for null, empty or unparseable input under strict parsing.
     */
    public static boolean isValidDate(String str, String fmt) {
        if (TextUtils.isEmpty(str)) return false;

        SimpleDateFormat sdf = new SimpleDateFormat(fmt, LOCALE);
        sdf.setLenient(false);
        try {
            sdf.parse(str);
        } catch (ParseException e) {
            return false;
        }

        return true;
    }

    /**
     * YYYYMMDD
     *
     * @return the current local date
     */
    public static String getCurrentDate() {
        return formatDate(new Date(), "yyyyMMdd");
    }

    /**
     * 使用yyyyMMdd日期格式进行处理
     *
     * @param dateString    日期字符串
     * @param addYearNumber 增加年份数
     * @return add addYearNumber(int) to date
     */
    public static String addYears(String dateString, int addYearNumber) {
        int currentYear = Integer.parseInt(dateString.substring(0, 4));
        int finalYear = currentYear + addYearNumber;
        String monthDay = dateString.substring(4);
        if (monthDay.startsWith("0229") && !(finalYear % 4 == 0 && finalYear % 100 != 0 || finalYear % 400 == 0)) {
            monthDay = "0228" + monthDay.substring(4);
        }
        return finalYear + monthDay;
    }

    /**
     * 获取时间段内一共有几天
     *
     * @param dateStart 开始日期
     * @param dateEnd   结束日期
     * @return 相差天数
     */
    public static int daysBetween(Date dateStart, Date dateEnd) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateStart);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        Calendar now = Calendar.getInstance();
        now.setTime(dateEnd);
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);

        long time1 = cal.getTime().getTime();
        long time2 = now.getTime().getTime();
        // Milliseconds per day; integer division drops any remainder.
        long between_days = (time2 - time1) / (1000 * 3600 * 24);

        return (int) between_days;
    }
}
