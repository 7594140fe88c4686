/*
 * Wraps one shared TRECAPIImpl engine that reads identity card fronts and backs and bank cards
 * from image files. initEngine must run before any recognize call: it starts the engine once,
 * enables head-image extraction, and selects the engine type on each call. Each recognize method
 * loads the image, runs recognition, frees the image, and then reads fields. It returns a
 * populated object only when every required field is present, and null otherwise.
 */
package com.fr.gather_1.global.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.fr.gather_1.gather.exception.OcrException;
import com.fr.gather_1.gather.model.BankCardInfo;
import com.fr.gather_1.gather.model.CaptureInfo;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.index.MyApplication;
import com.idcard.TFieldID;
import com.idcard.TParam;
import com.idcard.TRECAPIImpl;
import com.idcard.TStatus;
import com.idcard.TengineID;

/**
 * 文字识别工具类。
 */
public class OcrRecognizer {

  /**
   * 识别引擎。
   */
  private static TRECAPIImpl ocrEngine;

  /**
   * 初始化识别引擎，并设置识别类型。
   *
   * @param engineType 识别引擎标识。
   * @throws OcrException 引擎启动失败或不支持该识别类型时抛出
   */
  public static void initEngine(TengineID engineType) throws OcrException {
    try {
      if (ocrEngine == null) {
        ocrEngine = new TRECAPIImpl();
        TStatus initRet = ocrEngine.TR_StartUP(MyApplication.getAppContext(), "YOUR_OCR_LICENSE_KEY");
        // A timeout status maps to the expired message, and any other non-OK status maps to the
        // startup failure message.
        if (initRet == TStatus.TR_TIME_OUT) {
          throw new OcrException(R.string.ocr_expired, 0);
        } else if (initRet != TStatus.TR_OK) {
          throw new OcrException(R.string.ocr_startup_fail, 0);
        }

        // 使能接口内部处理人头像
        ocrEngine.TR_SetParam(TParam.T_SET_HEADIMG, 1);
      }
      // The engine type is set on every call, even when the engine already exists, so callers can
      // switch types between scans.
      TStatus status = ocrEngine.TR_SetSupportEngine(engineType);
      if (status != TStatus.TR_OK) {
        throw new OcrException(R.string.ocr_not_support_type, 0);
      }
    } catch (OcrException e) {
      // Any failure drops the engine, so the next call starts it up again.
      ocrEngine = null;
      throw e;
    }
  }

  /**
   * 识别身份证背面（签发机关和有效期限）。
   *
   * @param imgPath 照片路径。
   * @return 基础资料。如果没有识别到想要的基础资料，返回null。
   */
  public static CaptureInfo recognizeSignCard(String imgPath) {
    if (ocrEngine.TR_LoadImage(imgPath) != TStatus.TR_OK) {
      return null;
    }
    TStatus status = ocrEngine.TR_RECOCR();
    // The image is freed before the status check, so it is released when recognition fails too.
    ocrEngine.TR_FreeImage();
    if (status != TStatus.TR_OK) {
      return null;
    }

    String issue = ocrEngine.TR_GetOCRFieldStringBuf(TFieldID.ISSUE);
    String period = ocrEngine.TR_GetOCRFieldStringBuf(TFieldID.PERIOD);
    boolean isPromised = true;
    if (TextUtils.isEmpty(issue)) {
      isPromised = false;
    }

    String periodBegin = null;
    String periodEnd = null;
    if (!TextUtils.isEmpty(period)) {
      // A period such as 2015.03.01-2035.03.01 becomes 20150301 and 20350301; the long-term marker
      // string is kept unchanged as the end.
      String[] sp = period.split("-");
      if (sp.length == 2) {
        periodBegin = DateUtils.reformatDate(sp[0], "yyyy.MM.dd", "yyyyMMdd");
        if (MyApplication.getAppContext().getString(R.string.gather_value_valid_period_end_long_term).equals(sp[1])) {
          periodEnd = sp[1];
        } else {
          periodEnd = DateUtils.reformatDate(sp[1], "yyyy.MM.dd", "yyyyMMdd");
        }
      } else {
        isPromised = false;
      }
    } else {
      isPromised = false;
    }

    CaptureInfo res = null;
    // A result needs a non-empty issue field and a two-part period; the values go into
    // setMimeType, setFormat and setChecksum.
    if (isPromised) {
      res = new CaptureInfo();
      res.setMimeType(issue);
      res.setFormat(periodBegin);
      res.setChecksum(periodEnd);
    }

    return res;
  }

  /**
   * 识别身份证。
   *
   * @param imgPath 照片路径。
   * @return 基础资料。如果没有识别到想要的基础资料，返回null。
   */
  public static CaptureInfo recognizeIdCard(String imgPath) {
    if (ocrEngine.TR_LoadImage(imgPath) != TStatus.TR_OK) {
      return null;
    }
    TStatus status = ocrEngine.TR_RECOCR();
    ocrEngine.TR_FreeImage();
    if (status != TStatus.TR_OK) {
      return null;
    }

    String name = ocrEngine.TR_GetOCRFieldStringBuf(TFieldID.NAME);
    String num = ocrEngine.TR_GetOCRFieldStringBuf(TFieldID.NUM);
    String folk = ocrEngine.TR_GetOCRFieldStringBuf(TFieldID.FOLK);
    String addr = ocrEngine.TR_GetOCRFieldStringBuf(TFieldID.ADDRESS);

    Bitmap photo = null;
    byte[] photoBytes = ocrEngine.TR_GetHeadImgBuf();
    int photoLen = ocrEngine.TR_GetHeadImgBufSize();
    // The head image is decoded using the size the engine reports, not the array length.
    if (photoBytes != null && photoBytes.length > 0 && photoLen > 0) {
      photo = BitmapFactory.decodeByteArray(photoBytes, 0, photoLen);
    }

    CaptureInfo res = null;
    // All four text fields and a decoded photo are required; otherwise null is returned.
    if (!TextUtils.isEmpty(name)
        && !TextUtils.isEmpty(num)
        && !TextUtils.isEmpty(folk)
        && !TextUtils.isEmpty(addr)
        && photo != null) {

      res = new CaptureInfo();
      res.setThumbnailPath(name);
      res.setImageName(num);
      res.setImageUrl(folk);
      res.setImagePath(addr);
      res.setBitmap(photo);
    }

    return res;
  }

  /**
   * 识别银行卡。
   *
   * @param imgPath 照片路径。
   * @return 基础资料。如果没有识别到想要的基础资料，返回null。
   */
  public static BankCardInfo recognizeBankCard(String imgPath) {
    if (ocrEngine.TR_LoadImage(imgPath) != TStatus.TR_OK) {
      return null;
    }
    TStatus status = ocrEngine.TR_RECOCR();
    ocrEngine.TR_FreeImage();
    if (status != TStatus.TR_OK) {
      return null;
    }

    String bankName = ocrEngine.TR_GetOCRFieldStringBuf(TFieldID.TBANK_NAME);
    // Spaces are removed from the card number, so 1234 5678 becomes 12345678.
    String acctNo = ocrEngine.TR_GetOCRFieldStringBuf(TFieldID.TBANK_NUM).replaceAll(" ", "");
    String openBank = ocrEngine.TR_GetOCRFieldStringBuf(TFieldID.TBANK_ORGCODE);

    BankCardInfo res = null;
    if (!TextUtils.isEmpty(bankName)
        && !TextUtils.isEmpty(acctNo)
        && !TextUtils.isEmpty(openBank)) {

      res = new BankCardInfo();
      res.setBankName(bankName);
      res.setCardNo(acctNo);
      res.setOrgCode(openBank);
    }

    return res;
  }

  /**
   * 获取识别引擎实例。没有被初始化时，返回null。
   *
   * @return 引擎实例。
   */
  public static TRECAPIImpl getEngine() {
    // Null before initEngine succeeds and after a failed start.
    return ocrEngine;
  }
}
