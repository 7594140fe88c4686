/*
 * Settings for the queryBusinessInfo call: method name queryBusinessInfo, parameter name
 * queryBusinessInfoInput, and a timeout read from WebServiceTimeouts.commonTimeout on each call.
 * All values are fixed.
 */
package com.fr.gather_1.biz_search.request;

import com.fr.gather_1.webservice.config.WebServiceTimeouts;
import com.fr.gather_1.webservice.endpoint.WebServiceSettings;

/**
 * 查询业务信息接口的请求设置类
 *
 */
public class QueryBusinessInfoRequest implements WebServiceSettings {

    @Override
    public int getTimeout() {
        return WebServiceTimeouts.commonTimeout;
    }

    @Override
    public String getSoapAction() {
        return "";
    }

    @Override
    public String getMethodName() {
        return "queryBusinessInfo";
    }

    @Override
    public String getParamName() {
        return "queryBusinessInfoInput";
    }
}
