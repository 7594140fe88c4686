package com.fr.gather_1.webservice.endpoint;

/**
 * Each call reads all four values. A timeout of 0 makes the client use the single-argument
 * transport constructor.
 */
public interface WebServiceSettings {

    /**
     * webservice WSDL中的method
     * @see org.ksoap2.serialization.SoapObject#SoapObject(String, String)
     * @return webservice指定的方法名
     */
    String getMethodName();

    /**
     * webservice WSDL中的parameter
     * @see org.ksoap2.serialization.SoapObject
     * @return webservice指定的参数名
     */
    String getParamName();

    /**
     * webservice提供的SoapAction
     * @see org.ksoap2.transport.a_2
     * @return webservice指定的SoapAction
     */
    String getSoapAction();

    /**
     * 超时时间，0表示使用默认设置
     * @see org.ksoap2.transport.a_2
     * @return 超时时间
     */
    int getTimeout();

}
