/*
 * Backs a list of submitted records, showing each row's customer name, application number and
 * commit date. Rows reuse inflated views through a holder kept in the view's tag. After
 * updateItems supplies a keyword, the name and number are redrawn with every case-insensitive
 * occurrence of the keyword colored in the app's main color. Rows missing a name or number show
 * fallback strings instead.
 */
package com.fr.gather_1.submitted.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fr.gather_1.cache.CacheManager;
import com.fr.gather_1.global.util.DateUtils;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.submitted.entity.SubmittedItem;

import java.util.List;

public class SubmittedListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<SubmittedItem> items;
    private int highlightColor;
    private CacheManager sessionManager;
    private String keyword;

    public SubmittedListAdapter(Context context, List<SubmittedItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        // Resolved once, so every highlight span uses the same color.
        this.highlightColor = context.getResources().getColor(R.color.main);
        sessionManager = CacheManager.getInstance();
    }

    /**
     * keyword must be non-null because it is lowercased here; until this method is first called it
     * stays null and rows show plain text.
     */
    public void updateItems(List<SubmittedItem> items, String keyword) {
        this.items = items;
        this.keyword = keyword.toLowerCase();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions.
        return position;
    }

    private final class ItemViewHolder {
        TextView customerNameView;
        TextView applyNumView;
        TextView commitTimeView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // A null convertView means a new row: inflate it and cache its views in a holder stored as
        // the tag; recycled rows read that holder back.
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = inflater.inflate(R.layout.submitted_list_item, parent, false);
            holder.customerNameView = (TextView) convertView.findViewById(R.id.custName);
            holder.applyNumView = (TextView) convertView.findViewById(R.id.applyNum);
            holder.commitTimeView = (TextView) convertView.findViewById(R.id.submitTime);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        SubmittedItem item = items.get(position);
        // A null customer is treated like a blank name.
        String customerName = item.getCustomer() != null ? item.getCustomer().getCustomerName() : "";
        if (TextUtils.isEmpty(customerName)) {
            // A blank name shows a fallback string built from the dictionary value for code "0" of
            // "OrgCusTp".
            holder.customerNameView.setText(context.getString(R.string.comm_txt_no_primary,
                    sessionManager.getDictionaryCache().getCodeValue("OrgCusTp", "0")));
        } else {
            if (TextUtils.isEmpty(keyword)) {
                holder.customerNameView.setText(customerName);
            } else {
                setHighlightedText(customerName, holder.customerNameView);
            }
        }

        // getGather() is used without a null check, so every item needs a Gather.
        String applyNum = item.getGather().getApplyNum();
        if (TextUtils.isEmpty(applyNum)) {
            holder.applyNumView.setText(context.getString(R.string.comm_txt_no_applynum));
        } else {
            if (TextUtils.isEmpty(keyword)) {
                holder.applyNumView.setText(applyNum);
            } else {
                setHighlightedText(applyNum, holder.applyNumView);
            }
        }
        String commitTime = item.getGather().getCommitTime();
        // The commit time is stored as yyyyMMddHHmmss and shown as a year-month-day string.
        String formattedCommitTime = DateUtils.reformatDate(commitTime, "yyyyMMddHHmmss", "yyyy年M月d日");
        holder.commitTimeView.setText(formattedCommitTime);

        return convertView;
    }

    /**
     * Matching runs on a lowercased copy while spans go onto the original text, so highlighting
     * ignores case but keeps the original letters.
     */
    private void setHighlightedText(String text, TextView actualTextView) {
        SpannableStringBuilder customerNameBuilder = new SpannableStringBuilder(text);
        String text2 = text.toLowerCase();
        applyHighlightSpans(text2, customerNameBuilder, 0);
        actualTextView.setText(customerNameBuilder);
    }

    // 递归地为每一处关键字匹配设置高亮颜色
    private void applyHighlightSpans(String text, SpannableStringBuilder builder, int startIndex) {
        // Each search starts at the previous match's end, so matches never overlap: keyword "aa"
        // in "aaaa" colors 0–2 and then 2–4. Callers reach this method only with a non-empty
        // keyword.
        int indexOfKeyword = text.indexOf(keyword, startIndex);
        if (indexOfKeyword < 0) {
            return;
        }
        int end = indexOfKeyword + keyword.length();
        builder.setSpan(new ForegroundColorSpan(highlightColor), indexOfKeyword, end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // A match ending at the last character stops the recursion without another search.
        if (end == text.length()) {
            return;
        }
        applyHighlightSpans(text, builder, end);
    }
}
