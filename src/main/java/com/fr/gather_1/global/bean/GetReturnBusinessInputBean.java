/*
 * Request bean for fetching returned business records, carrying a mode string, a free-text query
 * and a list of structured search conditions on top of the shared input fields.
 */
package com.fr.gather_1.global.bean;

import com.fr.gather_1.global.model.SearchConditionDto;
import com.fr.gather_1.webservice.bean.AppWebServiceInputBean;

import java.util.List;

public class GetReturnBusinessInputBean extends AppWebServiceInputBean {
    private static final long serialVersionUID = 1;
    /**
     * Values are not checked here; they are passed on exactly as set.
     */
    private String mode;
    private String queryCondition;//查询条件
    private List<SearchConditionDto> searchConditions;//退单列表查询

    public String getMode() {
        return mode;
    }

    public String getQueryCondition() {
        return queryCondition;
    }

    public List<SearchConditionDto> getSearchConditions() {
        return searchConditions;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setQueryCondition(String queryCondition) {
        this.queryCondition = queryCondition;
    }

    public void setSearchConditions(List<SearchConditionDto>searchConditions) {
        this.searchConditions = searchConditions;
    }


}
