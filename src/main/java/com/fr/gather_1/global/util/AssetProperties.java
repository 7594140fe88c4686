/*
 * Loads .properties files from the app's assets under props/ and caches each one by its relative
 * path, so later calls return the same Properties object. getAppKey reads appkey from
 * diff.properties.
 */
package com.fr.gather_1.global.util;

import com.fr.gather_1.index.MyApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 读取并缓存属性文件内容的工具类。
 *
 */
public class AssetProperties {

  private static final Map<String, Properties> propertiesCache = new HashMap<>();

  /**
   * 读取属性文件
   *
   * @param propPath 相对于"props"文件夹的路径
   */
  public static Properties loadProperties(String propPath) {
    Properties result = propertiesCache.get(propPath);
    if (result != null) {
      return result;
    }
    result = new Properties();
    try {
      InputStream istr = MyApplication.getAppContext().getAssets().open("props/" + propPath);
      result.load(istr);
      istr.close();
      // Only a successful load is cached. An IOException is rethrown unchecked, so a missing file
      // fails on every call.
      propertiesCache.put(propPath, result);
    } catch (IOException ex) {
      throw new RuntimeException(ex);
    }
    return result;
  }

  /**
   * 获得项目的appKey。
   */
  public static String getAppKey() {
    Properties diffConfig = AssetProperties.loadProperties("diff.properties");
    return diffConfig.getProperty("appkey");
  }
}
