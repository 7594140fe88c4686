/*
 * A text field with a popup list of choices, fed either by a list of Dictionary entries or by a
 * string array through the matching setData overload. Each tap builds a new PopupWindow with a
 * ListView, placed above or below the field by calculatePopupPosition. Choosing a row writes its
 * text into the field and sets key. getCodeKey returns that key and, in dictionary mode, first
 * recomputes it from the shown text; findCodeValue looks up a value by key. setData must be called
 * before a tap or either lookup.
 */
package com.fr.gather_1.global.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fr.gather_1.global.util.AppUtils;
import com.fr.gather_1.global.util.DensityUtil;
import com.fr.gather_1.global.util.StringUtils;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.lib.comm.entity.Dictionary;

import java.util.List;

/**
 * 自定义下拉Spinner
 */
public class MySpinner extends LinearLayout implements View.OnClickListener {
    /**
     * Assigned after initView in each constructor. initView uses its own parameter, so this field
     * is first needed by showPopup.
     */
    private Context context;
    private TextView textView;
    private ImageView imageView;

    private List<Dictionary> dictionaries;
    /**
     * The selected code. It is set from the chosen dictionary entry, to "0" or "1" for the first
     * two string rows, or by setKey.
     */
    private String key;
    private String[] strings;

    // true时使用字符串数组作为选项
    private boolean isData = false;


    private OnItemSelectListener onItemSelectListener;

    public MySpinner(Context context) {
        super(context);
        initView(context);
        this.context = context;
    }

    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        this.context = context;
    }

    public MySpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        this.context = context;
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_spinner, this, true);
        textView = (TextView) view.findViewById(R.id.edt);
        imageView = (ImageView) view.findViewById(R.id.img);
        bindClick();
    }

    private void bindClick() {

        textView.setOnClickListener(this);

    }

    /**
     * In dictionary mode the key is recomputed from the shown text, and the last match in the list
     * wins. An entry whose value is null sets the key only while no earlier entry has matched, so
     * it wins unless an entry matches. Dictionary mode needs setData(List) first. In string mode
     * the key set on selection or by setKey is returned.
     */
    public String getCodeKey() {
        if (!isData) {
            boolean matched = false;
            for (Dictionary dictionary : dictionaries) {
                // 字典值为空时，取其key
                if (dictionary.getCodeValue() == null) {
                    if (!matched) {
                        this.key = dictionary.getCodeKey();
                    }
                    continue;
                }

                if (StringUtils.charSequenceToString(textView.getText()).equals(dictionary.getCodeValue())) {
                    this.key = dictionary.getCodeKey();
                    matched = true;
                }
            }
        }
        return key;
    }

    public String getText() {
        return textView.getText().toString().trim();
    }

    public TextView getTextView() {
        return textView;
    }

    @Override
    public void onClick(View view) {
        showPopup();
    }


    public void setData(List<Dictionary> list) {
        this.dictionaries = list;
        isData = false;
    }

    public void setData(String[] list) {
        this.strings = list;
        isData = true;
    }

    public void setHint(String hint) {
        textView.setHint(hint);
    }

    public void setHint(int id) {
        textView.setHint(id);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    // 查询选择框的内容是否在本地数据字典内，如果在，则直接返回，否则返回null
    public String findCodeValue(String key) {
        // Null becomes empty so equals can be called, and the first entry with that key wins.
        key = StringUtils.nullToEmpty(key);

        for (Dictionary dictionary : dictionaries) {
            if (key.equals(dictionary.getCodeKey())) {
                return dictionary.getCodeValue();
            }
        }

        return null;
    }

    public void showPopup() {
        View contentView = View.inflate(context, R.layout.view_list, null);
        // The popup is as wide as the text minus the arrow image, for example 600 - 48 = 552 px.
        int width = textView.getWidth() - imageView.getWidth();
        PopupWindow popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(null);

        popupWindow.setFocusable(true);
//        点击外部可以取消
        popupWindow.setOutsideTouchable(true);
        ListView lv = contentView.findViewById(R.id.lv);

        // Row count, which calculatePopupPosition multiplies by the measured height to size the
        // whole list.
        int itemNum = 0;
        if (isData) {
            ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, strings);
            lv.setAdapter(adapter);
            itemNum = strings.length;
        } else {
            ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, dictionaries);
            lv.setAdapter(adapter);
            itemNum = dictionaries.size();
        }

        lv.setOnItemClickListener((adapterView, view, position, l) -> {
            if (isData) {
                textView.setText(strings[position]);
                // In string mode only rows 0 and 1 set key, to "0" and "1"; any later row keeps
                // the previous key.
                if (position == 0) {
                    key = "0";
                }
                if (position == 1) {
                    key = "1";
                }
            } else {
                String codeValue = dictionaries.get(position).getCodeValue();
                // A null value shows as empty text, which getCodeKey later maps back through its
                // null-value rule.
                if (codeValue == null){
                    codeValue = "";
                }
                textView.setText(codeValue);
                key = dictionaries.get(position).getCodeKey();
            }

            popupWindow.dismiss();

        });

        int[] point = calculatePopupPosition(textView, lv, itemNum);
        popupWindow.showAtLocation(textView, Gravity.NO_GRAVITY, point[0], point[1]);


    }

    public interface OnItemSelectListener {
    }
    private int[] calculatePopupPosition(View anchor, View popupView,int itemNum) {
        // 分配X和Y的偏移
        int x = 0;
        int y = 0;
        int[] xy = new int[2];
        // 获取锚点的位置信息
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        // 获取锚点的宽高
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();
        // 获取屏幕宽高
        int screenHeight = AppUtils.getScreenHeight(anchor.getContext());
        int screenWidth = AppUtils.getScreenWidth(anchor.getContext());
        // 获取弹出窗口的宽高
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupHeight = popupView.getMeasuredHeight();
        int popupWidth = popupView.getMeasuredWidth();

        // 取得indicator在屏幕的上下，值为屏幕的高度-控件显示出来的高度-控件在屏幕上的Y位置
        int upAreaHeight = screenHeight - anchorLocation[1] - anchorHeight;
        // 算出全部显示的高度

        if (upAreaHeight < popupHeight * itemNum) {
            // Both branches compute the same x. Example: 1080 - 600 - 48 (16 dp at density 3) =
            // 432.
            x = screenWidth - anchorWidth- DensityUtil.dp2px(context,16);
            y = anchorLocation[1] - popupHeight * itemNum + anchorHeight - 15;
        } else {
            x = screenWidth - anchorWidth - DensityUtil.dp2px(context,16);
            // Enough room below, so the popup starts 5 px under the anchor's bottom edge.
            y = anchorLocation[1] + anchorHeight + 5;

        }
        xy[0] = x;
        xy[1] = y;
        return xy;
    }


}
