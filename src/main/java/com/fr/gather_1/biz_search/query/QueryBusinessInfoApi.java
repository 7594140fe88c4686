/*
 * Web-service wrapper that queries basic business information. It passes the input bean and a new
 * QueryBusinessInfoRequest to the shared WebServiceClient, which returns the response as a
 * QueryBusinessInfoOutputBean.
 */
package com.fr.gather_1.biz_search.query;

import com.fr.gather_1.biz_search.bean.QueryBusinessInfoInputBean;
import com.fr.gather_1.biz_search.bean.QueryBusinessInfoOutputBean;
import com.fr.gather_1.biz_search.request.QueryBusinessInfoRequest;
import com.fr.gather_1.webservice.base.WebServiceBase;
import com.fr.gather_1.webservice.client.WebServiceClient;

/**
 * 查询业务基本信息<br>
 */
public class QueryBusinessInfoApi extends WebServiceBase {

    public QueryBusinessInfoOutputBean queryBusinessInfo(QueryBusinessInfoInputBean input) {
        return WebServiceClient.getInstance().callAppService(input, new QueryBusinessInfoRequest(), QueryBusinessInfoOutputBean.class);
    }

}
