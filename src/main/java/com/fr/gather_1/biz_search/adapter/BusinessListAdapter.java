/*
 * List adapter for searched businesses. Each row shows the application number, the first
 * customer's name, the submit time, and either the return time or the check outcome. A ViewHolder
 * is built once per inflated view. Settings that don't depend on the item, namely the
 * application-number visibility from config 00050 and the primary label from the dictionary, are
 * applied only at inflation; per-item fields are set on every call. Each optional section is
 * hidden before one is shown again, so a recycled view never keeps the previous row's state.
 */
package com.fr.gather_1.biz_search.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fr.gather_1.cache.CacheManager;
import com.fr.gather_1.global.model.BusinessInfoDto;
import com.fr.gather_1.global.model.CustomerInfoDto;
import com.fr.gather_1.global.util.DateUtils;
import com.fr.gather_1.global.util.StringUtils;
import com.fr.gather_1.global.util.TextFormatUtils;
import com.fr.gather_1.hebcs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询业务列表的适配器<br>
 */
public class BusinessListAdapter extends BaseAdapter {

    /**
     * Used for inflation and for string resources.
     */
    private Context context;
    /**
     * Never null after construction. A given list is kept by reference, not copied, so later
     * changes to it show up after notifyDataSetChanged.
     */
    private List<BusinessInfoDto> businessList;

    public BusinessListAdapter(Context context, List<BusinessInfoDto> dataList) {
        this.context = context;
        // A null input becomes an empty list, so getCount returns 0 instead of throwing.
        if (dataList == null) {
            this.businessList = new ArrayList<>();
        }
        else {
            this.businessList = dataList;
        }
    }

    @Override
    public int getCount() {
        return businessList.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds check; the ListView passes positions from 0 to getCount()-1.
        return businessList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids can't tell rows apart.
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh view is inflated and given a holder; a recycled view reuses the holder
        // stored in its tag.
        if (convertView == null) {
            // attachToRoot is false because the ListView attaches the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.biz_search_list_item, parent, false);

            holder = new ViewHolder();

            holder.applyNoLayout = convertView.findViewById(R.id.layoutApplyNo);
            holder.applyNoText = convertView.findViewById(R.id.txtApplyNo);

            holder.primaryLayout = convertView.findViewById(R.id.layoutPrimary);
            holder.primaryLabel = convertView.findViewById(R.id.labelPrimary);
            holder.primaryNameText = convertView.findViewById(R.id.txtPrimaryName);

            holder.submitDatetimeText = convertView.findViewById(R.id.txtSubmitDatetime);

            holder.returnedLayout = convertView.findViewById(R.id.layoutReturned);
            holder.returnDatetimeText = convertView.findViewById(R.id.txtReturnDatetime);

            holder.checkPassedLayout = convertView.findViewById(R.id.layoutCheckPassed);
            holder.checkPassedDatetimeText = convertView.findViewById(R.id.txtCheckPassedDatetime);

            holder.checkNotPassedLayout = convertView.findViewById(R.id.layoutCheckNotPassed);
            holder.checkNotPassedDatetimeText = convertView.findViewById(R.id.txtCheckNotPassedDatetime);
            holder.checkDictionaryDepictText = convertView.findViewById(R.id.txtCheckDictionaryDepict);

            holder.checkingText = convertView.findViewById(R.id.txtChecking);

            convertView.setTag(holder);

            // 判断是否显示业务号
            CacheManager cache = CacheManager.getInstance();
            // Read only at inflation, so a change to 00050 reaches newly inflated rows only. Any
            // value other than "0", including a missing one, shows the number.
            if ("0".equals(cache.getConfigCache().getConfigValue("00050"))) {
                holder.applyNoLayout.setVisibility(View.GONE);
            }
            else {
                holder.applyNoLayout.setVisibility(View.VISIBLE);
            }

            // The label is the dictionary value for OrgCusTp code "0", passed to
            // TextFormatUtils.pad with width 4 and the first character of comm_qj_kongge, then
            // followed by the comm_qj_maohao string.
            holder.primaryLabel.setText(
                    TextFormatUtils.pad(cache.getDictionaryCache().getCodeValue("OrgCusTp", "0"),
                            4,
                            context.getString(R.string.comm_qj_kongge).charAt(0),
                            false)
                            + context.getString(R.string.comm_qj_maohao)
            );
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        BusinessInfoDto biz = businessList.get(position);

        holder.applyNoText.setText(biz.getApplicationNo());

        List<CustomerInfoDto> customerList = biz.getCustomerInfo();
        // A null or empty customer list hides the primary-customer section; otherwise the first
        // customer is the one shown.
        if (customerList != null && customerList.size() > 0) {
            holder.primaryLayout.setVisibility(View.VISIBLE);
            // 取第一个当主客户显示出来
            CustomerInfoDto primaryCustomer = customerList.get(0);
            holder.primaryNameText.setText(primaryCustomer.getCustomerName());
        }
        else {
            holder.primaryLayout.setVisibility(View.GONE);
        }

        // The submit time is converted from yyyyMMddHHmmss to yyyy/M/d  H:mm. Month, day and hour
        // lose leading zeros, and two spaces separate date and time.
        holder.submitDatetimeText.setText(
                DateUtils.reformatDate(biz.getBusinessSubmitDatetime(),
                        "yyyyMMddHHmmss", "yyyy/M/d  H:mm")
        );

        // Every conditional view is hidden first because a recycled row may still show the last
        // item's section.
        holder.returnedLayout.setVisibility(View.GONE);
        holder.checkPassedLayout.setVisibility(View.GONE);
        holder.checkNotPassedLayout.setVisibility(View.GONE);
        holder.checkDictionaryDepictText.setVisibility(View.GONE);
        holder.checkingText.setVisibility(View.GONE);

        // 当退回日期为空时，显示审核内容
        if (TextUtils.isEmpty(biz.getReturnDatetime())) {
            // A null check result counts as empty and shows the checking text, as does any value
            // other than "0" or "1".
            String result = StringUtils.nullToEmpty(biz.getCheckResult());
            switch (result) {
                case "0":
                    holder.checkPassedLayout.setVisibility(View.VISIBLE);
                    holder.checkPassedDatetimeText.setText(
                            DateUtils.reformatDate(biz.getBusinessCheckDatetime(),
                                    "yyyyMMddHHmmss", "yyyy/M/d  H:mm")
                    );
                    break;
                case "1":
                    holder.checkNotPassedLayout.setVisibility(View.VISIBLE);
                    holder.checkNotPassedDatetimeText.setText(
                            DateUtils.reformatDate(biz.getBusinessCheckDatetime(),
                                    "yyyyMMddHHmmss", "yyyy/M/d  H:mm")
                    );
                    // 审核意见
                    if (TextUtils.isEmpty(biz.getCheckDictionaryDepict())) {
                        holder.checkDictionaryDepictText.setVisibility(View.GONE);
                    }
                    else {
                        // The description is inserted into a string resource and parsed as HTML,
                        // so markup in the resource or in the value is rendered.
                        holder.checkDictionaryDepictText.setVisibility(View.VISIBLE);
                        holder.checkDictionaryDepictText.setText(
                                Html.fromHtml(context.getString(R.string.biz_search_txt_check_dictionary_depict, biz.getCheckDictionaryDepict()))
                        );
                    }
                    break;
                default:
                    holder.checkingText.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // 否则，显示退回内容
        else {
            // A non-empty return time takes precedence, so the check result is ignored even when
            // present.
            holder.returnedLayout.setVisibility(View.VISIBLE);
            holder.returnDatetimeText.setText(
                    DateUtils.reformatDate(biz.getReturnDatetime(),
                            "yyyyMMddHHmmss", "yyyy/M/d  H:mm")
            );
        }

        return convertView;
    }

    /**
     * Holds the row's views so that getView skips findViewById on recycled rows.
     */
    private final class ViewHolder {
        ViewGroup applyNoLayout;
        TextView applyNoText;
        ViewGroup primaryLayout;
        TextView primaryLabel;
        TextView primaryNameText;
        TextView submitDatetimeText;
        ViewGroup returnedLayout;
        TextView returnDatetimeText;
        ViewGroup checkPassedLayout;
        TextView checkPassedDatetimeText;
        ViewGroup checkNotPassedLayout;
        TextView checkNotPassedDatetimeText;
        TextView checkDictionaryDepictText;
        TextView checkingText;
    }

}
