/*
 * Computes a file's MD5 as lowercase hex by streaming it through commons-codec. It returns null
 * when the file is missing or cannot be read, and logs read and close errors.
 */
package com.fr.gather_1.global.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.commons.codec.digest.DigestUtils;

public class FileMd5Util {

  public static String computeMd5(File file) {
    if (!file.exists()) {
      return null;
    }

    FileInputStream in = null;
    String md5 = null;
    try {
      in = new FileInputStream(file);
      md5 = DigestUtils.md5Hex(in);
    } catch (IOException e) {
      AppLog.logError("md5码生成失败", e);
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          AppLog.logError("", e);
        }
      }
    }

    return md5;
  }
}
