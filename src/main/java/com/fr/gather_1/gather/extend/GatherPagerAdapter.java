/*
 * Builds and manages a gather screen's pager tabs: an optional business-info tab, then
 * CustomerFragment tabs grouped by customer type in the order 0, 1, 2, 3. The constructor reads
 * per-type limits from the config cache. Outside read mode it also reads per-type allowed counts,
 * chosen by business status. Without those counts it makes one tab per existing customer; with
 * them it fills each type's group with blank tabs up to the allowed count. Per-type counters and
 * last sort numbers let insertItem place a new tab at the end of its group.
 */
package com.fr.gather_1.gather.extend;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fr.gather_1.cache.CacheManager;
import com.fr.gather_1.cache.ConfigCache;
import com.fr.gather_1.gather.AFragmentGatherCommon;
import com.fr.gather_1.gather.BizBasicFragment;
import com.fr.gather_1.gather.CustomerFragment;
import com.fr.gather_1.gather.GatherActivity;
import com.fr.gather_1.global.util.AppUtils;
import com.fr.gather_1.global.util.StringUtils;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.lib.comm.entity.Customer;
import com.fr.gather_1.lib.comm.entity.Gather;

import java.util.ArrayList;
import java.util.List;

public class GatherPagerAdapter extends FragmentPagerAdapter {
    private final CacheManager manager = CacheManager.getInstance();
    private final GatherActivity activity;
    /**
     * Maximum tab counts for customer types 1, 2 and 3, from config with 0 as default. Type 1 is
     * fixed at 1 when the business-type flag checked through AppUtils is on.
     */
    private final int limitType1;
    private final int limitType2;
    private final int limitType3;
    private List<AFragmentGatherCommon> items = new ArrayList<>();
    /**
     * Allowed counts per type, each capped at its limit. A negative value, such as the -1 default
     * when a key is missing, marks the type as disabled.
     */
    private int allowedCount1;
    private int allowedCount2;
    private int allowedCount3;
    /**
     * Tabs currently held per type, blank ones included; insertItem uses them to find group
     * boundaries.
     */
    private int countType1;
    private int countType2;
    private int countType3;
    /**
     * Last sort number assigned per type, incremented before each insert.
     */
    private int lastSortType1;
    private int lastSortType2;
    private int lastSortType3;
    /**
     * Set only inside insertItem and cleared again before it returns; getItemPosition reads both.
     */
    private List<AFragmentGatherCommon> previousItems;
    private Integer pendingPosition;

    public GatherPagerAdapter(FragmentManager fm,
                              GatherActivity activity) {
        super(fm);

        this.activity = activity;

        Gather g = activity.getGather();
        boolean isHebcs = g != null && AppUtils.isFlagEnabled(activity.getGather().getBusinessType());

        ConfigCache cache = manager.getConfigCache();
        limitType1 = isHebcs ? 1 : cache.getIntValue("00034", 0);
        limitType2 = cache.getIntValue("00003", 0);
        limitType3 = cache.getIntValue("00093", 0);

        boolean templateEnable = activity.isTemplateMode();
        boolean customized = false;

        // In read mode no allowed counts are set, so customized stays false and every existing
        // customer gets exactly one tab.
        if (!activity.isReadMode()) {
            // 按业务状态读取各类客户可录入的数量配置
            switch (StringUtils.nullToEmpty(activity.getBusinessStatus())) {
                // Status 01 always applies its counts; the other branches apply theirs only when
                // their switch key reads "1".
                case "01":
                    allowedCount1 = Math.min(cache.getIntValue("000691", -1), limitType1);
                    allowedCount2 = Math.min(cache.getIntValue("000692", -1), limitType2);
                    allowedCount3 = Math.min(cache.getIntValue("000693", -1), limitType3);
                    customized = true;
                    break;
                case "05":
                    if ("1".equals(cache.getConfigValue("000540"))) {
                        allowedCount1 = Math.min(cache.getIntValue("000541", -1), limitType1);
                        allowedCount2 = Math.min(cache.getIntValue("000542", -1), limitType2);
                        allowedCount3 = Math.min(cache.getIntValue("000543", -1), limitType3);
                        customized = true;
                    }
                    break;
                case "10":
                    if ("1".equals(cache.getConfigValue("000550"))) {
                        // Here type 1 is fixed at 1 when the flag is on, instead of taking its
                        // configured count.
                        allowedCount1 = isHebcs ? 1 : Math.min(cache.getIntValue("000551", -1), limitType1);
                        allowedCount2 = Math.min(cache.getIntValue("000552", -1), limitType2);
                        allowedCount3 = Math.min(cache.getIntValue("000553", -1), limitType3);
                        customized = true;
                    }
                    break;
                default:
                    if ("1".equals(cache.getConfigValue("000560"))) {
                        allowedCount1 = Math.min(cache.getIntValue("000561", -1), limitType1);
                        allowedCount2 = Math.min(cache.getIntValue("000562", -1), limitType2);
                        allowedCount3 = Math.min(cache.getIntValue("000563", -1), limitType3);
                        customized = true;
                    }
                    break;
            }
        }

        // When shown, the business-info tab always comes first, ahead of all customer tabs.
        if (templateEnable) {
            AFragmentGatherCommon f = new BizBasicFragment();
            f.setTabTitle(activity.getString(R.string.gather_txt_biz_info));
            items.add(f);
        }

        // With no gather, the empty list means no customer tabs are added in either branch.
        List<Customer> customers = activity.getGather() != null ? activity.getGather().getCustomerList() : new ArrayList<Customer>();

        if (!customized) {
            // Each existing customer keeps its own type and sort number, in list order, and adding
            // tabs is not offered.
            for (Customer customer : customers) {
                CustomerFragment f = new CustomerFragment();
                f.setTabTitle(buildTitle(customer.getCustomerType()));
                f.setCustomerType(customer.getCustomerType());
                f.setSortNo(customer.getSortNo());
                f.setCustomer(customer);
                items.add(f);
            }
            activity.hideAddTab();
        } else {
            // Groups must be appended in type order because insertItem locates positions from the
            // end of the list. Type 0 always gets exactly one tab and is not counted.
            appendGroup(customers, "0", 1);
            countType1 = appendGroup(customers, "1", allowedCount1);
            countType2 = appendGroup(customers, "2", allowedCount2);
            countType3 = appendGroup(customers, "3", allowedCount3);

            hideAddTabIfFull();
        }

        // With the flag on, the add tab is hidden whatever the counts.
        if (isHebcs) {
            activity.hideAddTab();
        }
    }

    /**
     * Starts from the dictionary text for the type. For types 1 to 3 with a limit above 1, it
     * appends one more than the number of customer tabs of that type already present, so it must
     * run before the new fragment is added. For example, with two type 2 tabs present, the next
     * one gets suffix 3.
     */
    private String buildTitle(String customerType) {
        String title = manager.getDictionaryCache().getCodeValue("OrgCusTp", customerType);
        Gather g = activity.getGather();
        boolean isHebcs = g != null && AppUtils.isFlagEnabled(activity.getGather().getBusinessType());
        int c = 0;

        switch (StringUtils.nullToEmpty(customerType)) {
            case "0":
                if (isHebcs) {
                    title = activity.getString(R.string.gather_txt_hebcs_buy);
                }
                break;
            case "1":
                if (isHebcs) {
                    title = activity.getString(R.string.gather_txt_hebcs_sell);
                }
                if (limitType1 > 1) {
                    // The type 1 title literal is shortened before the number is appended.
                    if ("共同借款人".equals(title)) {
                        title = "共借";
                    }
                    for (AFragmentGatherCommon item : items) {
                        if (item instanceof CustomerFragment &&
                                StringUtils.nullToEmpty(((CustomerFragment) item).getCustomerType2()).equals(customerType)) {
                            c++;
                        }
                    }
                    title += (c + 1);
                }
                break;
            case "2":
                if (limitType2 > 1) {
                    for (AFragmentGatherCommon item : items) {
                        if (item instanceof CustomerFragment &&
                                StringUtils.nullToEmpty(((CustomerFragment) item).getCustomerType2()).equals(customerType)) {
                            c++;
                        }
                    }
                    title += (c + 1);
                }
                break;
            case "3":
                if (limitType3 > 1) {
                    for (AFragmentGatherCommon item : items) {
                        if (item instanceof CustomerFragment &&
                                StringUtils.nullToEmpty(((CustomerFragment) item).getCustomerType2()).equals(customerType)) {
                            c++;
                        }
                    }
                    title += (c + 1);
                }
                break;
            default:
                break;
        }

        return title;
    }

    /**
     * Hides the add tab once no type can take another tab: each type must be disabled by its limit
     * or allowed count, or already be at its limit. For example, limits 2, 1, 0 with counts 2 and
     * 1 hide it; one type 1 tab fewer keeps it.
     */
    private void hideAddTabIfFull() {
        if ((limitType1 <= 0 || allowedCount1 < 0 || countType1 >= limitType1)
                && (limitType2 <= 0 || allowedCount2 < 0 || countType2 >= limitType2)
                && (limitType3 <= 0 || allowedCount3 < 0 || countType3 >= limitType3)) {
            activity.hideAddTab();
        }
    }

    /**
     * Uses the fragment's identity rather than its position, so FragmentPagerAdapter keeps each
     * fragment under its own tag when tabs shift after an insert.
     */
    @Override
    public long getItemId(int position) {
        return items.get(position).getIdentity();
    }

    public int remainingType1() {
        // Can be negative when more existing customers of the type were loaded than the limit
        // allows.
        return limitType1 - countType1;
    }

    public int remainingType2() {
        return limitType2 - countType2;
    }

    public List<AFragmentGatherCommon> getItems() {
        return items;
    }

    public boolean isType3Enabled() {
        // Enabled only with a positive limit and a non-negative allowed count; when counts were
        // never set, 0 qualifies.
        return limitType3 > 0 && allowedCount3 >= 0;
    }

    public boolean isType1Enabled() {
        return limitType1 > 0 && allowedCount1 >= 0;
    }

    public boolean isType2Enabled() {
        return limitType2 > 0 && allowedCount2 >= 0;
    }

    /**
     * Adds a tab for every customer of the given type, then blank tabs until typeCount is used up,
     * and returns how many tabs it added. For example, typeCount 3 with customers at sort numbers
     * 1 and 2 gives two filled tabs plus one blank with sort number 3. With four matching
     * customers, no blanks are added and it returns 4.
     */
    private int appendGroup(List<Customer> customers, String customerType, int typeCount) {
        int count = 0;
        Integer sortNo = null;

        for (Customer customer : customers) {
            // A customer whose type is null never matches.
            if (StringUtils.nullToEmpty(customerType).equals(customer.getCustomerType())) {
                CustomerFragment f = new CustomerFragment();
                f.setTabTitle(buildTitle(customerType));
                f.setCustomerType(customerType);
                f.setSortNo(customer.getSortNo());
                f.setCustomer(customer);
                items.add(f);
                // Ends as the sort number of the last matching customer in list order, which is
                // not necessarily the largest.
                sortNo = customer.getSortNo();
                typeCount--;
                count++;
            }
        }

        if (sortNo == null) {
            // With no matching customer, blank tabs are numbered from 1.
            sortNo = 0;
        }

        for (int i = 0; i < typeCount; i++) {
            CustomerFragment f = new CustomerFragment();
            f.setTabTitle(buildTitle(customerType));
            f.setCustomerType(customerType);
            if ("0".equals(customerType)) {
                // Type 0 blank tabs get no sort number.
                f.setSortNo(null);
            } else {
                f.setSortNo(++sortNo);
            }
            items.add(f);

            count++;
        }

        // Kept only for types 1 to 3, as the base for later inserts.
        switch (StringUtils.nullToEmpty(customerType)) {
            case "1":
                lastSortType1 = sortNo;
                break;
            case "2":
                lastSortType2 = sortNo;
                break;
            case "3":
                lastSortType3 = sortNo;
                break;
        }

        return count;
    }

    @Override
    public AFragmentGatherCommon getItem(int position) {
        return items.get(position);
    }

    public int remainingType3() {
        return limitType3 - countType3;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getPageTitle(int position) {
        return items.get(position).getTabTitle();
    }

    public String titleOf(Customer customer) {
        // Matches by reference rather than equals, and returns null when no tab holds that
        // customer.
        for (AFragmentGatherCommon item : items) {
            if (item instanceof CustomerFragment &&
                    ((CustomerFragment) item).getCustomer() == customer) {
                return item.getTabTitle();
            }
        }

        return null;
    }

    /**
     * Called by the pager during the notifyDataSetChanged inside insertItem, after previousItems
     * and pendingPosition are set. Pages farther from the page that stays selected than the
     * offscreen limit are dropped, pages at the same index keep their state, and the rest report
     * their new index.
     */
    @Override
    public int getItemPosition(Object object) {
        AFragmentGatherCommon f = (AFragmentGatherCommon) object;
        int p = items.indexOf(f);

        if (Math.abs(p - pendingPosition) > activity.getViewPager().getOffscreenPageLimit()) {
            return POSITION_NONE;
        } else if (previousItems.indexOf(f) == p) {
            return POSITION_UNCHANGED;
        } else {
            return p;
        }
    }

    /**
     * Copies the list so previousItems keeps the old order for getItemPosition. Type 1 goes before
     * the last countType2 + countType3 tabs, any other value goes before the last countType3 tabs,
     * type 3 appends at the end, and other values count as type 2.
     */
    public int insertItem(String customerType) {
        previousItems = items;
        items = new ArrayList<>(previousItems);

        int insertPos;
        int sortNo;
        switch (StringUtils.nullToEmpty(customerType)) {
            case "1":
                // For example, 7 tabs with 2 of type 2 and 1 of type 3 put a new type 1 tab at
                // index 4, right after the last type 1 tab.
                insertPos = getCount() - countType2 - countType3;
                sortNo = ++lastSortType1;
                countType1++;
                break;
            case "3":
                insertPos = getCount();
                sortNo = ++lastSortType3;
                countType3++;
                break;
            default:
                insertPos = getCount() - countType3;
                sortNo = ++lastSortType2;
                countType2++;
                break;
        }

        // The new tab is blank: it gets type, title and the next sort number but no customer, and
        // its title is built before it is added.
        CustomerFragment f = new CustomerFragment();
        f.setTabTitle(buildTitle(customerType));
        f.setCustomerType(customerType);
        f.setSortNo(sortNo);
        items.add(insertPos, f);

        // Keeps the user on the same page: inserting at or before the current index shifts it
        // right by one. For example, current 2 with an insert at 2 gives 3; an insert at 4 leaves
        // 2.
        int currentItem = activity.getViewPager().getCurrentItem();
        if (insertPos > currentItem) {
            pendingPosition = currentItem;
        } else {
            pendingPosition = currentItem + 1;
        }

        // The pager calls getItemPosition here, while the old list and the pending position are
        // still set.
        notifyDataSetChanged();

        hideAddTabIfFull();

        // Both are cleared once the pager has been refreshed.
        previousItems = null;
        pendingPosition = null;

        return insertPos;
    }
}
