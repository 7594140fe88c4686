/*
 * Stand-in for the OCR engine SDK class of the same name (not the real library).
 *
 * Licence: TR_StartUP is the engine's licence check. This stand-in holds no licence and accepts
 * no key: it always answers TR_TIME_OUT (an expired licence), so the app never gets an engine.
 *
 * The other calls do plain work of their own, without any image recognition:
 * - TR_LoadImage needs an existing, non-empty image file.
 * - TR_RECOCR reads what the image "shows" from a side file <image>.ocr.properties (UTF-8,
 *   field name = value, e.g. NAME=..., PERIOD=yyyy.MM.dd-yyyy.MM.dd, TBANK_NUM=...), keeping the
 *   fields of the engine chosen with TR_SetSupportEngine; with T_SET_HEADIMG on, an ID card's
 *   portrait comes from <image>.head.png. No side file, or none of the engine's fields: TR_FAIL.
 * - Results outlive TR_FreeImage; a missing field reads as "".
 * - TR_GetPublicBankInfo looks the card number up, longest prefix first, in a table file named by
 *   the system property "ocr.stub.bins" (properties: BIN prefix = bank name,organisation code).
 *   Without it, or with no match, it answers "".
 */
package com.idcard;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;
import java.util.Properties;

public class TRECAPIImpl {

    /** System property naming the BIN table file used by TR_GetPublicBankInfo. */
    public static final String BIN_TABLE_PROPERTY = "ocr.stub.bins";

    private TengineID engine;
    private boolean cutHeadImage;
    private File image;
    private final Map<TFieldID, String> fields = new EnumMap<>(TFieldID.class);
    private byte[] headImage = new byte[0];

    /**
     * The licence check: always refused (TR_TIME_OUT). No key passes it.
     */
    public TStatus TR_StartUP(Context context, String licenseKey) {
        return TStatus.TR_TIME_OUT;
    }

    public TStatus TR_SetParam(TParam param, int value) {
        if (param != TParam.T_SET_HEADIMG) {
            return TStatus.TR_FAIL;
        }
        cutHeadImage = value != 0;
        return TStatus.TR_OK;
    }

    public TStatus TR_SetSupportEngine(TengineID engineId) {
        if (engineId == null) {
            return TStatus.TR_FAIL;
        }
        engine = engineId;
        return TStatus.TR_OK;
    }

    public TStatus TR_LoadImage(String path) {
        image = null;
        fields.clear();
        headImage = new byte[0];
        File f = path == null ? null : new File(path);
        if (f == null || !f.isFile() || f.length() == 0) {
            return TStatus.TR_FAIL;
        }
        image = f;
        return TStatus.TR_OK;
    }

    public TStatus TR_RECOCR() {
        if (image == null || engine == null) {
            return TStatus.TR_FAIL;
        }
        Properties found = readProps(new File(image.getPath() + ".ocr.properties"));
        if (found == null) {
            return TStatus.TR_FAIL;
        }
        for (TFieldID id : TFieldID.values()) {
            String value = found.getProperty(id.name());
            if (id.engine == engine && value != null && !value.isEmpty()) {
                fields.put(id, value);
            }
        }
        if (engine == TengineID.TIDCARD2 && cutHeadImage) {
            byte[] head = readBytes(new File(image.getPath() + ".head.png"));
            if (head != null) {
                headImage = head;
            }
        }
        return fields.isEmpty() ? TStatus.TR_FAIL : TStatus.TR_OK;
    }

    public void TR_FreeImage() {
        image = null;
    }

    public String TR_GetOCRFieldStringBuf(TFieldID fieldId) {
        String value = fields.get(fieldId);
        return value == null ? "" : value;
    }

    public byte[] TR_GetHeadImgBuf() {
        return headImage.clone();
    }

    public int TR_GetHeadImgBufSize() {
        return headImage.length;
    }

    public String TR_GetPublicBankInfo(BankTypeID type, String cardNo) {
        String digits = cardNo == null ? "" : cardNo.replaceAll("[^0-9]", "");
        String table = System.getProperty(BIN_TABLE_PROPERTY);
        Properties bins = table == null ? null : readProps(new File(table));
        if (type == null || digits.isEmpty() || bins == null) {
            return "";
        }
        for (int len = digits.length(); len > 0; len--) {
            String row = bins.getProperty(digits.substring(0, len));
            if (row != null) {
                int comma = row.lastIndexOf(',');
                String name = comma < 0 ? row : row.substring(0, comma);
                String orgCode = comma < 0 ? "" : row.substring(comma + 1);
                return (type == BankTypeID.T_GET_BANK_NAME ? name : orgCode).trim();
            }
        }
        return "";
    }

    private static Properties readProps(File f) {
        if (!f.isFile()) {
            return null;
        }
        Properties p = new Properties();
        try (Reader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
            p.load(r);
            return p;
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] readBytes(File f) {
        if (!f.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(f)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
