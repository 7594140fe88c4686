/*
 * Callback for the search web task. load runs off the UI thread and queries business info using
 * the trigger's keyword. accept hands the outcome to the fragment. A null or failed result clears
 * the list, and a failure also shows the server's message. A success shows the list and adds a
 * toast when it is empty.
 */
package com.fr.gather_1.search;

import com.fr.gather_1.biz_search.query.QueryBusinessInfoApi;
import com.fr.gather_1.biz_search.bean.QueryBusinessInfoInputBean;
import com.fr.gather_1.biz_search.bean.QueryBusinessInfoOutputBean;
import com.fr.gather_1.global.model.BusinessInfoDto;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

import java.util.List;

// 查询回调
class SearchCallback implements WebserviceAsyncTask.TaskCallback<QueryBusinessInfoOutputBean> {

    final SearchTrigger trigger;

    // 构造函数
    SearchCallback(SearchTrigger trigger) {
        this.trigger = trigger;
    }

    // 加载数据，查询业务信息
    @Override
    public QueryBusinessInfoOutputBean load() {
        QueryBusinessInfoInputBean input = new QueryBusinessInfoInputBean();
        // Only the keyword is set as the query condition.
        input.setQueryCondition(trigger.keyword);
        return new QueryBusinessInfoApi().queryBusinessInfo(input);
    }

    // 查询接收
    @Override
    public boolean accept(QueryBusinessInfoOutputBean result) {
        if (result == null) {
            // A null output clears the list. showLoading true dismisses the loading dialog.
            trigger.fragment.showResults(null, true);
        } else {
            if (result.isResult()) {
                // 返回结果：true
                List<BusinessInfoDto> bizList = result.getBusinessInfo();
                trigger.fragment.showResults(bizList, true);
                // The empty list is still shown first, so older results are cleared before the
                // toast.
                if (bizList == null || bizList.isEmpty()) {
                    DialogHelper.getInstance().showToastRes(trigger.fragment.activity,
                            R.string.biz_search_no_result);
                }
            } else {
                // 返回结果：false
                trigger.fragment.showResults(null, true);
                DialogHelper.getInstance().showMessageResult(trigger.fragment.activity, result);
            }
        }
        // Every branch returns true.
        return true;
    }
}
