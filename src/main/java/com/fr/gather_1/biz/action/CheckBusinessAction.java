/*
 * Asks the server to check business information by passing the input bean through the shared
 * web-service client and returning its reply as a CheckBusinessInfoOutputBean.
 */
package com.fr.gather_1.biz.action;

import com.fr.gather_1.biz.bean.CheckBusinessInfoInputBean;
import com.fr.gather_1.biz.bean.CheckBusinessInfoOutputBean;
import com.fr.gather_1.biz.request.CheckBusinessInfoRequest;
import com.fr.gather_1.webservice.base.WebServiceBase;
import com.fr.gather_1.webservice.client.WebServiceClient;

/**
 * 业务信息的检查。
 *
 */
public class CheckBusinessAction extends WebServiceBase {

    /**
     * 向服务器端检查业务信息。
     *
     * @param input
     *            输入参数
     * @return 检查结果
     */
    public CheckBusinessInfoOutputBean checkBusiness(CheckBusinessInfoInputBean input) {
        // The CheckBusinessInfoRequest picks the server call; the class literal fixes the returned
        // type.
        return WebServiceClient.getInstance().callAppService(input, new CheckBusinessInfoRequest(),
                CheckBusinessInfoOutputBean.class);
    }

}
