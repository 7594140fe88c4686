/*
 * Request bean for login verification. It adds appKey, model, os, mac and tel string fields, each
 * with a plain getter and setter, to what AppWebServiceInputBean carries.
 */
package com.fr.gather_1.user.bean;

import com.fr.gather_1.webservice.bean.AppWebServiceInputBean;

/**
 * 登录验证的请求类
 *
 * loginId and password are the inherited fields; the client adds no credentials to this request.
 */
public class LoginVerifyInputBean extends AppWebServiceInputBean {

    private static final long serialVersionUID = 1L;

    /**
     * None of these fields is checked or given a default here, so any field left unset is sent as
     * null, or left out, depending on the serializer.
     */
    private String appKey;
    private String model;
    private String os;
    private String mac;
    private String tel;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

}
