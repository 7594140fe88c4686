package com.fr.gather_1.biz_search.bean;

import com.fr.gather_1.webservice.bean.AppWebServiceInputBean;

/**
 * 查询业务基本信息的请求类; queryCondition is the keyword typed on the search tab.
 */
public class QueryBusinessInfoInputBean extends AppWebServiceInputBean {

    private static final long serialVersionUID = 1L;

    private String queryCondition;

    public String getQueryCondition() {
        return queryCondition;
    }

    public void setQueryCondition(String queryCondition) {
        this.queryCondition = queryCondition;
    }

}
