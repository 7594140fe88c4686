/*
 * Process-wide singleton that routes the app's prompts through one reused Toast, one
 * reference-counted loading dialog and one shared DatePickerDialog, with static wrappers that
 * build confirm and info dialogs and fill in default button captions. The loading dialog is
 * created by the first showDialogWithCallback call and is released only when dismissDialog has
 * matched every show. Date fields follow a fixed order: showDatePicker(Context) builds the picker,
 * updateDate presets its date, and showDatePicker(String, DatePickCallback) installs the callback
 * and shows it. bindDateField and bindPickerField attach that sequence to text fields, and
 * showMessageResult turns a server message type into the matching prompt.
 */
package com.fr.gather_1.global.weight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fr.gather_1.global.util.DateUtils;
import com.fr.gather_1.global.util.StringUtils;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.webservice.bean.AppWebServiceOutBean;
import com.kongzue.dialog.b.E;
import com.kongzue.dialog.b.z;
import com.kongzue.dialog.util.h;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用的对话框和消息提示。
 */
public class DialogHelper {

    /**
     * Created eagerly, so every caller of getInstance shares the toast, loading dialog and date
     * picker state held below.
     */
    private static DialogHelper instance = new DialogHelper();

    /**
     * Number of showDialogWithCallback calls not yet matched by dismissDialog; the loading dialog
     * is dropped only when this falls back to zero.
     */
    private int dialogRefCount = 0;

    /**
     * Reused across nested shows; null means none has been created since the last full dismiss.
     */
    E loadingDialog;

    /**
     * A single Toast is reused so that a new message replaces the text of the current one instead
     * of queueing another toast.
     */
    private Toast toast;

    /**
     * Built by showDatePicker(Context) and then used directly by updateDate and
     * showDatePicker(String, DatePickCallback), so that method must run first.
     */
    private DatePickerDialog datePickerDialog;

    /**
     * Cleared each time the picker is rebuilt, so the buttons only report to a callback installed
     * after the latest rebuild.
     */
    private DatePickCallback datePickCallback;

    private DialogHelper() {
    }

    public static DialogHelper getInstance() {
        return instance;
    }

    public void showDialog(Context context, int messageResId) {
        showDialog(context, context.getResources().getString(messageResId));
    }

    /**
     * Counts toward dialogRefCount like any other show, so each call needs its own matching
     * dismissDialog.
     */
    public void showDialog(Context context, String message) {
        showDialogWithCallback(context, message, null);
    }

    /**
     * Static and separate from the shared toast and loading dialog: the message and duration go
     * straight to z.a.
     */
    public static void showTimedDialog(Context context, String message, int duration) {
        z.a(context, message, duration);
    }

    public static void showTimedDialogRes(Context context, int messageResId, int duration) {
        showTimedDialog(context, context.getResources().getString(messageResId), duration);
    }

    @SuppressLint("ShowToast")
    public void showToast(Context context, String message, int duration) {
        // 去掉结尾的句点
        String t = stripTrailingPeriod(message);

        // stripTrailingPeriod turns null into an empty string, so a null message, or one that is
        // only a trailing "。", shows nothing.
        if (t.isEmpty()) {
            return;
        }

        // The context of the first call creates the toast; later calls keep that instance and only
        // change its text and duration.
        if (toast == null) {
            toast = Toast.makeText(context, t, duration);
        }

        toast.setText(t);
        toast.setDuration(duration);

        // 显示
        toast.show();
    }

    /**
     * Null captions fall back to 确定 and 取消; title and message are passed through unchanged.
     */
    public static com.kongzue.dialog.b.v showConfirmDialog(Context context,
                                                           String title,
                                                           String message,
                                                           String confirmText,
                                                           DialogInterface.OnClickListener confirmCallback,
                                                           String cancelText,
                                                           DialogInterface.OnClickListener cancelCallback) {
        if (confirmText == null) {
            confirmText = "确定";
        }

        if (cancelText == null) {
            cancelText = "取消";
        }

        return com.kongzue.dialog.b.v.a(
                context, title, message,
                confirmText,
                confirmCallback,
                cancelText,
                cancelCallback);
    }

    /**
     * Passes a null content view, so the eight-argument overload builds the default content from
     * mainText and subText.
     */
    public static com.kongzue.dialog.b.v showConfirmDialog(
            Context context,
            CharSequence mainText,
            CharSequence subText,
            String confirmText,
            DialogInterface.OnClickListener confirmCallback,
            String cancelText,
            DialogInterface.OnClickListener cancelCallback) {
        return showConfirmDialog(context, mainText, subText, confirmText, confirmCallback, cancelText, cancelCallback, null);
    }

    public static com.kongzue.dialog.b.v showConfirmDialog(
            Context context,
            CharSequence mainText,
            CharSequence subText,
            String confirmText,
            DialogInterface.OnClickListener confirmCallback,
            String cancelText,
            DialogInterface.OnClickListener cancelCallback,
            View contentView) {
        if (confirmText == null) {
            confirmText = "确定";
        }

        if (cancelText == null) {
            cancelText = "取消";
        }

        // With no caller view, the confirm_dialog_content layout is inflated and filled. A
        // supplied view is used as it is, and mainText and subText are then not shown.
        if (contentView == null) {
            contentView = View.inflate(context, R.layout.confirm_dialog_content, null);
            TextView txtMainText = contentView.findViewById(R.id.mainText);
            TextView txtSubText = contentView.findViewById(R.id.subText);
            txtMainText.setText(mainText);
            txtSubText.setText(subText);
        }

        // Title and message are null here because the content view set next carries the text.
        final com.kongzue.dialog.b.v dialog = com.kongzue.dialog.b.v.b(
                context, null, null,
                confirmText,
                confirmCallback,
                cancelText,
                cancelCallback);

        dialog.a(contentView);

        return dialog;
    }

    public void showToastRes(Context context, int messageResId, int duration) {
        showToast(context, context.getResources().getString(messageResId), duration);
    }

    public void showShortToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static com.kongzue.dialog.b.o showInfoDialog(Context context, String title, String message) {
        return com.kongzue.dialog.b.o.a(context, title, message);
    }

    /**
     * A null okCaption falls back to 确定; the callback is passed on as given.
     */
    public static com.kongzue.dialog.b.o showInfoDialog(Context context, String title, String message, String okCaption, DialogInterface.OnClickListener okCallback) {
        if (okCaption == null) {
            okCaption = "确定";
        }
        return com.kongzue.dialog.b.o.b(context, title, message, okCaption, okCallback);
    }

    public void showDialogWithCallback(Context context, String message, DismissCallback dismissCallback) {

        // Only a call made while no dialog exists creates one, with this context, a text style and
        // a dismiss listener. Nested calls reuse it and only swap the message, so only the first
        // call's dismissCallback is attached.
        if (loadingDialog == null) {
            h style = new h();
            style.b(15);
            loadingDialog = E.a(context, message, null, style);
            loadingDialog.a(true);
            loadingDialog.a(new DialogDismissListener(this, dismissCallback));
        }

        loadingDialog.a(message);

        // Every show adds one reference, whether or not it created the dialog. For example, two
        // nested shows need two dismissDialog calls before E.f runs.
        dialogRefCount++;
    }

    public void showDialogWithCallback(Context context, int messageResId, DismissCallback dismissCallback) {
        showDialogWithCallback(context, context.getResources().getString(messageResId), dismissCallback);
    }

    public void dismissDialog() {
        // Decrements first, then resets at zero or below. An extra dismiss therefore leaves the
        // count at zero instead of going negative, and the next show creates a fresh dialog.
        if (--dialogRefCount <= 0) {
            dialogRefCount = 0;
            loadingDialog = null;
            E.f();
        }
    }

    public String stripTrailingPeriod(String input) {
        if (input == null) {
            return "";
        }

        // The pattern is anchored at the end, so only one final "。" is removed: "完成。。" becomes
        // "完成。". Null input returns an empty string.
        Pattern pattern = Pattern.compile("。$");
        Matcher matcher = pattern.matcher(input);
        return matcher.replaceFirst("");
    }

    public void showToastRes(Context context, int messageResId) {
        showToastRes(context, messageResId, Toast.LENGTH_SHORT);
    }

    public void showToastMessage(Context context, String message) {
        showToast(context, message, Toast.LENGTH_LONG);
    }

    public void showDatePicker(Context context) {
        // Rebuilds the picker on today's date and clears any earlier callback without showing it.
        // The constructor gets a null listener because both buttons are replaced below.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT, null, year, month, day);
        datePickCallback = null;

        // Keeps the soft keyboard hidden. The next line blocks focus on the picker's inner fields,
        // so the date is picked by scrolling rather than by typing.
        if (datePickerDialog.getWindow() != null) {
            // 隐藏软键盘
            datePickerDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        datePickerDialog.getDatePicker().setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成", (dialog, which) -> {
            // The calendar captured here holds the time the picker was built. Only year, month and
            // day are overwritten, so the Date passed on keeps that time of day.
            DatePicker datePicker = datePickerDialog.getDatePicker();
            calendar.set(Calendar.YEAR, datePicker.getYear());
            calendar.set(Calendar.MONTH, datePicker.getMonth());
            calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
            if (datePickCallback != null) {
                datePickCallback.onDateSet(calendar.getTime());
            }
        });

        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (dialog, which) -> {
            // 取消 reports onCancel only if a callback has been installed since the rebuild.
            if (datePickCallback != null) {
                datePickCallback.onCancel();
            }
        });
    }

    /**
     * 修改日历控件显示的日期。
     */
    public void updateDate(String defaultValueYMD, String value, String displayFormat) {

        // Does nothing until showDatePicker(Context) has built the picker.
        if (datePickerDialog == null) {
            return;
        }

        // A non-empty conversion of the field's displayed value takes priority over
        // defaultValueYMD, so reopening the picker lands on the last chosen date.
        String yyyyMMdd_value = DateUtils.reformatDate(value, displayFormat, "yyyyMMdd");

        // 设置默认值
        if (!yyyyMMdd_value.isEmpty()) {
            defaultValueYMD = yyyyMMdd_value;
        }

        if (defaultValueYMD.isEmpty() || defaultValueYMD.length() != 8) {
            // 如果参数指定的值非法，则置为 "19000101" 以确保之后传递给 datePickerDialog.updateDate() 的值合法。
            defaultValueYMD = "19000101";
        }

        // DatePicker months are zero-based, so "20210305" gives year 2021, month 2 and day 5.
        int year = Integer.parseInt(defaultValueYMD .substring(0, 4));
        int month = Integer.parseInt(defaultValueYMD .substring(4, 6)) - 1;
        int day = Integer.parseInt(defaultValueYMD .substring(6));
        datePickerDialog.updateDate(year, month, day);
    }

    public void showDatePicker(String title, DatePickCallback callback) {
        // Each call replaces the callback, so only the latest caller receives the result. A picker
        // already on screen only gets the new title and callback.
        datePickerDialog.setTitle(title);
        datePickCallback = callback;

        if (!datePickerDialog.isShowing() && datePickerDialog != null) {
            datePickerDialog.show();
        }
    }

    public void bindDatePicker(String title, TextView textView, String displayFormat) {
        // DateChangeCallback is given this helper, the field and the display format.
        showDatePicker(title, new DateChangeCallback(this, textView, displayFormat));
    }

    public void bindDatePicker(String title, EditText editText, String displayFormat, long defaultTimestamp, long minimumTimestamp) {
        // Delegates to the three-argument form with the same title, field and format.
        bindDatePicker(title, editText, displayFormat);
    }

    /**
     * 绑定一个文本框，点击时自动显示一个日期选择框。
     */
    public void bindDateField(TextView textView, String title, String defaultDate, String format) {
        // Each click first presets the picker from the field's current text, or from defaultDate,
        // and then shows it. showDatePicker(Context) must have built the picker before the first
        // click.
        textView.setOnClickListener((view) -> {
            // 恢复最后一次选中的日期
            updateDate(defaultDate, textView.getText().toString(), format);
            bindDatePicker(title, textView, format);
        });
    }

    public void bindPickerField(ClearableEditText editText, String title, String defaultDateYMD, String dateFormat) {
        // Delegates with 0L for both timestamp bounds.
        bindPickerField(editText, title, defaultDateYMD, dateFormat, 0L, 0L);
    }

    public void bindPickerField(ClearableEditText editText, String title, String defaultDateYMD, String dateFormat,
                                long minimumTimestamp, long maximumTimestamp) {

        // 设置不可输入
        editText.setKeyListener(null);
        // With the key listener removed, the field ignores typed input. Touches go to
        // ClearableTextCallback along with the default date, title and timestamp bounds.
        editText.setOnTouchListener(new ClearableTextCallback(this, defaultDateYMD, editText, title, minimumTimestamp, maximumTimestamp));
    }

    /**
     * 弹出服务器返回的消息提醒。
     */
    public boolean showMessageResult(Activity activity, AppWebServiceOutBean bean) {
        // Returns false only for type "3", which shows nothing. "0" shows a short toast, "1" a
        // long toast and "2" a timed dialog with duration 0. A null or unknown type shows a short
        // toast and returns true. An empty remark shows no toast, because showToast skips empty
        // text.
        boolean result = true;
        String messageType = StringUtils.nullToEmpty(bean.getMessageType());
        String remark = bean.getRemark();
        if (remark == null) {
            remark = "";
        }

        switch (messageType) {
            case "0":
                showShortToast(activity, remark);
                break;

            case "1":
                showToastMessage(activity, remark);
                break;

            case "2":
                showTimedDialog(activity, remark, 0);
                break;

            case "3":
                result = false;
                break;

            default:
                showShortToast(activity, remark);
                break;
        }

        return result;
    }

    /**
     * Receives the shared picker's outcome: onDateSet with the chosen date when 完成 is pressed, and
     * onCancel when 取消 is pressed.
     */
    public interface DatePickCallback {

        void onDateSet(Date date);

        void onCancel();
    }

    /**
     * Handed to the dismiss listener that is attached when the loading dialog is first created.
     */
    public interface DismissCallback {

        void dismiss();
    }
}
