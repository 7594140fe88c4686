/*
 * Builds the business list screen as a pager of up to four tabs (applying, before loan, signing,
 * after loan), each shown only when the user's authority cache grants its code, and offers
 * downloading one business or refreshing the whole list. User actions pass through
 * NetworkUtils.checkNetwork with a DownloadAction, DownloadBusinessTask or RefreshAction listener,
 * and their web-service callbacks come back into handleDownloadResult or handleReturnedBusiness.
 * Those handlers reconcile server data with the GatherDao store and the tabs' adapters, and a
 * refresh also prunes the other list (normal or returned) that MainActivity holds. onCreate must
 * run before initView, because initView reads session, and bindViews runs before initTabs so the
 * pager views exist. Subclasses choose the mode through isReturnedMode and currentTabIndex.
 */
package com.fr.gather_1.biz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fr.gather_1.base.BaseFragment;
import com.fr.gather_1.biz.adapter.BizPagerAdapter;
import com.fr.gather_1.biz.bean.DownloadBusinessOutputBean;
import com.fr.gather_1.biz.bean.UploadTaskState;
import com.fr.gather_1.biz.weight.BadgedTabPageIndicator;
import com.fr.gather_1.cache.AuthorityCache;
import com.fr.gather_1.cache.CacheManager;
import com.fr.gather_1.dao.GatherDao;
import com.fr.gather_1.global.adapter.PopupMenuAdapter;
import com.fr.gather_1.global.bean.GetReturnBusinessOutputBean;
import com.fr.gather_1.global.model.BusinessInfoDto;
import com.fr.gather_1.global.util.AppLog;
import com.fr.gather_1.global.util.AppUtils;
import com.fr.gather_1.global.util.NetworkUtils;
import com.fr.gather_1.global.util.StringUtils;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.global.weight.MenuPopupWindow;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.index.MainActivity;
import com.fr.gather_1.lib.comm.entity.Gather;
import com.fr.gather_1.user.model.UserInfo;

import java.util.Iterator;
import java.util.List;

// 业务列表
public abstract class BusinessListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Cast from getActivity in onCreate; the download and refresh helper classes reach the host
     * activity through this field.
     */
    protected MainActivity activity;

    protected GatherDao gatherStore;
    protected CacheManager session;
    private View downloadButton;
    private View downloadAllButton;

    private BadgedTabPageIndicator tabIndicator;
    private ViewPager tabViewPager;
    private BizPagerAdapter tabAdapter;
    /**
     * Pager position of each tab, or -1 when that tab is not shown. They are static, so all
     * instances share them and the most recent initTabs call sets them for every list.
     */
    public static int applyingTabIndex;
    public static int beforeLoanTabIndex;
    public static int signingTabIndex;
    public static int afterLoanTabIndex;

    /**
     * Assigns positions in the fixed order applying, before loan, signing, after loan, closing the
     * gaps left by denied tabs. Example: without APP10006, with APP10003, without APP10007 and
     * with APP10004, the result is applying -1, before loan 0, signing 1, after loan 2.
     */
    private void initTabs() {
        AuthorityCache authCache = session.getAuthorityCache();
        SparseArray<BizPagerAdapter.TabInfo> tabs = new SparseArray<>();
        applyingTabIndex = 0;
        beforeLoanTabIndex = 1;
        signingTabIndex = 2;
        afterLoanTabIndex = 3;
        if (authCache.hasAuthority("APP10006")) {
            tabs.put(applyingTabIndex, new BizPagerAdapter.TabInfo(getString(R.string.applying_title), ApplyingBizFragment.class, isReturnedMode()));
        } else {
            applyingTabIndex = -1;
            beforeLoanTabIndex = 0;
            signingTabIndex = 1;
            afterLoanTabIndex = 2;
        }

        // When before loan is dropped, signing and after loan each shift down one position: to 1
        // and 2 if applying is shown, otherwise to 0 and 1.
        if (authCache.hasAuthority("APP10003")) {
            tabs.put(beforeLoanTabIndex, new BizPagerAdapter.TabInfo(getString(R.string.before_loan_title), BeforeLoanBizFragment.class, isReturnedMode()));
        } else {
            beforeLoanTabIndex = -1;
            if (applyingTabIndex >= 0) {
                signingTabIndex = 1;
                afterLoanTabIndex = 2;
            } else {
                signingTabIndex = 0;
                afterLoanTabIndex = 1;
            }
        }

        // Granting APP10007 removes the signing tab. After loan takes the position signing would
        // have used, and signing becomes -1.
        if (authCache.hasAuthority("APP10007")) {
            afterLoanTabIndex = signingTabIndex;
            signingTabIndex = -1;
        } else {
            tabs.put(signingTabIndex, new BizPagerAdapter.TabInfo(getString(R.string.signing_title), SigningBizFragment.class, isReturnedMode()));
        }

        // Checked last, so afterLoanTabIndex already reflects every earlier shift. On denial it
        // becomes -1 and no page is added.
        if (authCache.hasAuthority("APP10004")) {
            tabs.put(afterLoanTabIndex, new BizPagerAdapter.TabInfo(getString(R.string.after_loan_title), AfterLoanBizFragment.class, isReturnedMode()));
        } else {
            afterLoanTabIndex = -1;
        }

        tabAdapter = new BizPagerAdapter(getChildFragmentManager(), tabs);
        // A limit of size minus one keeps the fragment of each tab alive, for example 3 with four
        // tabs, so the adapter's fragments stay available to the upload and badge loops. A single
        // or empty pager gets the floor of 1.
        tabViewPager.setOffscreenPageLimit(Math.max(tabs.size() - 1, 1));
        tabViewPager.setAdapter(tabAdapter);
        tabIndicator.setViewPager(tabViewPager);
        // With one tab or none, the indicator and its divider are hidden. If the fragment has no
        // view yet, the divider step is skipped.
        if (tabs.size() <= 1) {
            tabIndicator.setVisibility(View.GONE);
            View root = getView();
            if (root == null) {
                return;
            }
            View divider = root.findViewById(R.id.tabDivider);
            divider.setVisibility(View.GONE);
        }
    }

    private void startRefreshAll() {
        NetworkUtils.checkNetwork(activity, false, new RefreshAction(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity) getActivity();
        gatherStore = new GatherDao();
        session = CacheManager.getInstance();
    }

    public BusinessFragment getTab(int index) {
        return tabAdapter.getFragment(index);
    }

    /**
     * There are two paths. Without APP30006, a popup offers download by application number or by
     * QR scan. With it, a single name or ID keyword dialog is shown.
     */
    protected void showDownloadOptions() {
        AuthorityCache authCache = session.getAuthorityCache();
        if (!authCache.hasAuthority("APP30006")) {
            CharSequence[] items = getResources().getTextArray(R.array.download_list_item);
            PopupMenuAdapter popupMenuAdapter = new PopupMenuAdapter(activity, null, items);
            MenuPopupWindow popupMenuWnd = new MenuPopupWindow(activity, popupMenuAdapter);
            popupMenuWnd.setOnDismissListener(() -> {
                // The choice is read when the popup closes; a position other than 0 or 1 does
                // nothing.
                int selectedPos = popupMenuWnd.getSelectedPosition();
                if (selectedPos == 0) {
                    ViewGroup root = (ViewGroup) View.inflate(activity, R.layout.download_by_applynum_dialog_content, null);
                    EditText edtApplyNum = (EditText) root.findViewById(R.id.edtApplyNum);
                    DialogHelper.showConfirmDialog(activity, null, null, null, (dialog, which) -> {
                        String applyNum = edtApplyNum.getText().toString().trim();
                        // An empty or whitespace-only number shows a timed message, and no
                        // download starts.
                        if (applyNum.length() == 0) {
                            DialogHelper.showTimedDialogRes(activity, R.string.sign_common_msg_applyNum_required, 1);
                            return;
                        }
                        downloadByApplyNo(applyNum, null);
                    }, null, null, root);
                } else if (selectedPos == 1) {
                    Intent intent = new Intent(activity, MyCaptureActivity.class);
                    // Request code 1 is the value onActivityResult checks before reading the
                    // scanned text.
                    startActivityForResult(intent, 1);
                }

            });
            popupMenuWnd.toggle(downloadButton);
        } else {
            ViewGroup root = (ViewGroup) View.inflate(activity, R.layout.download_by_name_or_idno_dialog_content, null);
            TextView txtInputHint = (TextView) root.findViewById(R.id.txtInputHint);
            // In legacy mode the hint asks for a business application number. Otherwise it is
            // built from a string resource and a dictionary value looked up under "OrgCusTp".
            if (AppUtils.isLegacyMode()) {
                txtInputHint.setText("根据业务申请号下载");
            } else {
                txtInputHint.setText(getString(R.string.sign_common_txt_input_name_or_idno, session.getDictionaryCache().getCodeValue("OrgCusTp", "0")));
            }
            EditText edtKeyword = (EditText) root.findViewById(R.id.edtKeyword);
            DialogHelper.showConfirmDialog(activity, null, null, null, (dialog, which) -> {
                String keyword = edtKeyword.getText().toString().trim();
                if (keyword.length() == 0) {
                    DialogHelper.showTimedDialogRes(activity, R.string.sign_common_msg_name_or_idno_required, 1);
                    return;
                }
                downloadByName(keyword);
            }, null, null, root);
        }
    }

    /**
     * Returns early when the fragment has no view, which leaves these fields null for initTabs and
     * initView.
     */
    protected void bindViews() {
        View root = getView();
        if (root == null) {
            return;
        }
        downloadButton = root.findViewById(R.id.actionDownload);
        downloadAllButton = root.findViewById(R.id.actionDownloadAll);
        tabIndicator = (BadgedTabPageIndicator) root.findViewById(R.id.tabIndicator);
        tabViewPager = (ViewPager) root.findViewById(R.id.tabViewPager);
    }

    /**
     * True for the returned-business list. It selects refresh mode "1" and the refresh confirm
     * message, and it is passed into each tab's TabInfo.
     */
    protected abstract boolean isReturnedMode();

    /**
     * The MainActivity page this list sits on. It is compared with MainActivity.TAB_NORMAL_BIZ to
     * find the other list and is used for the activity badge.
     */
    public abstract int currentTabIndex();

    /**
     * Requires tabAdapter and its fragments to exist, which holds once initView has run;
     * hasUnloadedTab checks for them first instead.
     */
    public void cancelAllUploads() {
        BusinessFragment[] tabs = tabAdapter.getFragments();
        for (BusinessFragment tab : tabs) {
            tab.cancelUploads();
        }
    }

    public int countPendingUploads() {
        int count = 0;
        BusinessFragment[] tabs = tabAdapter.getFragments();
        for (BusinessFragment tab : tabs) {
            count += tab.countPending();
        }
        return count;
    }

    /**
     * Reports true when the adapter, its fragment array or any tab's own list adapter is not yet
     * in place, so callers can hold off work that needs all tabs loaded.
     */
    public boolean hasUnloadedTab() {
        if (tabAdapter == null || tabAdapter.getFragments() == null) {
            return true;
        }
        BusinessFragment[] tabs = tabAdapter.getFragments();
        for (BusinessFragment tab : tabs) {
            if (tab.isAdapterMissing()) {
                return true;
            }
        }
        return false;
    }

    public BadgedTabPageIndicator getTabIndicator() {
        return tabIndicator;
    }

    public void resetTabs() {
        BusinessFragment[] tabs = tabAdapter.getFragments();
        for (BusinessFragment tab : tabs) {
            tab.clearAdapter();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        bindViews();
        initTabs();
        AuthorityCache authCache = session.getAuthorityCache();
        // The single download button appears with either APP30004 or APP30006. showDownloadOptions
        // decides which dialog it opens.
        if (authCache.hasAuthority("APP30004") || authCache.hasAuthority("APP30006")) {
            downloadButton.setOnClickListener(this);
        } else {
            downloadButton.setVisibility(View.GONE);
        }

        if (authCache.hasAuthority("APP30005")) {
            downloadAllButton.setOnClickListener(this);
        } else {
            downloadAllButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == downloadButton) {
            // While the activity reports pushed business still being fetched, both buttons show a
            // busy message instead of acting. Login is checked after that.
            if (activity.hasPushBiz()) {
                DialogHelper.showTimedDialogRes(activity, R.string.comm_msg_exists_fetching_list_data, 0);
                return;
            }
            if (AppUtils.checkLoginOrPrompt(activity)) {
                showDownloadOptions();
            }
            return;
        }

        if (v == downloadAllButton) {
            if (activity.hasPushBiz()) {
                DialogHelper.showTimedDialogRes(activity, R.string.comm_msg_exists_fetching_list_data, 0);
                return;
            }
            if (AppUtils.checkLoginOrPrompt(activity)) {
                // The network check and the refresh request start only after the user confirms.
                int confirmMsgId = isReturnedMode() ? R.string.returned_biz_confirm_refresh : R.string.normal_biz_confirm_refresh;
                DialogHelper.showConfirmDialog(activity, null, getString(confirmMsgId), null, (dialog, which) -> {
                    startRefreshAll();
                }, null, null);
            }
        }
    }

    /**
     * Returns false on null, or after showing the server remark on failure. Otherwise it posts the
     * merge to the UI thread and returns true at once.
     */
    boolean handleReturnedBusiness(GetReturnBusinessOutputBean bean) {
        if (bean == null) {
            return false;
        }

        if (!bean.isResult()) {
            DialogHelper.showInfoDialog(activity, null, bean.getRemark(), null, null);
            return false;
        }

        // Changes to items and the store happen here, on the UI thread. Adapter notification
        // follows, and setPaused(true) marks the tabs that need it.
        new Handler(Looper.getMainLooper()).post(() -> {
            // tabs holds this list's fragments. otherTabs holds the fragments of the list on the
            // other MainActivity page, or stays null if that list or its adapter does not exist
            // yet.
            BusinessFragment[] tabs = tabAdapter.getFragments();
            BusinessFragment[] otherTabs = null;
            int currentMode = currentTabIndex();
            int otherMode = currentMode == MainActivity.TAB_NORMAL_BIZ ? MainActivity.TAB_RETURNED_BIZ : MainActivity.TAB_NORMAL_BIZ;
            if (otherMode >= 0) {
                BusinessListFragment otherList = (BusinessListFragment) activity.getFragment(otherMode);
                if (otherList != null && otherList.tabAdapter != null) {
                    otherTabs = otherList.tabAdapter.getFragments();
                }
            }

            List<BusinessInfoDto> infos = bean.getBusinessInfo();

            // First pass: a local item is kept only if the server list has its business id with an
            // equal update time, or if it has no business id yet. Example: a local item with id A
            // and time T1, while the server sends A with T2, is cancelled, deleted from the store
            // and removed. The second pass then recreates A from the server data.
            for (BusinessFragment tab : tabs) {
                for (Iterator<UploadTaskState> iter = tab.adapter.getItems().iterator(); iter.hasNext(); ) {
                    UploadTaskState ut = iter.next();
                    Gather biz = ut.getGather();
                    boolean found = false;
                    if (!TextUtils.isEmpty(biz.getBusinessId())) {
                        if (infos != null) {
                            for (BusinessInfoDto info : infos) {
                                if (TextUtils.equals(info.getBusinessId(), biz.getBusinessId())) {
                                    if (TextUtils.equals(info.getUpdateTime(), biz.getUpdateDatetime())) {
                                        found = true;
                                    }
                                    // Stops at the first matching id, whether or not the update
                                    // time matched.
                                    break;
                                }
                            }
                        }
                    } else {
                        found = true;
                    }

                    if (!found) {
                        tab.cancelUpload(ut, false);
                        gatherStore.deleteGather(biz);
                        // Removing through the iterator lets the item leave the adapter's list
                        // while that list is being walked.
                        iter.remove();
                        tab.setPaused(true);
                    }
                }
            }

            if (infos != null) {
                for (BusinessInfoDto info : infos) {
                    // Each returned business is removed from the first tab of the other list that
                    // holds it, so the same business does not show in both lists.
                    if (otherTabs != null) {
                        for (BusinessFragment otherTab : otherTabs) {
                            UploadTaskState ut = otherTab.adapter.findByBusinessId(info.getBusinessId());
                            if (ut != null) {
                                Gather biz = ut.getGather();
                                gatherStore.deleteGather(biz);
                                otherTab.adapter.removeItem(ut);
                                otherTab.setPaused(true);
                                break;
                            }
                        }
                    }

                    BusinessFragment dstTab = null;
                    // The status routes the business to a tab: "01" to applying, "05" to before
                    // loan, "10" to signing and "30" to after loan. Any other value, with null
                    // read as empty, leaves dstTab null, and the business is not added.
                    switch (StringUtils.nullToEmpty(info.getBusinessStatus())) {
                        case "01":
                            dstTab = getTab(applyingTabIndex);
                            break;
                        case "05":
                            dstTab = getTab(beforeLoanTabIndex);
                            break;
                        case "10":
                            dstTab = getTab(signingTabIndex);
                            break;
                        case "30":
                            dstTab = getTab(afterLoanTabIndex);
                            break;
                    }

                    if (dstTab != null) {
                        UploadTaskState ut = dstTab.adapter.findByBusinessId(info.getBusinessId());
                        // A business already in the destination tab is left as it is; only missing
                        // ones are created in the store and appended.
                        if (ut == null) {
                            // 删除其他操作员下载的同一业务
                            Gather biz = gatherStore.findByBusinessId(info.getBusinessId());
                            if (biz != null && !biz.getOperatorLoginId().equals(session.getUserInfo().getLoginId())) {
                                if (info.getBusinessId().equals(biz.getBusinessId())) {
                                    gatherStore.deleteGather(biz);
                                }
                            }
                            biz = gatherStore.createGather(info);
                            dstTab.adapter.addGather(biz);
                            dstTab.setPaused(true);
                        }
                    }
                }
            }

            BusinessFragment[] finalOtherTabs = otherTabs;
            // This code already runs on the main thread, so runOnUiThread executes the block at
            // once. The block refreshes only the tabs flagged by setPaused(true) and then clears
            // the flag.
            activity.runOnUiThread(() -> {
                for (BusinessFragment tab : tabs) {
                    if (tab.isPaused()) {
                        tab.notifyAdapter();
                        tab.setPaused(false);
                    }
                }
                if (finalOtherTabs != null) {
                    for (BusinessFragment otherTab : finalOtherTabs) {
                        if (otherTab.isPaused()) {
                            otherTab.notifyAdapter();
                            otherTab.setPaused(false);
                        }
                    }
                }
                // After the lists change, the download button state is updated, the progress
                // dialog is dismissed and a timed success message is shown.
                activity.updateDownloadButton();
                DialogHelper.getInstance().dismissDialog();
                DialogHelper.showTimedDialogRes(activity, R.string.sign_common_msg_refresh_biz_success, 2);
            });
        });
        return true;
    }

    /**
     * Sets the badge on one tab, then puts on this list's page in the activity the total item
     * count of all tabs that have an adapter. Example: tabs holding 3, 0 and 2 items give an
     * activity badge of 5.
     */
    public void updateBadge(int tabId, int storageItemCount) {
        tabIndicator.setBadgeCount(tabId, storageItemCount);
        BusinessFragment[] tabs = tabAdapter.getFragments();
        if (tabs == null) {
            return;
        }
        int itemCount = 0;
        for (BusinessFragment tab : tabs) {
            if (!tab.isAdapterMissing()) {
                itemCount += tab.adapter.getCount();
            }
        }
        activity.setBadgeCount(currentTabIndex(), itemCount);
    }

    /**
     * Callers here set one of the two keys. A typed application number comes with a null business
     * id, and a QR code gives a business id with a null number.
     */
    private void downloadByApplyNo(String applyNo, String businessId) {
        NetworkUtils.checkNetwork(activity, false, new DownloadAction(this, applyNo, businessId));
    }

    private void downloadByName(String keyword) {
        NetworkUtils.checkNetwork(activity, false, new DownloadBusinessTask(this, keyword));
    }

    private void handleQrCode(String qrcode) {
        AppLog.logInfo("QRCode: " + qrcode);
        if (TextUtils.isEmpty(qrcode)) {
            DialogHelper.showTimedDialogRes(activity, R.string.sign_common_msg_qrcode_empty, 1);
            return;
        }

        // The code must split into exactly two comma-separated parts, organ id then business id.
        // For example, "ORG1,B100" gives organ ORG1 and business B100, while "ORG1" or "A,B,C" is
        // rejected.
        String[] b = TextUtils.split(qrcode, ",");
        if (b.length != 2) {
            DialogHelper.showTimedDialogRes(activity, R.string.sign_common_msg_not_business_qrcode, 1);
            return;
        }

        String srcOrgIdenCde = b[0];
        String businessId = b[1];
        UserInfo user = session.getUserInfo();
        // Codes from an organ other than the logged-in user's are refused before any network call.
        if (!TextUtils.equals(srcOrgIdenCde, user.getOrganId())) {
            DialogHelper.showTimedDialogRes(activity, R.string.sign_common_msg_not_current_organ_qrcode, 1);
            return;
        }

        downloadByApplyNo(null, businessId);
    }

    /**
     * Null output does nothing, and a failed result only shows the server remark.
     */
    void handleDownloadResult(DownloadBusinessOutputBean outputBean) {
        if (outputBean == null) {
            return;
        }

        if (!outputBean.isResult()) {
            DialogHelper.showInfoDialog(activity, null, outputBean.getRemark(), null, null);
            return;
        }

        BusinessInfoDto businessInfo = outputBean.getBusinessInfo();
        Gather localGather = gatherStore.findOneByBusinessId(businessInfo.getBusinessId());
        // If a copy is already stored, the user must confirm the overwrite. On yes, the tab
        // holding the old copy replaces it before the new row is saved. On no, nothing changes.
        if (localGather != null) {
            DialogHelper.showConfirmDialog(activity, null, getString(R.string.sign_common_confirm_overwrite_biz),
                    getString(R.string.comm_btn_yes),
                    (dialog, which) -> {
                        BusinessFragment tab = activity.findBusinessFragment(localGather);
                        if (tab != null) {
                            tab.replaceGather(localGather, true);
                        }
                        saveBusiness(businessInfo);
                    },
                    getString(R.string.comm_btn_no),
                    null
            );
        } else {
            saveBusiness(businessInfo);
        }
    }

    /**
     * Deletes another operator's stored copy, creates the row, then adds it to the tab found for
     * it. If no tab matches, the row is only stored.
     */
    private void saveBusiness(BusinessInfoDto businessInfo) {
        // 删除其他操作员下载的同一业务
        Gather other = gatherStore.findByBusinessId(businessInfo.getBusinessId());
        // A copy stored under the current login is not deleted at this step.
        if (other != null && !session.getUserInfo().getLoginId().equals(other.getOperatorLoginId())) {
            gatherStore.deleteGather(other);
        }
        Gather gather = gatherStore.createGather(businessInfo);
        BusinessFragment tab = activity.findBusinessFragment(gather);
        if (tab != null) {
            tab.addGather(gather);
        }
        activity.updateDownloadButton();
        DialogHelper.showTimedDialogRes(activity, R.string.sign_common_msg_download_biz_success, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the scan started with request code 1 is handled, and only on RESULT_OK with extras
        // present.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    return;
                }

                String qrcode = bundle.getString("SCAN_RESULT"); // RESULT 为二维码数据
                handleQrCode(qrcode);
            }
        }
    }
}
