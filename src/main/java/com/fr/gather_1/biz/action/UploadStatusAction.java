/*
 * Runs queryUploadStatus by sending an UploadBusinessInputBean through the shared web-service
 * client with an UploadBusinessRequest, returning an UploadBusinessOutputBean.
 */
package com.fr.gather_1.biz.action;

import com.fr.gather_1.biz.request.UploadBusinessRequest;
import com.fr.gather_1.global.bean.UploadBusinessInputBean;
import com.fr.gather_1.global.bean.UploadBusinessOutputBean;
import com.fr.gather_1.webservice.base.WebServiceBase;
import com.fr.gather_1.webservice.client.WebServiceClient;

/**
 * 上传业务的Action。
 *
 */
public class UploadStatusAction extends WebServiceBase {

    /**
     * 上传业务信息。
     *
     * @param input
     *            输入参数
     * @return 返回结果
     */
    public UploadBusinessOutputBean queryUploadStatus(UploadBusinessInputBean input) {
        // The UploadBusinessRequest selects the server call; the class literal makes the reply
        // come back as an UploadBusinessOutputBean.
        return WebServiceClient.getInstance().callAppService(input, new UploadBusinessRequest(),
                UploadBusinessOutputBean.class);
    }

}
