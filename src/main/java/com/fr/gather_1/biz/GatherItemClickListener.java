/*
 * Handles a tap on a gather row. It builds a menu of actions from the gather's status, the user's
 * authorities and a config value, shows the menu in a ListDialog, and runs the chosen action when
 * the dialog is dismissed. An action may open GatherActivity (first through a network check in
 * BizCheckCallback when required), confirm and start an upload, delete locally or through
 * AbandonConfirmListener, or cancel an upload. The action keys are plain strings that menu
 * building, addDeleteAction and the dismiss switch all compare, so they must stay identical
 * everywhere.
 */
package com.fr.gather_1.biz;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.fr.gather_1.biz.bean.UploadTaskState;
import com.fr.gather_1.gather.GatherActivity;
import com.fr.gather_1.global.util.AppUtils;
import com.fr.gather_1.global.util.NetworkUtils;
import com.fr.gather_1.global.util.StringUtils;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.global.weight.ListDialog;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.lib.comm.entity.Gather;
import com.kongzue.dialog.b.v;
import com.kongzue.dialog.util.h;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务列表项点击：继续录入、上传、删除或取消上传<br>
 */
class GatherItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Owning fragment; it supplies the activity, DAO, user manager and the upload, cancel and
     * remove operations used below.
     */
    final BusinessFragment outer;

    GatherItemClickListener(BusinessFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final UploadTaskState itemBean = (UploadTaskState) parent.getItemAtPosition(position);
        final Gather gather = itemBean.getGather();

        // Labels are picked by fixed index: 0 continue, 1 upload, 2 local delete, 3 and 4 cancel,
        // 5 server delete, so the array needs at least six entries.
        String[] list = outer.getResources().getStringArray(R.array.sign_common_list_item);
        final List<ListDialog.ListItem> items = new ArrayList<>();
        final String ACTION_CONTINUE_INPUT = "continue";
        final String ACTION_UPLOAD = "upload";
        final String ACTION_DELETE_LOCAL = "deleteLocal";
        final String ACTION_DELETE = "delete";
        final String ACTION_CANCEL_UPLOAD = "cancel";
        // nullToEmpty keeps a null status from throwing in the string switch; an empty status
        // falls to default, no item is added and no menu appears.
        switch (StringUtils.nullToEmpty(gather.getStatus())) {
            case "0":
            case "9":
            case "21":
            case "12":
            case "22":
                // 继续录入
                items.add(new ListDialog.ListItem(list[0], ACTION_CONTINUE_INPUT));
                // 上传
                if (outer.userManager.getAuthorityCache().hasAuthority("APP30001")) {
                    // Upload needs both authority APP30001 and business status "10". For example,
                    // status "0" with business status "01" offers only continue and a delete
                    // entry.
                    if ("10".equals(gather.getBusinessStatus())) {
                        items.add(new ListDialog.ListItem(list[1], ACTION_UPLOAD));
                    }
                }
                // 删除
                addDeleteAction(items, list, gather);
                break;
            // Status "2" never gets an upload entry, whatever the authorities.
            case "2":
                // 继续录入
                items.add(new ListDialog.ListItem(list[0], ACTION_CONTINUE_INPUT));
                // 删除
                addDeleteAction(items, list, gather);
                break;
            // Cancel is offered only while neither isCancelling nor isSubmitted is set. Status "1"
            // uses label 3 and "3" uses label 4.
            case "1":
            case "3":
                if (!itemBean.isCancelling() && !itemBean.isSubmitted()) {
                    int index = 4;
                    if ("1".equals(gather.getStatus())) {
                        index = 3;
                    }
                    items.add(new ListDialog.ListItem(list[index], ACTION_CANCEL_UPLOAD));
                }
                break;
            default:
                break;
        }

        // An empty menu means no dialog at all. This happens for an unknown status, or for status
        // "1" or "3" once cancelling or submitted is set.
        if (items.isEmpty()) {
            return;
        }

        final ListDialog dialog = new ListDialog(outer.activity, items);
        // The action runs on dismiss rather than on click. A null selection, such as a dismiss
        // without choosing, becomes empty, falls to default and does nothing.
        dialog.setOnDismissListener(dialog1 -> {
            switch (StringUtils.nullToEmpty(dialog.getSelected())) {
                case ACTION_CONTINUE_INPUT:
                    verifyThenOpen(gather);
                    break;
                case ACTION_UPLOAD:
                    // The upload stops here unless checkLoginOrPrompt returns true.
                    if (!AppUtils.checkLoginOrPrompt(outer.activity)) {
                        return;
                    }

                    // The task starts only when the user confirms, with arguments "0" and true.
                    DialogInterface.OnClickListener uploadListener = (dialog12, which) -> outer.startTask(itemBean, "0", true);

                    v dlg = DialogHelper.showConfirmDialog(outer.activity, outer.activity.getString(R.string.gather_confirm_upload_business),
                            outer.activity.getString(R.string.sign_common_confirm_comment_upload_business),
                            null, uploadListener, null, null);

                    h tips = new h();
                    tips.a(outer.getResources().getColor(R.color.confirm_dialog_sub_text_red));
                    dlg.a(tips);
                    dlg.d();
                    break;
                case ACTION_DELETE_LOCAL:
                    // After confirmation, the database record is deleted first and then the row is
                    // removed from the fragment's list.
                    DialogInterface.OnClickListener deleteLocalListener = (dialog13, which) -> {
                        outer.gatherDao.deleteGather(gather);
                        outer.removeBusiness(itemBean);
                    };
                    DialogHelper.showConfirmDialog(outer.activity, null,
                            outer.activity.getString(R.string.gather_confirm_delete_local_business),
                            null, deleteLocalListener, null, null);
                    break;
                case ACTION_DELETE:
                    // Server delete checks the network again after confirmation;
                    // AbandonConfirmListener gets this listener, the confirm dialog, the gather
                    // and the row state to carry on from there.
                    DialogInterface.OnClickListener deleteListener = (dialog14, which) -> NetworkUtils.checkNetwork(outer.activity, false,
                            new AbandonConfirmListener(this, dialog14, gather, itemBean));
                    DialogHelper.showConfirmDialog(outer.activity, null,
                            outer.activity.getString(R.string.gather_confirm_delete_business),
                            null, deleteListener, null, null);
                    break;
                case ACTION_CANCEL_UPLOAD:
                    // Cancel runs at once, with no confirmation step.
                    outer.cancelUpload(itemBean, true);
                    break;
                default:
                    break;
            }
        });
        dialog.show();
    }

    // 开启检测权限且存在业务号时，先调接口检查，否则直接进入录入
    private void verifyThenOpen(Gather gather) {
        if (!outer.userManager.getAuthorityCache().hasAuthority("APP30007")) {
            openGatherActivity(gather);
            return;
        }

        if (TextUtils.isEmpty(gather.getBusinessId())) {
            openGatherActivity(gather);
        }
        else {
            // This listener is passed along so that the check's callbacks can reach
            // openGatherActivity and the fragment.
            NetworkUtils.checkNetwork(outer.activity, false, new BizCheckCallback(this, gather));
        }
    }

    /**
     * Adds exactly one delete entry. Server delete (label 5) needs config 00052 equal to "1", a
     * non-empty business id and business status "01" or "05". Any other case, such as config "0"
     * or business status "10", yields local delete (label 2).
     */
    private void addDeleteAction(List<ListDialog.ListItem> items, String[] list, Gather gather) {
        // These keys must equal those declared in onItemClick, since the dismiss switch matches on
        // them.
        final String ACTION_DELETE_LOCAL = "deleteLocal";
        final String ACTION_DELETE = "delete";
        // 配置允许、存在业务号且业务状态为01或05时可删除业务，否则只删除本地业务
        if (!"1".equals(outer.userManager.getConfigCache().getConfigValue("00052"))
                || TextUtils.isEmpty(gather.getBusinessId())
                || (!"01".equals(gather.getBusinessStatus())
                && !"05".equals(gather.getBusinessStatus()))) {
            items.add(new ListDialog.ListItem(list[2], ACTION_DELETE_LOCAL));
        }
        else {
            items.add(new ListDialog.ListItem(list[5], ACTION_DELETE));
        }
    }

    /**
     * Request code 11 identifies this launch when the result comes back to the fragment.
     */
    final void openGatherActivity(Gather gather) {
        Intent intent = new Intent(outer.activity, GatherActivity.class);
        // 传递采集记录的ID
        intent.putExtra("gatherId", gather.getId());
        outer.startActivityForResult(intent, 11);
    }
}
