/*
 * Sends an UploadBusinessInputBean through the shared web-service client with a
 * CheckUploadBusinessRequest and returns the reply as an UploadBusinessOutputBean.
 */
package com.fr.gather_1.biz.action;

import com.fr.gather_1.biz.request.CheckUploadBusinessRequest;
import com.fr.gather_1.global.bean.UploadBusinessInputBean;
import com.fr.gather_1.global.bean.UploadBusinessOutputBean;
import com.fr.gather_1.webservice.base.WebServiceBase;
import com.fr.gather_1.webservice.client.WebServiceClient;

/**
 * 上传业务的Action。
 *
 */
public class UploadBusinessAction extends WebServiceBase {

    /**
     * 上传业务信息
     *
     * @param input
     *            输入请求
     * @return 返回结果
     */
    public UploadBusinessOutputBean uploadBusiness(UploadBusinessInputBean input) {
        // The request object, not the method name, decides which server operation runs; the class
        // literal gives the result type.
        return WebServiceClient.getInstance().callAppService(input, new CheckUploadBusinessRequest(),
                UploadBusinessOutputBean.class);
    }
}
