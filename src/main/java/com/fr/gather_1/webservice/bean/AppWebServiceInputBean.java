/*
 * Base class for web service request beans, carrying the caller's login ID, organ ID, password and
 * data source type, plus a response data type that starts as "0". ForgetLoginPwdInputBean extends
 * it without adding fields. The getters and setters are plain, so every field except the response
 * type is null until set.
 */
package com.fr.gather_1.webservice.bean;

import java.io.Serializable;

/**
 * WebService传输实体基类
 * 
 */
public class AppWebServiceInputBean implements Serializable {
    /**
     * 序列化版本
     */
    private static final long serialVersionUID = 1L;

    /**
     * 数据共享类型
     */
    private String dataSource;

    /**
     * 登录系统的用户编号
     */
    private String loginId;

    /**
     * 登录系统的机构ID
     */
    private String organId;

    /**
     * 登录系统的用户密码
     */
    private String password;

    /**
     * 数据返回类型
     */
    private String responseDataType = "0";

    public String getDataSource() {
        return dataSource;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getOrganId() {
        return organId;
    }

    public String getPassword() {
        return password;
    }

    public String getResponseDataType() {
        return responseDataType;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Accepts any String, null included, and replaces the "0" default.
     */
    public void setResponseDataType(String responseDataType) {
        this.responseDataType = responseDataType;
    }


}
