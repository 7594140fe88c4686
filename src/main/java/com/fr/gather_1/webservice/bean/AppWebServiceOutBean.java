/*
 * Base class for web service replies. It holds an outcome flag, a result code, a sub code, a
 * message type and a remark, and the login and forget-password reply beans extend it. Because
 * result is a primitive boolean, it reads false until set, which looks the same as a failed call.
 */
package com.fr.gather_1.webservice.bean;

import java.io.Serializable;

/**
 * WebService传输实体基类
 * 
 */
public class AppWebServiceOutBean implements Serializable {
    /**
	 * 序列化版本
	 */
    private static final long serialVersionUID = 1L;
    /**
	 * 调用处理消息类型
	 */
    private String messageType;
    /**
	 * 调用备注
	 */
    private String remark;

    /**
	 * 调用结果（true：业务逻辑正常，false：业务逻辑错误，false时请看备注一项）
	 */
    private boolean result;

    /**
	 * Error Code
	 */
    private String resultCode;
    /**
	 * 子错误码
	 */
    private String subCode;

    public String getMessageType() {
        return messageType;
    }

    /**
     * Explains a false result; like the other String fields, it stays null until set.
     */
    public String getRemark() {
        return remark;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getSubCode() {
        return subCode;
    }

    public boolean isResult() {
        return result;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }


}
