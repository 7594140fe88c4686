/*
 * Backs a list of gathers, wrapping each Gather in an UploadTaskState and drawing one row per item
 * with business type, primary customer name, apply number, upload status, customer counts and a
 * business-check mask. The constructor reads config flags, persists gathers still in status "1" or
 * "3" as "12" or "22", then adds each through addGather, which loads customers when missing.
 * getView renders only from the wrapped Gather and the state's tasks, cancel flag and total bytes.
 * Lookups and removals by gather id, business id or state object all work on the same items list.
 */
package com.fr.gather_1.biz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fr.gather_1.cache.CacheManager;
import com.fr.gather_1.dao.CustomerDao;
import com.fr.gather_1.dao.GatherDao;
import com.fr.gather_1.dao.MortgageDao;
import com.fr.gather_1.biz.bean.UploadTaskState;
import com.fr.gather_1.global.bean.FileUploadTask;
import com.fr.gather_1.global.util.AppLog;
import com.fr.gather_1.global.util.AppUtils;
import com.fr.gather_1.global.util.StringUtils;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.lib.comm.entity.Customer;
import com.fr.gather_1.lib.comm.entity.Gather;

import java.util.ArrayList;
import java.util.List;

public class GatherListAdapter extends BaseAdapter {

    /**
     * Chosen by numeric business type modulo 5; for example type "7" gives index 2.
     */
    private static final int[] bizTypeBackgrounds = new int[] {
            R.drawable.label_biz_type_bg_blue,
            R.drawable.label_biz_type_bg_green,
            R.drawable.label_biz_type_bg_pirple,
            R.drawable.label_biz_type_bg_orange,
            R.drawable.label_biz_type_bg_red };

    private Context context;

    private GatherDao gatherStore;

    private CustomerDao customerStore;

    private CacheManager config;

    private MortgageDao mortgageStore;

    /**
     * One entry per gather in insertion order; getView and getItem index it directly by position.
     */
    private List<UploadTaskState> items;

    /**
     * Set in getView from each row's business type just before setCustomerCountText reads it, so
     * it always holds the value of the row being drawn.
     */
    private boolean shortLabels;

    /**
     * True unless config "00050" is "0"; chooses the layout with or without the apply-number
     * field.
     */
    private boolean showApplyNum;

    /**
     * 本地内部存放ViewHolder。
     */
    private final class ViewHolder {
        TextView bizTypeText;

        TextView primaryNameText;

        TextView applyNumText;

        TextView primaryCountText;

        TextView coborrowerCountText;

        TextView guarantorCountText;

        ProgressBar uploadProgress;

        TextView uploadStatusText;

        View notViewedLabel;

        ViewGroup maskLayout;

        TextView bizCheckResultText;
    }

    public GatherListAdapter(Context context, List<Gather> gathers) {
        this.context = context;
        gatherStore = new GatherDao();
        customerStore = new CustomerDao();
        config = CacheManager.getInstance();
        mortgageStore = new MortgageDao();
        items = new ArrayList<UploadTaskState>();
        // Read once here, so every view inflated later uses the same layout choice.
        showApplyNum = !"0".equals(config.getConfigCache().getConfigValue("00050"));

        if (gathers != null) {
            for (Gather gather : gathers) {
                // A gather still in "1" or "3" when the adapter is built is saved as "12" or "22",
                // which getView shows as upload or submit aborted instead of a running progress.
                switch (StringUtils.nullToEmpty(gather.getStatus())) {
                case "1":
                    gather.setStatus("12");
                    gatherStore.update(gather);
                    break;
                case "3":
                    gather.setStatus("22");
                    gatherStore.update(gather);
                    break;
                default:
                    break;
                }
                addGather(gather);
            }
        }
    }

    /**
     * 通过采集ID来取得UploadTaskState对象。
     */
    public UploadTaskState findByGatherId(int gatherId) {
        // Linear scan returning the first match, or null when no item has that id.
        for (UploadTaskState state : items) {
            if (state.getGather().getId() == gatherId) {
                return state;
            }
        }
        return null;
    }

    /**
     * Removes only the first item with the id; unknown ids leave the list unchanged.
     */
    public void removeById(int gatherId) {
        int index = -1;
        for (int i = 0; i < items.size(); ++i) {
            if (items.get(i).getGather().getId() == gatherId) {
                index = i;
                break;
            }
        }

        if (index > -1) {
            items.remove(index);
        }
    }

    /**
     * Refreshes the listed Gather object in place with its mortgage, its stored row and its
     * customer list; does nothing when the id is not listed.
     */
    public void reloadGather(int id) {
        UploadTaskState uploadTaskState = findByGatherId(id);
        if (uploadTaskState != null) {
            Gather gather = uploadTaskState.getGather();
            gather.setMortgage(mortgageStore.findByGatherId(id, true, false));
            gatherStore.refresh(gather);
            gather.setCustomerList(customerStore.queryByGatherId(id, true, true));
        }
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        /* 判断是否已经存在待重用的item，如果没有就填充 */
        View view;
        // New rows inflate a layout and cache child views in a ViewHolder kept as the view tag, so
        // recycled rows skip all findViewById calls.
        if (convertView == null) {
            // 设置布局文件
            int layoutId = showApplyNum ? R.layout.sign_common_list_item : R.layout.sign_common_list_item_no_apply_num;
            // A null parent means the XML root's layout_ parameters are not applied.
            view = LayoutInflater.from(context).inflate(layoutId, null);
            viewHolder = new ViewHolder();

            viewHolder.notViewedLabel = view.findViewById(R.id.labelNotViewed);
            viewHolder.bizTypeText = (TextView) view.findViewById(R.id.txtBizType);
            viewHolder.primaryNameText = (TextView) view.findViewById(R.id.txtPrimaryName);
            // May be null when the chosen layout lacks this view; the apply-number step checks for
            // that before use.
            viewHolder.applyNumText = (TextView) view.findViewById(R.id.txtApplyNum);
            viewHolder.uploadProgress = (ProgressBar) view.findViewById(R.id.pgbUploadStatus);
            viewHolder.uploadStatusText = (TextView) view.findViewById(R.id.txtUploadStatus);
            viewHolder.primaryCountText = (TextView) view.findViewById(R.id.txtPrimaryCnt);
            viewHolder.coborrowerCountText = (TextView) view.findViewById(R.id.txtCoborrowerCnt);
            viewHolder.guarantorCountText = (TextView) view.findViewById(R.id.txtGuarantorCnt);

            viewHolder.maskLayout = (ViewGroup) view.findViewById(R.id.layoutMask);
            viewHolder.bizCheckResultText = (TextView) view.findViewById(R.id.txtBizCheckResult);

            view.setTag(viewHolder);

            // Set only when a view is first inflated, since config "00051" is not re-read for
            // recycled rows.
            if ("0".equals(config.getConfigCache().getConfigValue("00051"))) {
                viewHolder.bizTypeText.setVisibility(View.GONE);
            } else {
                viewHolder.bizTypeText.setVisibility(View.VISIBLE);
            }

        }
        /* 如果已经存在则重用，无需重新填充 */
        else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        UploadTaskState state = items.get(position);
        // Each visibility here is set in both branches so a recycled view does not keep another
        // row's state.
        if ("1".equals(state.getGather().getNotViewedFlg())) {
            viewHolder.notViewedLabel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.notViewedLabel.setVisibility(View.GONE);
        }

        // 设置业务类型
        String bizType = state.getGather().getBusinessType();
        // Computed per row, before the counts below call setCustomerCountText, which reads it.
        shortLabels = AppUtils.isFlagEnabled(bizType);
        if (!TextUtils.isEmpty(bizType)) {
            viewHolder.bizTypeText.setText(config.getDictionaryCache().getCodeValue("BusiTp", bizType));

            // 设置业务类型的背景色。
            try {
                // Negative-free numeric types map by remainder, e.g. "12" gives 12 % 5 = 2; a
                // non-numeric type is logged and the view keeps its previous background.
                int backIdx = Integer.parseInt(bizType) % bizTypeBackgrounds.length;
                viewHolder.bizTypeText.setBackgroundResource(bizTypeBackgrounds[backIdx]);
            } catch (NumberFormatException e) {
                AppLog.logError("", e);
            }
        }

        // 设置主债务人名称
        String primaryName = null;
        // The first customer that is not deleted and has type "0" gives the name; addGather
        // ensured this list was loaded.
        for (Customer customer : state.getGather().getCustomerList()) {
            if ("1".equals(customer.getDelFlg())) {
                continue;
            }
            if ("0".equals(customer.getCustomerType())) {
                primaryName = customer.getCustomerName();
                break;
            }
        }
        if (primaryName == null) {
            // With no primary customer, the text is formatted from the dictionary label of
            // "OrgCusTp" code "0".
            primaryName = context.getString(R.string.comm_txt_no_primary,
                    config.getDictionaryCache().getCodeValue("OrgCusTp", "0"));
        }
        viewHolder.primaryNameText.setText(primaryName);

        // 设置申请件号。
        if (viewHolder.applyNumText != null) {
            String applyNumber = state.getGather().getApplyNum();
            if (TextUtils.isEmpty(applyNumber)) {
                viewHolder.applyNumText.setText(context.getString(R.string.comm_txt_no_applynum));
            } else {
                viewHolder.applyNumText.setText(applyNumber);
            }
        }

        // 设置上传状态
        boolean processing = false;
        String statusText = "";
        String status = StringUtils.nullToEmpty(state.getGather().getStatus());
        // "1" and "3" show progress text with the spinner; "9", "21", "12", "22" and "2" show
        // fixed texts without it; any other status leaves the text empty and hides the spinner.
        switch (status) {
        case "1":
        case "3":
            // 当前正在上传中
            StringBuilder sb = new StringBuilder();
            // When isCancelling() is true, the cancelling text is shown and no percentage is added.
            if (state.isCancelling()) {
                // 中止中
                if ("1".equals(status)) {
                    sb.append(context.getString(R.string.sign_common_text_upload_cancelling));
                } else {
                    sb.append(context.getString(R.string.sign_common_text_submit_cancelling));
                }
            } else {
                if ("1".equals(status)) {
                    sb.append(context.getString(R.string.sign_common_text_uploading));
                } else {
                    sb.append(context.getString(R.string.sign_common_text_submitting));
                }
                // 计算进捗
                if (state.getTasks() != null && state.getTasks().size() > 0) {
                    int uploadPercent = computeUploadProgress(state);
                    sb.append(uploadPercent > 95 ? 95 : uploadPercent);
                    sb.append("%");
                }
            }
            statusText = sb.toString();
            processing = true;
            break;
        case "9":
            // 上传失败
            statusText = context.getString(R.string.sign_common_text_upload_fail);
            break;
        case "21":
            // 提交失败
            statusText = context.getString(R.string.sign_common_text_submit_fail);
            break;
        case "12":
            // 上传中止
            statusText = context.getString(R.string.sign_common_text_upload_abort);
            break;
        case "22":
            // 提交中止
            statusText = context.getString(R.string.sign_common_text_submit_abort);
            break;
        case "2":
            // 上传完了
            statusText = context.getString(R.string.sign_common_text_upload_success);
            break;
        default:
            break;
        }

        if (processing) {
            viewHolder.uploadProgress.setVisibility(View.VISIBLE);
        } else {
            viewHolder.uploadProgress.setVisibility(View.GONE);
        }
        viewHolder.uploadStatusText.setText(statusText);

        // 设置各类型的客户数量
        int primaryCount = 0;
        int coborrowerCount = 0;
        int guarantorCount = 0;

        for (Customer customer : state.getGather().getCustomerList()) {
            if ("1".equals(customer.getDelFlg())) {
                // 客户已经是被删除
                continue;
            }

            switch (StringUtils.nullToEmpty(customer.getCustomerType())) {
            case "0":
                primaryCount += 1;
                break;
            case "1":
                coborrowerCount += 1;
                break;
            case "2":
                guarantorCount += 1;
                break;
            default:
                break;
            }
        }

        // Each call hides its view when the count is zero, so absent customer types take no space.
        setCustomerCountText(viewHolder.primaryCountText, "0", primaryCount);
        setCustomerCountText(viewHolder.coborrowerCountText, "1", coborrowerCount);
        setCustomerCountText(viewHolder.guarantorCountText, "2", guarantorCount);

        // 设置业务的确认结果
        switch (StringUtils.nullToEmpty(state.getGather().getBizCheckResult())) {
        case "40":
            viewHolder.maskLayout.setVisibility(View.VISIBLE);
            viewHolder.bizCheckResultText.setText(R.string.sign_common_txt_biz_check_submitted);
            break;

        case "30":
            viewHolder.maskLayout.setVisibility(View.VISIBLE);
            viewHolder.bizCheckResultText.setText(R.string.sign_common_txt_biz_check_modified);
            break;

        case "20":
            viewHolder.maskLayout.setVisibility(View.VISIBLE);
            viewHolder.bizCheckResultText.setText(R.string.sign_common_txt_biz_check_abandoned);
            break;

        case "10":
            viewHolder.maskLayout.setVisibility(View.VISIBLE);
            viewHolder.bizCheckResultText.setText(R.string.sign_common_txt_biz_check_not_exist);
            break;

        default:
            viewHolder.maskLayout.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * TextUtils.equals lets a null businessId match a gather whose business id is also null.
     */
    public UploadTaskState findByBusinessId(String businessId) {
        for (UploadTaskState state : items) {
            if (TextUtils.equals(state.getGather().getBusinessId(), businessId)) {
                return state;
            }
        }
        return null;
    }

    public void removeItem(UploadTaskState state) {
        // Removes the first element equal to state; nothing changes when it is absent.
        items.remove(state);
    }

    /**
     * 取得客户类型对应的买方/卖方简称。
     */
    private String getBizTypeShortName(String bizType) {
        // setCustomerCountText passes customer type codes here: "0" and "1" get short buy and sell
        // labels, while "2" and anything else give an empty string.
        switch (StringUtils.nullToEmpty(bizType)) {
        case "0":
            return context.getString(R.string.gather_txt_hebcs_buy_short);

        case "1":
            return context.getString(R.string.gather_txt_hebcs_sell_short);

        default:
            break;
        }

        return "";
    }

    public void addGather(Gather gather) {
        // Customers are loaded only when the list is null; an empty list is kept as is, and
        // getView iterates it directly.
        if (gather.getCustomerList() == null) {
            gather.setCustomerList(customerStore.queryByGatherId(gather.getId(), true, true));
        }
        UploadTaskState state = new UploadTaskState();
        state.setGather(gather);
        items.add(state);
    }

    private int computeUploadProgress(UploadTaskState state) {
        // Sums uploaded bytes across every task in the SparseArray, then scales against the
        // state's total bytes.
        SparseArray<FileUploadTask> tasks = state.getTasks();
        long uploadBytes = 0;
        for (int i = 0; i < tasks.size(); ++i) {
            FileUploadTask task = tasks.valueAt(i);
            uploadBytes += task.getUploadedBytes();
        }

        // Example: 300 uploaded bytes with getTotalBytes() of 1200 gives 300*100/1200 = 25.
        // Multiplying in long avoids int overflow.
        return (int) (uploadBytes * 100L / state.getTotalBytes());
    }

    public boolean containsItem(UploadTaskState state) {
        return items.contains(state);
    }

    /**
     * Uses short buy/sell labels when shortLabels is set, otherwise the "OrgCusTp" dictionary
     * label; counts above one append the number, e.g. three guarantors show the label followed by
     * "(3)".
     */
    private void setCustomerCountText(TextView textView, String customerType, int count) {
        if (count == 0) {
            textView.setVisibility(View.GONE);
            return;
        }

        String txt;
        if (shortLabels) {
            txt = getBizTypeShortName(customerType);
        } else {
            txt = config.getDictionaryCache().getCodeValue("OrgCusTp", customerType);
        }

        if (count == 1) {
            textView.setText(txt);
        } else {
            textView.setText(txt + "(" + count + ")");
        }

        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the backing list itself, so changes made through it change what the adapter shows.
     */
    public List<UploadTaskState> getItems() {
        return items;
    }

}
