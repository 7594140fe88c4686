/*
 * Shows a QR code image that can be shared or decoded. A tap on the share text sends the image
 * through the WeChat open SDK, with a PNG copy as thumbnail. A long press on the image opens a
 * one-entry option list whose choice decodes the image with ZXing and opens the decoded text as a
 * URI. registerWx runs in onCreate before any share, since share uses the api field it sets.
 */
package com.fr.gather_1.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import com.fr.gather_1.base.BaseActivity;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.hebcs.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.kongzue.dialog.b.i;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class QrCodeActivity extends BaseActivity implements View.OnLongClickListener, View.OnClickListener {

    /**
     * Created once in registerWx; share depends on it being set.
     */
    private com.tencent.mm.opensdk.openapi.IWXAPI api;
    private ImageView iv;

    private void share(Bitmap bitmap) {

        WXImageObject image = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = image;

        // The thumbnail is a PNG encoding of the whole shared bitmap, produced by bitmapToBytes.
        msg.thumbData = bitmapToBytes(bitmap);

        com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req req = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req();
        // The transaction tag is the prefix followed by the current time in milliseconds, e.g.
        // "img" with 123456 gives "img123456".
        req.transaction = generateTag("img");
        req.message = msg;
        req.scene = 1;
        api.sendReq(req);
    }

    /**
     * Works only while the image view holds a BitmapDrawable; any other drawable type makes the
     * cast fail.
     */
    private Bitmap getBitmap() {
        BitmapDrawable bmpDraw = (BitmapDrawable) iv.getDrawable();
        return bmpDraw.getBitmap();
    }

    /**
     * 解析二维码图片
     */
    private void decodeQRcode() {

        Bitmap bitmap = getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel: a 300 by 300 image needs 90000 entries, read row by row with a
        // stride equal to the width.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        // HybridBinarizer turns the luminance values into black and white before QRCodeReader
        // looks for a code.
        BinaryBitmap bb = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        Result re = null;
        try {
            re = reader.decode(bb);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }

        // Any of the three decode exceptions leaves the result null, so the user sees the error
        // dialog instead of a crash.
        Uri uri = null;
        if (re != null){
            uri = Uri.parse(re.getText());
        }

        if (uri == null){
            DialogHelper.showTimedDialogRes(this, R.string.qr_code_error, 1);
        }else {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

    }
    /**
     * 用前缀加当前时间生成tag
     */
    private String generateTag(String prefix) {
        // A null prefix yields just the millisecond count.
        return prefix == null ? String.valueOf(System.currentTimeMillis()) : prefix + System.currentTimeMillis();
    }

    private void registerWx() {
        api = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
    }

    private void showOptions() {
        List<String> singleItemData = new ArrayList<>();
        singleItemData.add("识别二维码");
        // The callback ignores which entry was picked, which is enough while the list holds one
        // entry.
        i.a(this, singleItemData, (text, index) -> decodeQRcode());
    }

    @Override
    public void onClick(View v) {
        share(getBitmap());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        registerWx();
        iv = (ImageView)findViewById(R.id.qr_code_btn);
        iv.setOnLongClickListener(this);
        TextView share = (TextView)findViewById(R.id.share_wx);
        share.setOnClickListener(this);
    }

    @Override
    public boolean onLongClick(View v) {
        showOptions();
        return false;
    }

    private byte[] bitmapToBytes(Bitmap bitmap) {
        // Compression works on an immutable copy, and only that copy is recycled, so the bitmap
        // shown in the view stays usable.
        Bitmap sendBmp = bitmap.copy(bitmap.getConfig(), false);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 90 has no effect on the output.
        sendBmp.compress(Bitmap.CompressFormat.PNG, 90, bos);
        sendBmp.recycle();
        byte[] result = bos.toByteArray();
        try {
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
