/*
 * Home screen that builds a bottom navigation bar and a matching pager of fragments from the
 * user's authorities, keeps the two in step, and shows a button for downloading pushed businesses
 * on the normal and returned tabs. Menu item ids are each tab's getTitleResId. indexOfTab,
 * getFragment and setBadgeCount look tabs up by that value, and getFragment returns null for tabs
 * the user lacks. syncBusinesses merges a server list into the local database on a worker thread,
 * posts list changes to the matching fragment tabs on the UI thread, and ends with a summary
 * dialog. Pressing Back twice within two seconds releases the app's resources.
 */
package com.fr.gather_1.index;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fr.gather_1.base.BaseActivity;
import com.fr.gather_1.base.BaseFragment;
import com.fr.gather_1.biz.BusinessFragment;
import com.fr.gather_1.biz.BusinessListFragment;
import com.fr.gather_1.biz.NewBizFragment;
import com.fr.gather_1.biz.ReturnedBizFragment;
import com.fr.gather_1.cache.AuthorityCache;
import com.fr.gather_1.cache.CacheManager;
import com.fr.gather_1.dao.GatherDao;
import com.fr.gather_1.dao.PushBusinessDao;
import com.fr.gather_1.tts.TtsEngine;
import com.fr.gather_1.global.bean.GetReturnBusinessOutputBean;
import com.fr.gather_1.global.model.BusinessInfoDto;
import com.fr.gather_1.global.prefs.PreferenceStore;
import com.fr.gather_1.global.util.NetworkUtils;
import com.fr.gather_1.global.util.StringUtils;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.global.weight.NoScrollViewPager;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.index.tab.TabInfo;
import com.fr.gather_1.lib.comm.entity.Gather;
import com.fr.gather_1.mine.MineFragment;
import com.fr.gather_1.search.SearchFragment;
import com.fr.gather_1.submitted.SubmittedFragment;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;

public class MainActivity extends BaseActivity {

    /**
     * TAB_NORMAL_BIZ keeps the default 0. These values are compared with menu item ids and with
     * getSelectedItemId.
     */
    public static int TAB_NORMAL_BIZ;

    public static int TAB_RETURNED_BIZ = 1;

    public static int TAB_BIZ_SEARCH = 2;

    public static int TAB_SUBMITTED = 3;

    public static int TAB_MINE = 4;

    /**
     * Filled by initTabs in bar order, so one index is both the pager page and the bar item.
     */
    List<TabInfo> tabs;

    CacheManager sessionManager = CacheManager.getInstance();

    private GatherDao gatherDao = new GatherDao();

    PushBusinessDao pushDao = new PushBusinessDao();

    /**
     * Counts Back presses; the first press schedules ResetBackPressTask to run two seconds later.
     */
    int backPressCount = 0;

    private NoScrollViewPager viewPager;

    /**
     * 底部导航条。
     */
    BottomNavigationView bottomNav;

    private Button pushButton;

    /**
     * 切换页面时是否平滑滚动。
     */
    private boolean smoothScroll;

    /**
     * Linear search by id. It returns -1 when the user lacks that tab, and callers treat that as
     * absent.
     */
    private int indexOfTab(int tabId) {
        for (TabInfo tab : tabs) {
            if (tabId == tab.getTitleResId()) {
                return tabs.indexOf(tab);
            }
        }
        return -1;
    }

    private void downloadPushBiz() {
        NetworkUtils.checkNetwork(MainActivity.this, false, new PushDownloadCallback(this));
    }

    private void initTabs() {
        viewPager = findViewById(R.id.viewPager);
        bottomNav = findViewById(R.id.nav_view);
        pushButton = findViewById(R.id.btnDownloadPushBiz);

        PreferenceStore prefs = PreferenceStore.getInstance();
        // On the very first launch only the flag is cleared. On later launches
        // TtsEngine.initEngine runs on a new thread so the UI thread is not blocked.
        if (prefs.isFirstInitTts()) {
            prefs.setFirstInitTts(false);
        } else {
            new Thread(() -> TtsEngine.getInstance().initEngine()).start();
        }

        tabs = new ArrayList<>();

        AuthorityCache authorities = sessionManager.getAuthorityCache();

        // The normal and mine tabs are always present; the three in between depend on authority
        // codes, so positions shift. For example, without APP10001 the search tab moves to
        // position 1.
        tabs.add(new TabInfo(TAB_NORMAL_BIZ, getString(R.string.normal_biz_title), R.drawable.tab_item_signing, NewBizFragment.class));

        if (authorities.hasAuthority("APP10001")) {
            tabs.add(new TabInfo(TAB_RETURNED_BIZ, getString(R.string.returned_biz_title), R.drawable.tab_item_returned, ReturnedBizFragment.class));
        }

        if (authorities.hasAuthority("APP10005")) {
            tabs.add(new TabInfo(TAB_BIZ_SEARCH, getString(R.string.biz_search_title), R.drawable.tab_item_biz_search, SearchFragment.class));
        }

        if (authorities.hasAuthority("APP10002")) {
            tabs.add(new TabInfo(TAB_SUBMITTED, getString(R.string.submitted_title), R.drawable.tab_item_submitted, SubmittedFragment.class));
        }

        tabs.add(new TabInfo(TAB_MINE, getString(R.string.mine_title), R.drawable.tab_item_mine, MineFragment.class));

        Menu menu = bottomNav.getMenu();

        // Items are added in list order, so each bar index equals its list index.
        for (int i = 0; i < tabs.size(); i++) {
            TabInfo tab = tabs.get(i);
            MenuItem item = menu.add(0, tab.getTitleResId(), 0, tab.getTitle());
            item.setIcon(tab.getIconResId());
        }

        // TabPagerAdapter records each created fragment in its TabInfo, which getFragment reads.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
    }

    private void initListeners() {

        // Shared with MainPageChangeListener. Null means no switch is in progress, and true is set
        // while this listener moves the pager. A false value, which only the page listener can
        // set, marks the selected item without moving the pager again.
        final Boolean[] pageSelected = {null};

        bottomNav.setItemIconTintList(null);
        bottomNav.setOnNavigationItemSelectedListener(item -> {

            // Ids that are not in tabs are refused, and the bar keeps its current selection.
            int index = indexOfTab(item.getItemId());
            if (index == -1) {
                return false;
            }

            // A false flag means the page listener is syncing the bar after a swipe, so the item
            // is only marked and the pager is not moved again.
            if (pageSelected[0] != null) {
                if (!pageSelected[0]) {
                    return true;
                }
            }
            pageSelected[0] = Boolean.valueOf(true);

            // smoothScroll applies to this switch only and is cleared right after it.
            viewPager.setCurrentItem(index, smoothScroll);
            smoothScroll = false;
            pageSelected[0] = null;

            // The bar marks the item once this listener returns.
            bottomNav.post(this::updateDownloadButton);

            return true;
        });

        AuthorityCache authorities = sessionManager.getAuthorityCache();

        // 没有以下任何一个权限时，允许左右滑动切换页面。
        if (!authorities.hasAuthority("APP10006")
                && !authorities.hasAuthority("APP10003")
                && !authorities.hasAuthority("APP10004")) {
            viewPager.setCanScroll(true);
        }

        // Keeps every other page alive, with a minimum of one, so the fragments stored in TabInfo
        // stay attached. Five tabs keep four pages off screen.
        viewPager.setOffscreenPageLimit(Math.max(tabs.size() - 1, 1));

        // Shares pageSelected with the bar listener, so a swipe and a bar tap do not trigger each
        // other in a loop.
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this, pageSelected));

        // Opens a confirm dialog with the default captions. Confirming starts downloadPushBiz, and
        // cancelling does nothing.
        pushButton.setOnClickListener(view -> DialogHelper.showConfirmDialog(MainActivity.this,
                (CharSequence) null,
                (CharSequence) getString(R.string.main_confirm_download_push_biz),
                null, (dialogInterface, i) -> {
                    // 检测网络
                    downloadPushBiz();
                },
                null, null));

        updateDownloadButton();
    }

    private void showChangeLog() {
        PreferenceStore prefs = PreferenceStore.getInstance();
        // Pending change-log entries are shown once, one table row each, and then cleared so the
        // dialog does not appear again. A null or empty log shows nothing.
        List<String> changeLog = prefs.getChangeLog();

        if (changeLog == null || changeLog.size() == 0) {
            return;
        }

        ViewGroup content = (ViewGroup) View.inflate(this, R.layout.change_log_dialog_content, null);
        TableLayout changeLogList = content.findViewById(R.id.tblChangeLog);

        for (String log : changeLog) {
            TableRow row = (TableRow) LayoutInflater.from(this).inflate(R.layout.change_log_row, null);
            TextView changeItem = row.findViewById(R.id.txtChangeItem);
            changeItem.setText(log);
            changeLogList.addView(row);
        }

        // Title and message are null; the inflated table supplies the dialog's content.
        DialogHelper.showInfoDialog(this, null, null).a(content);

        prefs.clearChangeLog();
    }

    @Override
    public void onBackPressed() {

        // The first press shows a hint and schedules the reset. A second press before the reset
        // calls releaseResources, and any further presses do nothing.
        backPressCount++;

        if (backPressCount == 1) {
            DialogHelper.getInstance().showToastRes(this, R.string.main_msg_one_more_back_to_exit_app);
            Timer timer = new Timer();
            timer.schedule(new ResetBackPressTask(this), 2000L);
        } else if (backPressCount == 2) {
            MyApplication.releaseResources();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: initListeners uses tabs, bottomNav and pushButton, which initTabs sets
        // up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initTabs();
        initListeners();
        showChangeLog();
    }

    public boolean hasPushBiz() {
        // Returns true if the normal or returned list fragment reports an unloaded tab. Tabs the
        // user lacks, and fragments not yet created, are skipped.
        int[] tabIds = new int[]{TAB_NORMAL_BIZ, TAB_RETURNED_BIZ};
        for (int tabId : tabIds) {
            BusinessListFragment businessListFragment = (BusinessListFragment) getFragment(tabId);
            if (businessListFragment != null) {
                if (businessListFragment.hasUnloadedTab()) {
                    return true;
                }
            }
        }

        return false;
    }

    public void updateDownloadButton() {
        int pushCount;
        int selectedTabId = bottomNav.getSelectedItemId();

        // The count is nonzero only when the normal or returned tab is selected and a user is
        // logged in. For example, three pushes for this login on the normal tab show the button
        // with 3; on any other tab the button is hidden.
        if (selectedTabId != TAB_NORMAL_BIZ && selectedTabId != TAB_RETURNED_BIZ
                || sessionManager.getUserInfo() == null) {
            pushCount = 0;
        } else {
            pushCount = pushDao.countByOperator(sessionManager.getUserInfo().getLoginId());
        }

        if (pushCount > 0) {
            pushButton.setText(getString(R.string.main_msg_current_push_biz_count, pushCount));
            pushButton.setVisibility(View.VISIBLE);
        } else {
            pushButton.setVisibility(View.GONE);
        }
    }

    public void refreshTabs() {
        // The null checks skip tabs the user lacks and fragments the adapter has not created yet.
        NewBizFragment normalBusinessFragment = (NewBizFragment) getFragment(TAB_NORMAL_BIZ);
        if (normalBusinessFragment != null) {
            normalBusinessFragment.resetTabs();
        }

        ReturnedBizFragment returnedBusinessFragment = (ReturnedBizFragment) getFragment(TAB_RETURNED_BIZ);
        if (returnedBusinessFragment != null) {
            returnedBusinessFragment.resetTabs();
        }

        SearchFragment searchFragment = (SearchFragment) getFragment(TAB_BIZ_SEARCH);
        if (searchFragment != null) {
            searchFragment.clearSearch();
        }

        MineFragment mineFragment = (MineFragment) getFragment(TAB_MINE);
        if (mineFragment != null) {
            mineFragment.refreshUserInfo();
        }

        updateDownloadButton();
    }

    private TabInfo getTabItem(int tabId) {
        int index = indexOfTab(tabId);
        if (index == -1) {
            return null;
        }
        return tabs.get(index);
    }

    /**
     * Returns null for an unknown id, and also while the tab's page has not yet been recorded by
     * TabPagerAdapter.
     */
    public BaseFragment getFragment(int tabResId) {
        TabInfo tabItem = getTabItem(tabResId);
        if (tabItem == null) {
            return null;
        }
        return tabItem.getPage();
    }

    /**
     * 将服务器返回的业务同步到本地数据库。
     */
    public boolean syncBusinesses(GetReturnBusinessOutputBean gatherListOutput, List<String> pushBusinessIds) {
        // A null output returns false without any message, and a failed result shows the server
        // remark and returns false. True only means the sync thread was started; its outcome is
        // reported later on the UI thread.
        if (gatherListOutput == null) {
            return false;
        }

        if (!gatherListOutput.isResult()) {
            DialogHelper.showInfoDialog(this, null, gatherListOutput.getRemark(), null, null);
            return false;
        }

        // Database reads and writes run off the UI thread; every fragment change is posted with
        // runOnUiThread.
        new Thread(() -> {
            List<BusinessInfoDto> businessList = gatherListOutput.getBusinessInfo();
            Set<BusinessFragment> updatedBusinessFragments = new HashSet<>();

            int normalBusinessCount = 0;
            int returnedBusinessCount = 0;

            for (BusinessInfoDto dto : businessList) {
                boolean needCreate = true;

                Gather gather = gatherDao.findOneByBusinessId(dto.getBusinessId());

                // A local record with the same update time is kept, and only its push record is
                // deleted. A record with a different time is first replaced in its fragment, then
                // deleted and recreated from dto. A missing record is simply created.
                if (gather != null) {
                    if (TextUtils.equals(gather.getUpdateDatetime(), dto.getUpdateTime())) {
                        needCreate = false;
                    } else {
                        BusinessFragment businessFragment = findBusinessFragment(gather);
                        if (businessFragment != null) {
                            final Gather oldGather = gather;
                            runOnUiThread(() -> businessFragment.replaceGather(oldGather, false));
                            updatedBusinessFragments.add(businessFragment);
                        }
                    }
                }

                if (needCreate) {
                    // This second lookup uses findByBusinessId. The record is deleted only when
                    // its business id equals the dto's id, with null treated as empty, before the
                    // fresh copy is created.
                    gather = gatherDao.findByBusinessId(dto.getBusinessId());
                    if (gather != null && StringUtils.nullToEmpty(dto.getBusinessId()).equals(gather.getBusinessId())) {
                        gatherDao.deleteGather(gather);
                    }
                }

                if (needCreate) {
                    gather = gatherDao.createGather(dto);

                    BusinessFragment businessFragment = findBusinessFragment(gather);
                    if (businessFragment != null) {
                        final Gather newGather = gather;
                        runOnUiThread(() -> businessFragment.getAdapter().addGather(newGather));
                        updatedBusinessFragments.add(businessFragment);
                        // Only businesses that map to an existing fragment tab are counted: as
                        // returned when a return date is set, and as normal otherwise.
                        if (!TextUtils.isEmpty(gather.getReturnDatetime())) {
                            returnedBusinessCount++;
                        } else {
                            normalBusinessCount++;
                        }
                    }
                } else {
                    // 本地业务已是最新，删除对应的推送记录
                    pushDao.deleteById(dto.getBusinessId());
                }
            }

            // Push records named by the caller are removed whatever happened to each item.
            if (pushBusinessIds != null) {
                pushDao.deleteByIds(pushBusinessIds);
            }

            final int finalNormalBusinessCount = normalBusinessCount;
            final int finalReturnedBusinessCount = returnedBusinessCount;
            // On the UI thread, each touched fragment's adapter is refreshed once (the set removes
            // duplicates), the push count is recomputed, and one loading-dialog reference is
            // released. A summary is then chosen from the two counts; for example, 3 normal and 0
            // returned picks the normal-only message with 3.
            runOnUiThread(() -> {

                for (BusinessFragment businessFragment : updatedBusinessFragments) {
                    businessFragment.notifyAdapter();
                }

                updateDownloadButton();

                DialogHelper.getInstance().dismissDialog();

                String message;
                if (finalNormalBusinessCount == 0 && finalReturnedBusinessCount == 0) {
                    message = getString(R.string.main_msg_batch_download_biz_nothing);
                } else if (finalNormalBusinessCount > 0 && finalReturnedBusinessCount == 0) {
                    message = getString(R.string.main_msg_batch_download_biz_only_normal, finalNormalBusinessCount);
                } else if (finalNormalBusinessCount == 0 && finalReturnedBusinessCount > 0) {
                    message = getString(R.string.main_msg_batch_download_biz_only_returned, finalReturnedBusinessCount);
                } else {
                    message = getString(R.string.main_msg_batch_download_biz_normal_and_returned,
                            finalNormalBusinessCount, finalReturnedBusinessCount);
                }

                DialogHelper.showTimedDialog(MainActivity.this, message, 2);
            });
        }).start();

        return true;
    }

    public BusinessFragment findBusinessFragment(Gather gather) {

        BusinessListFragment businessListFragment;
        // Picks the returned list when the record has a return date and the normal list otherwise.
        // The inner tab then follows the status: "01", "05", "10" or "30". Any other status, or a
        // missing list fragment, gives null.
        if (!TextUtils.isEmpty(gather.getReturnDatetime())) {
            businessListFragment = (BusinessListFragment) getFragment(TAB_RETURNED_BIZ);
        } else {
            businessListFragment = (BusinessListFragment) getFragment(TAB_NORMAL_BIZ);
        }

        if (businessListFragment != null) {
            switch (StringUtils.nullToEmpty(gather.getBusinessStatus())) {
                case "01":
                    return businessListFragment.getTab(BusinessListFragment.applyingTabIndex);
                case "05":
                    return businessListFragment.getTab(BusinessListFragment.beforeLoanTabIndex);
                case "10":
                    return businessListFragment.getTab(BusinessListFragment.signingTabIndex);
                case "30":
                    return businessListFragment.getTab(BusinessListFragment.afterLoanTabIndex);
            }
        }

        return null;
    }

    /**
     * 给指定的标签设置角标。
     */
    public void setBadgeCount(int tabResId, int count) {
        // The badge layout is inflated into the bar item once and cached in TabInfo; later calls
        // only change its text and visibility. A count of zero or less hides it.
        int tabIndex = indexOfTab(tabResId);
        if (tabIndex == -1) {
            return;
        }

        // Child 0 of the bar is its menu view. An index past its children means there is no item
        // view to attach a badge to.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNav.getChildAt(0);
        if (tabIndex >= menuView.getChildCount()) {
            return;
        }

        TextView label = tabs.get(tabIndex).getLabel();
        if (label == null) {
            BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(tabIndex);
            View badge = View.inflate(this, R.layout.main_tab_item, null);
            label = badge.findViewById(R.id.badge_tv);
            itemView.addView(badge);
            tabs.get(tabIndex).setLabel(label);
        }

        if (count > 0) {
            label.setText(String.valueOf(count));
            label.setVisibility(TextView.VISIBLE);
        } else {
            label.setVisibility(TextView.GONE);
        }
    }

    /**
     * Serves one page per entry in tabs, in the same order as the bar items.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        private TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Creates the fragment from the tab's class by reflection. The class needs an
            // accessible no-argument constructor, and any failure is rethrown as a
            // RuntimeException.
            TabInfo tab = tabs.get(position);
            try {
                BaseFragment baseFragment = (BaseFragment) tab.getPageClass().newInstance();
                tab.setPage(baseFragment);
                return baseFragment;

            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter can return a fragment the FragmentManager already holds without
            // calling getItem, for example after the activity is recreated. Recording the page
            // here keeps TabInfo pointing at the live fragment.
            Object item = super.instantiateItem(container, position);
            tabs.get(position).setPage((BaseFragment) item);
            return item;
        }
    }
}
