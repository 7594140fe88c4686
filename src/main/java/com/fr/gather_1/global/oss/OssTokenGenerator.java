/*
 * Joins each OSS request's method, MD5, content type, date, headers and resource into one string,
 * and passes it with the access id and key from the init response to OSSToolKit.generateToken.
 */
package com.fr.gather_1.global.oss;

import com.alibaba.sdk.android.oss.model.TokenGenerator;
import com.alibaba.sdk.android.oss.util.OSSToolKit;
import com.fr.gather_1.global.bean.InitAppOSSClientOutputBean;

class OssTokenGenerator extends TokenGenerator {
    final OssInitCallback loader;
    final InitAppOSSClientOutputBean bean;

    OssTokenGenerator(OssInitCallback loader,
                      InitAppOSSClientOutputBean bean) {
        this.loader = loader;
        this.bean = bean;
    }

    @Override
    public String generateToken(String httpMethod, String md5, String type,
                                String date, String ossHeaders, String resource) {
        // No newline goes between ossHeaders and resource, so any separator must already end
        // ossHeaders.
        String content = httpMethod + "\n"
                + md5 + "\n"
                + type + "\n"
                + date + "\n"
                + ossHeaders
                + resource;
        return OSSToolKit.generateToken(bean.getAccessId(), bean.getAccessKey(),
                content);
    }
}
