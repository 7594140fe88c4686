/*
 * Downloads business data by sending the input bean through the shared web-service client and
 * returning the reply typed as DownloadBusinessOutputBean.
 */
package com.fr.gather_1.biz.action;

import com.fr.gather_1.biz.bean.DownloadBusinessInputBean;
import com.fr.gather_1.biz.bean.DownloadBusinessOutputBean;
import com.fr.gather_1.biz.request.DownloadBusinessRequest;
import com.fr.gather_1.webservice.base.WebServiceBase;
import com.fr.gather_1.webservice.client.WebServiceClient;

/**
 * 业务的下载。
 *
 */
public class DownloadBusinessAction extends WebServiceBase {

    /**
     * 从服务器端下载业务相关数据。
     *
     * @param input         输入参数
     * @return  返回的下载内容
     */
    public DownloadBusinessOutputBean downloadBusiness(DownloadBusinessInputBean input) {
        // A new DownloadBusinessRequest selects the server call, and the class literal sets the
        // result type.
        return WebServiceClient.getInstance().callAppService(input, new DownloadBusinessRequest(),
                DownloadBusinessOutputBean.class);
    }

}
