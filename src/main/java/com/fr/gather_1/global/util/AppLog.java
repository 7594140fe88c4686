package com.fr.gather_1.global.util;

import android.util.Log;

/**
 * 日志输出工具类。
 *
 */
public class AppLog {

  /**
   * 默认日志标签名称。
   */
  private static final String DEFAULT_TAG = "gather_log";

  /**
   * 日志级别。
   */
  private static final int LEVEL_VERBOSE = 0;
  private static final int LEVEL_DEBUG = 1;
  private static final int LEVEL_INFO = 2;
  private static final int LEVEL_WARN = 3;
  private static final int LEVEL_ERROR = 4;
  private static final int LEVEL_ERROR_WITH_THROWABLE = 5;

  /**
   * 以DEBUG级别输出调试日志。
   *
   * @param message 日志内容。
   */
  public static void logDebug(final String message) {
    logDebug(DEFAULT_TAG, message);
  }

  /**
   * 以ERROR级别输出调试日志。
   *
   * @param message 日志内容。
   */
  public static void logError(final String message) {
    logError(DEFAULT_TAG, message);
  }

  /**
   * 以INFO级别输出调试日志。
   *
   * @param message 日志内容。
   */
  public static void logInfo(final String message) {
    logInfo(DEFAULT_TAG, message);
  }

  /**
   * 以VERBOSE级别输出调试日志。
   *
   * @param message 日志内容。
   */
  public static void logVerbose(final String message) {
    logVerbose(DEFAULT_TAG, message);
  }

  /**
   * 以ERROR级别输出调试日志，可用于输出异常信息。
   *
   * @param message 日志内容。
   */
  public static void logError(final String message, final Throwable throwable) {
    logError(DEFAULT_TAG, message, throwable);
  }

  /**
   * 以ERROR级别输出长日志。
   *
   * @param tag     日志标签名称。
   * @param message 日志内容。
   */
  public static void logError(final String tag, final String message) {
    logLong(LEVEL_ERROR, tag, message, null);
  }

  /**
   * 以INFO级别输出长日志。
   *
   * @param tag     日志标签名称。
   * @param message 日志内容。
   */
  public static void logInfo(final String tag, final String message) {
    logLong(LEVEL_INFO, tag, message, null);
  }

  /**
   * 以VERBOSE级别输出长日志。
   *
   * @param tag     日志标签名称。
   * @param message 日志内容。
   */
  public static void logVerbose(final String tag, final String message) {
    logLong(LEVEL_VERBOSE, tag, message, null);
  }

  /**
   * 以DEBUG级别输出长日志。
   *
   * @param tag     日志标签名称。
   * @param message 日志内容。
   */
  public static void logDebug(final String tag, final String message) {
    logLong(LEVEL_DEBUG, tag, message, null);
  }

  /**
   * 以ERROR级别输出长日志，可用于输出异常信息。
   *
   * @param tag       日志标签名称。
   * @param message   日志内容。
   * @param throwable the throwable.
   */
  public static void logError(final String tag, final String message, final Throwable throwable) {
    logLong(LEVEL_ERROR_WITH_THROWABLE, tag, message, throwable);
  }

  /**
   * 输出长日志。
   *
   * @param level     日志级别（0:VERBOSE, 1:DEBUG, 2:INFO, 3:WARN, 4:ERROR, 5:ERROR并输出异常）。
   * @param tag       日志标签名称。
   * @param message   日志内容。
   * @param throwable the throwable.
   */
  public static void logLong(final int level, final String tag, final String message, final Throwable throwable) {
    final int maxLength = 1000;
    if (message.length() <= maxLength) {
      writeLog(level, tag, message, throwable);
      return;
    }
    final int loopTimes = (int) Math.ceil(message.length() / (double) maxLength);
    for (int i = 0; i < loopTimes; i++) {
      String subMessage;
      if (i == loopTimes - 1) {
        subMessage = message.substring(i * maxLength);
      } else {
        subMessage = message.substring(i * maxLength, (i + 1) * maxLength);
      }
      writeLog(level, tag, subMessage, throwable);
    }
  }

  /**
   * 输出单条日志。
   *
   * @param level     日志级别。
   * @param tag       日志标签名称。
   * @param message   日志内容。
   * @param throwable the throwable.
   */
  private static void writeLog(final int level, final String tag, final String message, final Throwable throwable) {
    switch (level) {
      case LEVEL_VERBOSE:
        Log.v(tag, message);
        break;
      case LEVEL_DEBUG:
        Log.d(tag, message);
        break;
      case LEVEL_INFO:
        Log.i(tag, message);
        break;
      case LEVEL_WARN:
        Log.w(tag, message);
        break;
      case LEVEL_ERROR:
        Log.e(tag, message);
        break;
      case LEVEL_ERROR_WITH_THROWABLE:
        Log.e(tag, message, throwable);
        break;
    }
  }
}
