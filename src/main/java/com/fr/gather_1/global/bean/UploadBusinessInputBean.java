/*
 * Request bean for uploading one business record, adding a mode string, a device identifier and a
 * phone number to the shared input fields.
 */
package com.fr.gather_1.global.bean;

import com.fr.gather_1.global.model.BusinessInfoDto;
import com.fr.gather_1.webservice.bean.AppWebServiceInputBean;

public class UploadBusinessInputBean extends AppWebServiceInputBean {
    private static final long serialVersionUID = 1;

    /**
     * mode, mac and tel are free strings; no format is checked here.
     */
    private String mode;
    private BusinessInfoDto businessInfo;//业务信息
    private String mac;//设备编号
    private String tel;


    public BusinessInfoDto getBusinessInfo() {
        return businessInfo;
    }

    public String getMac() {
        return mac;
    }

    public String getMode() {
        return mode;
    }

    public String getTel() {
        return tel;
    }

    public void setBusinessInfo(BusinessInfoDto businessInfo) {
        this.businessInfo = businessInfo;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }


    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
