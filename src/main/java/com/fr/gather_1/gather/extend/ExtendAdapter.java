/*
 * Binds a list of ScanInfo entries to list rows, each row showing a label plus one input widget
 * chosen by the entry's reference value: single-line text, date picker, dictionary dropdown or
 * multi-line text. When editable is false, every row shows its value as plain text instead. Each
 * visible input gets a ValueWatcher that writes edits straight back into the ScanInfo at that
 * row's position and then notifies the optional ChangeListener. So items is both the display
 * source and the edited result, which toExtendInfos copies into ExtendInfo objects.
 */
package com.fr.gather_1.gather.extend;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.gather_1.cache.CacheManager;
import com.fr.gather_1.gather.model.ScanInfo;
import com.fr.gather_1.global.util.DateUtils;
import com.fr.gather_1.global.util.StringUtils;
import com.fr.gather_1.global.weight.ClearableEditText;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.global.weight.MySpinner;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.lib.comm.entity.Dictionary;
import com.fr.gather_1.lib.comm.entity.ExtendInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 扩展信息适配器
 *
 */
public class ExtendAdapter extends BaseAdapter {

  /**
   * 数据集合
   */
  public List<ScanInfo> items;
  /**
   * 可否编辑标识,默认可编辑
   */
  public boolean editable = true;
  /**
   * Shared cache used to look up dropdown dictionaries by the entry's channel.
   */
  protected CacheManager manager;
  private Activity activity;
  private LayoutInflater inflater;
  /**
   * Optional; while null, edits are still written into items but nobody is notified.
   */
  private ChangeListener listener;

  public ExtendAdapter(Activity mContext, List<ScanInfo> items) {
    this.activity = mContext;
    this.inflater = LayoutInflater.from(mContext);
    this.items = items;
    this.manager = CacheManager.getInstance();
  }

  public int getCount() {
    // A null list counts as empty, so no rows are shown.
    return items != null ? items.size() : 0;
  }

  public Object getItem(int position) {
    return items.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  /**
   * Reuses the row view and its ViewHolder when one is passed in. Every input is reset to hidden,
   * then only the input matching the entry's reference value is shown and filled.
   */
  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = inflater.inflate(R.layout.view_extend, parent, false);

      holder.editText = convertView.findViewById(R.id.edt_extend);
      holder.spinner = convertView.findViewById(R.id.spn_extend);
      holder.dateView = convertView.findViewById(R.id.tv_date);
      holder.multiLineView = convertView.findViewById(R.id.edt_multiline);
      holder.nameView = convertView.findViewById(R.id.tv_extend_name);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    // The old watchers must come off before any setText below. A recycled row's watchers still
    // hold the previous row's position, so setting the new value would otherwise overwrite that
    // earlier entry's code and fire the listener.
    holder.editText.removeTextChangedListener(holder.editWatcher);
    holder.spinner.getTextView().removeTextChangedListener(holder.spinnerWatcher);
    holder.multiLineView.removeTextChangedListener(holder.multiLineWatcher);
    holder.dateView.removeTextChangedListener(holder.dateWatcher);
    // All four inputs start hidden and the date text starts empty, so a recycled row never keeps
    // the widget or value of the row it showed before.
    holder.editText.setVisibility(View.GONE);
    holder.spinner.setVisibility(View.GONE);
    holder.multiLineView.setVisibility(View.GONE);
    holder.dateView.setVisibility(View.GONE);
    holder.dateView.setText("");

    ScanInfo info = items.get(position);
    String type = info.getReference();
    holder.nameView.setText(info.getNote());
    //不可编辑时只以文本显示值
    if (!editable) {
      // Read-only rows reuse the date text view for every type. Dates are reformatted from
      // yyyyMMdd to yyyy/M/d, dropdown entries show their detail text rather than the stored key,
      // and every other type shows the raw code.
      holder.dateView.setVisibility(View.VISIBLE);
      String value;
      switch (StringUtils.nullToEmpty(type)) {
        case "2":
          value = formatDate(info.getCode());
          break;
        case "1":
          value = info.getDetail();
          break;
        default:
          value = info.getCode();
          break;
      }
      holder.dateView.setText(value);
      // Returning here attaches no watcher, so read-only rows never write into items.
      return convertView;
    }

    //初始化扩展信息
    if (!"3".equals(type)) {
      // A time value of "1" shows the required hint, anything else the optional hint. Type 3 skips
      // this because its multi-line field sets its own hint below.
      if ("1".equals(info.getTime())) {
        holder.editText.setHint(activity.getString(R.string.required));
      } else {
        holder.editText.setHint(activity.getString(R.string.optional));
      }
    }
    switch (StringUtils.nullToEmpty(type)) {
      //单行输入
      case "0":
        // A count of zero means no length limit; any other value caps the number of characters.
        if (info.getCount() != 0) {
          holder.editText.setFilters(new InputFilter[]{
                                                        new InputFilter.LengthFilter(info.getCount())});
        }
        holder.editText.setVisibility(View.VISIBLE);
        holder.editText.setText(info.getCode());
        holder.editWatcher = new ValueWatcher(holder.editText, position);
        holder.editText.addTextChangedListener(holder.editWatcher);
        break;
      //日期选择
      case "2":
        holder.dateView.setVisibility(View.VISIBLE);
        if (info.getCount() != 0) {
          holder.dateView.setFilters(new InputFilter[]{
                                                        new InputFilter.LengthFilter(info.getCount())});
        }
        // An empty code leaves the field blank, since it was cleared above, instead of passing
        // empty text to the date formatter.
        if (!TextUtils.isEmpty(info.getCode())) {
          String date = formatDate(info.getCode());
          holder.dateView.setText(date);
        }
        // The date dialog is titled with the note, starts at the current date and is given the
        // yyyy/M/d pattern, the same pattern ValueWatcher parses back to yyyyMMdd.
        DialogHelper.getInstance().bindDateField(holder.dateView, info.getNote(),
            DateUtils.getCurrentDate(), "yyyy/M/d");
        holder.dateWatcher = new ValueWatcher(holder.dateView, position);
        holder.dateView.addTextChangedListener(holder.dateWatcher);
        break;
      //下拉单选
      case "1":
        holder.spinner.setVisibility(View.VISIBLE);
        if (info.getChannel() != null) {
          List<Dictionary> dictionaries = manager.getDictionaryCache().getDictionaries(info.getChannel());
          // An empty Dictionary is put first so the dropdown offers a blank choice ahead of the
          // channel's entries.
          dictionaries.add(0, new Dictionary());
          holder.spinner.setData(dictionaries);
        }
        if (info.getCode() != null) {
          // Key and shown text are restored before the watcher is attached, so restoring them does
          // not count as an edit.
          holder.spinner.setKey(info.getCode());
          holder.spinner.getTextView().setText(info.getDetail());
        }
        holder.spinnerWatcher = new ValueWatcher(holder.spinner, position);
        holder.spinner.getTextView().addTextChangedListener(holder.spinnerWatcher);
        break;
      //多行文本
      default:
        // -2 means wrap-content for both width and height; the label sits at the start with a
        // small right margin beside the multi-line box.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.gravity = Gravity.START;
        params.rightMargin = 5;
        holder.nameView.setLayoutParams(params);
        holder.multiLineView.setVisibility(View.VISIBLE);

        if ("1".equals(info.getTime())) {
          holder.multiLineView.setHint(activity.getString(R.string.required));
        } else {
          holder.multiLineView.setHint(activity.getString(R.string.optional));
        }
        holder.multiLineView.setText(info.getCode());
        holder.multiLineWatcher = new ValueWatcher(holder.multiLineView, position);
        holder.multiLineView.addTextChangedListener(holder.multiLineWatcher);
        break;
    }

    return convertView;
  }

  /**
   * Builds one ExtendInfo per entry in list order, mapping size to id, detail to option name, code
   * to value, subject to table config id, amount to business id, status to customer id, title to
   * extend info id, level to gather id and total to person id.
   */
  public List<ExtendInfo> toExtendInfos() {
    List<ExtendInfo> result = new ArrayList<>();
    for (ScanInfo item : items) {
      ExtendInfo info = new ExtendInfo();
      info.setId(item.getSize());
      info.setChooseOptionName(item.getDetail());
      info.setExtendInfoValue(item.getCode());
      info.setTableConfigId(item.getSubject());
      info.setBusinessId(item.getAmount());
      info.setCustomerId(item.getStatus());
      info.setExtendInfoId(item.getTitle());
      info.setGatherId(item.getLevel());
      info.setPersonId(item.getTotal());
      result.add(info);
    }
    return result;
  }

  /**
   * Holds one row's widgets and the watcher currently attached to each, so getView can detach it
   * before rebinding.
   */
  private static class ViewHolder {
    private TextView dateView;
    private EditText multiLineView;
    private ClearableEditText editText;
    private MySpinner spinner;
    private TextView nameView;
    private ValueWatcher editWatcher;
    private ValueWatcher spinnerWatcher;
    private ValueWatcher multiLineWatcher;
    private ValueWatcher dateWatcher;
  }

  private String formatDate(String value) {
    // Turns a stored yyyyMMdd value into the yyyy/M/d display form, the reverse of the conversion
    // in ValueWatcher.
    return DateUtils.reformatDate(value, "yyyyMMdd", "yyyy/M/d");
  }

  public void setListener(ChangeListener listener) {
    this.listener = listener;
  }

  /**
   * 扩展信息值变化用
   */
  public interface ChangeListener {
    void onDataChanged();
  }

  /**
   * Text watcher tied to one row position. A new one is made on every bind, so the position
   * matches the entry the widget currently shows.
   */
  class ValueWatcher implements TextWatcher {
    private int position;
    private View view;

    ValueWatcher(View view, int position) {
      this.position = position;
      this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      // Reads the entry at the bound position and stores the new value according to that entry's
      // reference type.
      if (s != null) {
        ScanInfo info = items.get(position);
        if ("1".equals(info.getReference())) {
          // For dropdowns the text change only triggers the update: the value comes from the
          // spinner's selected key (null becomes an empty string) and its shown text.
          if (view instanceof MySpinner) {
            MySpinner spinner = (MySpinner) view;
            String code = spinner.getCodeKey();
            info.setCode(code == null ? "" : code);
            info.setDetail(spinner.getText());
          }
        } else if ("2".equals(info.getReference())) {
          // Dates are stored back in yyyyMMdd form.
          info.setCode(DateUtils.reformatDate(s.toString(), "yyyy/M/d", "yyyyMMdd"));
        } else {
          // Other types store the typed text with surrounding whitespace removed.
          info.setCode(s.toString().trim());
        }
        // Fires after every change, including each keystroke in the text fields.
        if (listener != null) {
          listener.onDataChanged();
        }
      }
    }
  }
}
