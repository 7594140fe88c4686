/*
 * Search page. initView binds the views, styles the result list and builds the keyword hint from
 * the dictionary and config caches. It also wires search to the keyboard's search action and to
 * the button. performSearch trims the keyword, skips it when empty, hides the keyboard and
 * requires login. It then hands a SearchTrigger to the network check. When the network is ready
 * the trigger runs the web task, and SearchCallback sends the results back through showResults.
 * Each load builds a new SearchAdapterProvider.
 */
package com.fr.gather_1.search;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.fr.gather_1.base.BaseFragment;
import com.fr.gather_1.cache.CacheManager;
import com.fr.gather_1.global.model.BusinessInfoDto;
import com.fr.gather_1.global.util.AppUtils;
import com.fr.gather_1.global.util.DensityUtil;
import com.fr.gather_1.global.util.NetworkUtils;
import com.fr.gather_1.global.util.StringUtils;
import com.fr.gather_1.global.weight.ClearableEditText;
import com.fr.gather_1.global.weight.LoadingListView;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.index.MainActivity;

import java.util.List;

/*
 * 查询页面。类型：fragment。
 */
public class SearchFragment extends BaseFragment {

    /**
     * Host page, set in onCreate. SearchTrigger, SearchCallback and SearchAdapterProvider all
     * reach the activity through this field.
     */
    MainActivity activity;

    private ClearableEditText keywordInput;
    TextView searchButton;
    private LoadingListView resultList;
    private CacheManager configManager;

    // 绑定页面组件。
    private void bindViews() {
        // With no view from getView(), the fields stay unset.
        View rootView = getView();
        if (rootView == null) {
            return;
        }
        this.keywordInput = rootView.findViewById(R.id.edtKeyword); // 输入框
        this.searchButton = rootView.findViewById(R.id.actSearch); // 查询按钮
        this.resultList = rootView.findViewById(R.id.lvSearchResult); // 显示结果
    }

    // 发起查询操作。
    private void performSearch() {
        // Example: "  abc " becomes "abc". Input of only spaces becomes empty, so the method
        // returns before hiding the keyboard.
        String keyword = StringUtils.editableToString(keywordInput.getText()).trim();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        AppUtils.hideKeyboard(activity); // 关闭小键盘
        // Without login nothing is sent.
        if (AppUtils.checkLoginOrPrompt(activity)) {
            // 触发器：检查网络并执行查询操作。
            NetworkUtils.checkNetwork(activity, false, new SearchTrigger(this, keyword));
        }
    }

    // 获取所在页面和缓存管理器
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host is not a MainActivity.
        activity = (MainActivity) getActivity();
        configManager = CacheManager.getInstance();
    }

    // 清空关键字和查询结果。
    public void clearSearch() {
        // keywordInput is only set after initView has called bindViews.
        keywordInput.setText("");
        // showLoading false, so no dialog is dismissed.
        showResults(null, false);
    }

    // 初始化页面
    @Override
    protected void initView(Bundle savedInstanceState) {
        // initView runs from onActivityCreated, after the view exists, so getView() returns the
        // inflated root here.
        bindViews(); // 绑定页面组件
        // set up result list
        ListView lv = resultList.getListView();
        int divColor = getResources().getColor(R.color.divider_line_pale);
        lv.setDivider(new ColorDrawable(divColor));
        lv.setBackgroundColor(divColor);
        // A 10dp gap is converted to pixels for the screen density.
        lv.setDividerHeight(DensityUtil.dp2px(activity, 10.0F));
        //header & footer
        lv.addHeaderView(View.inflate(activity, R.layout.biz_search_list_header_footer, null));
        lv.addFooterView(View.inflate(activity, R.layout.biz_search_list_header_footer, null));
        // transparent row selector
        lv.setSelector(new ColorDrawable(0));
        // show nothing by default.
        resultList.hideLoading();
        // The list starts empty.
        showResults(null, false);
        // set up keyword input
        StringBuilder keywordHint = new StringBuilder();
        // This dictionary value is passed as the format argument of the primary-name hint.
        String primaryName = configManager.getDictionaryCache().getCodeValue("OrgCusTp", "0");
        keywordHint.append(getString(R.string.biz_search_hint_keyword_primary_name, primaryName));
        // The application-number hint is added unless config 00050 equals "0". A missing value
        // also adds it, because "0".equals(null) is false.
        if (!"0".equals(configManager.getConfigCache().getConfigValue("00050"))) { // 配置项：00050
            keywordHint.append(getString(R.string.biz_search_hint_keyword_applyno));
        }
        keywordInput.setHint(keywordHint.toString());
        keywordInput.addTextChangedListener(new SearchTextWatcher(this));
        // Only the keyboard's search action runs a search. Returning false leaves other actions to
        // default handling.
        keywordInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch();
                return true;
            } else {
                return false;
            }
        });
        // wire search button
        searchButton.setOnClickListener(v -> performSearch());
    }

    // 显示查询内容。
    void showResults(List<BusinessInfoDto> results, boolean showLoading) {
        resultList.load(new SearchAdapterProvider(this, results, showLoading));
    }

    // 创建页面View。
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.biz_search_fragment, container, false);
    }
}
