/*
 * Shows either a hint text or an image in one frame, with only one of them visible at a time. The
 * hint methods hide the image, set the text and colors, and clear the image; setImage hides the
 * hint and shows the given bitmap. The hint and image views come from the inflated layout and are
 * exposed for direct styling.
 */
package com.fr.gather_1.global.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fr.gather_1.global.util.BitmapUtil;
import com.fr.gather_1.hebcs.R;

/**
 *  提示信息以及图片布局
 */
public class HintImageView extends FrameLayout {
    private TextView hintText;
    private ImageView imageView;
    public enum Color{
        DEFAULT, ORANGE
    }

    public HintImageView(Context context) {
        super(context);
        initView(context);
    }

    public HintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HintImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.hint_image_view, this);
        hintText = (TextView) findViewById(R.id.hint);
        imageView = (ImageView) findViewById(R.id.image);
    }

    public TextView getHintView(){
        return hintText;
    }

    public ImageView getImageView(){
        return imageView;
    }

    public void setHint(int id) {
        setHint(getContext().getString(id));
    }

    /**
     * Takes a string resource ID, unlike setHintWithColor, which takes the text itself.
     */
    public void setHint2(int id, Color color) {
        setHintWithColor(getContext().getString(id), color);
    }

    public void setHintWithColor(String hint, Color color) {
        imageView.setVisibility(GONE);
        hintText.setText(hint);
        // A null color keeps whatever colors the hint already had; DEFAULT and ORANGE each set a
        // fixed background and text color.
        if(color != null){
            switch (color){
                case DEFAULT:
                    hintText.setBackgroundColor(0xffebebeb);
                    hintText.setTextColor(0xffbbbbbb);
                    break;
                case ORANGE:
                    hintText.setBackgroundColor(0xffffead5);
                    hintText.setTextColor(0xffe6b383);
                    break;
            }
        }
        hintText.setVisibility(VISIBLE);
        // Passes the now-hidden image view to BitmapUtil.recycle and then drops its drawable.
        resetImage();
    }

    public void setHint(String hint) {
        setHintWithColor(hint, Color.DEFAULT);
    }

    public void setImage(Bitmap bitmap) {
        hintText.setVisibility(GONE);
        // The previous bitmap is replaced without calling resetImage, so releasing it is left to
        // the caller.
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(VISIBLE);
    }

    public void resetImage() {
        BitmapUtil.recycle(imageView);
        imageView.setImageDrawable(null);
    }
}
