/*
 * Extends the app-compat text field with a right-hand clear icon. The icon appears whenever the
 * text differs from clearedValue, and tapping it resets the text to clearedValue. init picks the
 * icon from the styleable attribute or a default, registers a text watcher and draws the initial
 * icon state; updateClearIcon is the single place that shows or hides the icon. onTouchEvent
 * detects taps on the icon area and reports clear or non-clear taps to the ClearListener.
 * onCreateInputConnection can swap the keyboard action for the configured multi-line flags.
 */
package com.fr.gather_1.global.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

import com.fr.gather_1.global.util.StringUtils;
import com.fr.gather_1.hebcs.R;

/**
 *  带有清理功能的输入框
 */
public class ClearableEditText extends AppCompatEditText {

    public interface ClearListener {
        void onClear();

        void onNonClearTap();
    }

    private ClearListener touchListener;
    private Drawable clearIcon;
    private Context context;
    private AttributeSet attrs;

    /* The value to be set if 'clear' is pressed */
    private String clearedValue = "";
    /* The imeOptions applied when this edittext is used as a multi-line view */
    private Integer imeFlags = null;

    private void init() {
        int clearDrawable = R.drawable.icon_clear;

        if(attrs != null){
            TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.ClearableEditText);
            if(styledAttrs != null){
                // Index 0 of the ClearableEditText styleable picks the icon; without that
                // attribute the default clear icon is used.
                clearDrawable = styledAttrs.getResourceId(0,R.drawable.icon_clear);
                styledAttrs.recycle();
            }
        }

        clearIcon = context.getResources().getDrawable(clearDrawable);
        addTextChangedListener(new ClearIconTextWatcher(this));
        updateClearIcon();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        init();
    }

    public ClearableEditText(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.attrs = attrs;
        init();
    }

    final void updateClearIcon() {
        // Compares the whole text with clearedValue, not with empty, so with clearedValue "N/A"
        // the icon hides for "N/A" and shows for an empty field.
        if (getText() != null && StringUtils.editableToString(getText()).equals(clearedValue))
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        else
            setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null);
    }

    public void setClearedText(String clearText) {
        // Null becomes the empty string, so the comparison in updateClearIcon never sees null.
        clearedValue = clearText == null ? "" : clearText;
        updateClearIcon();
    }

    public String getClearedText() {
        return clearedValue;
    }

    /**
     * Sets the IME flags this editText should use when it is edited as a
     * multi-line editText.
     * @param imeFlags The IME flags this view should have when converted into a multi-line
     *                  edittext
     */
    public void setMultiLineImeOptions(Integer imeFlags) {
        this.imeFlags = imeFlags;
    }

    public void setOnTouchListener(final ClearListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        if (imeFlags != null) {
            InputConnection input = super.onCreateInputConnection(outAttrs);
            // The low byte of imeOptions holds the editor action. If it shares any bit with
            // imeFlags, the action is cleared by XOR and imeFlags is OR-ed in; otherwise the
            // options keep their action.
            int imeActions = outAttrs.imeOptions & 0xff;
            if ((imeFlags & imeActions) != 0) {
                outAttrs.imeOptions ^= imeActions;
                outAttrs.imeOptions |= imeFlags;
            }
            // Clearing this flag lets the Enter key perform the editor action instead of only
            // inserting a newline.
            if ((outAttrs.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
                outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
            }
            return input;
        }
        return super.onCreateInputConnection(outAttrs);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (clearIcon != null && event.getAction() == MotionEvent.ACTION_UP) {
            int eventX = (int) event.getX();
            int eventY = (int) event.getY();
            int width = getWidth();
            int height = getHeight();
            // When the icon is hidden, the total right padding equals the plain right padding, so
            // this range is empty and every tap counts as a non-clear tap.
            boolean tappedX = eventX > width - getTotalPaddingRight()
                    && eventX < (width - getPaddingRight());
            // The vertical hit zone trims a quarter of the spare height at the top and bottom: a
            // 100 px field with a 40 px icon gives a buffer of 15, so y must fall between 15 and
            // 85.
            int buffer = (height - clearIcon.getBounds().height()) / 4;
            boolean inYBounds = eventY > buffer && eventY < height - buffer;
            if (tappedX && inYBounds) {
                setText(clearedValue);
                if (touchListener != null)
                    touchListener.onClear();
            } else if (touchListener != null)
                touchListener.onNonClearTap();
        }
        return super.onTouchEvent(event);
    }

}
