/*
 * Runs resumeUpload by sending an UploadBusinessInputBean through the shared web-service client
 * with an UploadBflBusinessRequest, returning an UploadBusinessOutputBean.
 */
package com.fr.gather_1.biz.action;

import com.fr.gather_1.biz.request.UploadBflBusinessRequest;
import com.fr.gather_1.global.bean.UploadBusinessInputBean;
import com.fr.gather_1.global.bean.UploadBusinessOutputBean;
import com.fr.gather_1.webservice.base.WebServiceBase;
import com.fr.gather_1.webservice.client.WebServiceClient;

/**
 * 上传业务的Action。
 *
 */
public class UploadResumeAction extends WebServiceBase {

    /**
     * 上传业务信息。
     *
     * @param input
     *            输入参数
     * @return 上传结果
     */
    public UploadBusinessOutputBean resumeUpload(UploadBusinessInputBean input) {
        // Shares its input and output beans with the other upload actions; the
        // UploadBflBusinessRequest alone selects the server call.
        return WebServiceClient.getInstance().callAppService(input, new UploadBflBusinessRequest(),
                UploadBusinessOutputBean.class);
    }

}
