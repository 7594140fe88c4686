/*
 * Sends SOAP requests whose payload is JSON made by Gson, and turns the JSON reply back into an
 * output bean. initialize must run before getInstance returns anything but null. It loads the plat
 * and cmn namespaces, endpoints and cmn credentials from asset property files, while the secondary
 * namespace and endpoint come only from their setters. Both call methods fill credentials into the
 * input bean, build the request, send it with the configured timeout and return null on any
 * failure.
 */
package com.fr.gather_1.webservice.client;

import com.fr.gather_1.cache.CacheManager;
import com.fr.gather_1.gather.bean.CmnWebServiceInputBean;
import com.fr.gather_1.gather.bean.CmnWebServiceOutputBean;
import com.fr.gather_1.global.bean.AppVersionInputBean;
import com.fr.gather_1.global.util.AppLog;
import com.fr.gather_1.global.util.AssetProperties;
import com.fr.gather_1.mine.bean.ModifyLoginPwdInputBean;
import com.fr.gather_1.user.bean.ForgetLoginPwdInputBean;
import com.fr.gather_1.user.bean.LoginVerifyInputBean;
import com.fr.gather_1.user.model.UserInfo;
import com.fr.gather_1.webservice.bean.AppWebServiceInputBean;
import com.fr.gather_1.webservice.bean.AppWebServiceOutBean;
import com.fr.gather_1.webservice.endpoint.WebServiceSettings;
import com.google.gson.Gson;

import java.util.Properties;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.a_2;

public class WebServiceClient {
    /**
     * Null until initialize runs.
     */
    private static WebServiceClient instance;

    private String platNameSpace;
    private String platEndPoint;
    private String secondaryNameSpace;
    private String secondaryEndPoint;
    private String cmnNameSpace;
    private String cmnEndPoint;
    private String cmnLoginId;
    private String cmnPassword;

    public static WebServiceClient getInstance() {
        return instance;
    }

    /*初始化服务客户端，在webservice调用前必须执行*/
    public static void initialize() {
        // Later calls do nothing, so the property files are read only on the first call.
        if (instance == null) {
            instance = new WebServiceClient();

            Properties commonProperties = AssetProperties.loadProperties("common.properties");
            Properties diffProperties = AssetProperties.loadProperties("diff.properties");
            instance.platNameSpace = diffProperties.getProperty("webservice.nameSpace.plat");
            instance.platEndPoint = diffProperties.getProperty("webservice.endPoint.plat");
            instance.cmnNameSpace = commonProperties.getProperty("cmnWebservice.nameSpace");
            instance.cmnEndPoint = commonProperties.getProperty("cmnWebservice.endPoint");
            instance.cmnLoginId = diffProperties.getProperty("cmnWebservice.loginId");
            instance.cmnPassword = diffProperties.getProperty("cmnWebservice.password");
        }
    }

    public <T extends AppWebServiceOutBean> T callAppService(AppWebServiceInputBean bean, WebServiceSettings settings,
            Class<T> outputBeanClass) {
        String nameSpace;
        String endPoint;
        // Only the version check goes to the plat endpoint; every other app request uses the
        // secondary values, so setSecondaryNameSpace and setSecondaryEndPoint must be called
        // before such requests.
        if (bean instanceof AppVersionInputBean) {
            nameSpace = platNameSpace;
            endPoint = platEndPoint;
        } else {
            nameSpace = secondaryNameSpace;
            endPoint = secondaryEndPoint;
        }
        SoapObject inRequest = new SoapObject(nameSpace, settings.getMethodName());

        Gson gson = new Gson();

        // Credentials are filled before toJson, so they become part of the serialized payload.
        fillCredentials(bean);

        inRequest.b(settings.getParamName(), gson.toJson(bean));
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(100);
        envelope.b = inRequest;
        envelope.o = false;
        envelope.a(inRequest);

        a_2 httpTransport;
        // A timeout of 0 selects the transport constructor without a timeout argument, matching
        // the "0 means default" rule of WebServiceSettings.
        if (settings.getTimeout() == 0) {
            httpTransport = new a_2(endPoint);
        } else {
            httpTransport = new a_2(endPoint, settings.getTimeout());
        }
        try {
            httpTransport.a(settings.getSoapAction(), envelope);
            // The reply is cast to SoapObject, logged, and its string form is parsed by Gson into
            // outputBeanClass.
            SoapObject input = (SoapObject) envelope.a;
            AppLog.logInfo("info", input.a(0).toString());
            return gson.fromJson(input.a(0).toString(), outputBeanClass);
        } catch (Exception e) {
            // Network, cast and JSON errors alike are logged and end in the null return below, so
            // callers must check for null.
            AppLog.logError("Call WebService Error", e);
        }
        return null;
    }

    public void setSecondaryNameSpace(String secondaryNameSpace) {
        this.secondaryNameSpace = secondaryNameSpace;
    }

    public void setSecondaryEndPoint(String secondaryEndPoint) {
        this.secondaryEndPoint = secondaryEndPoint;
    }

    public <T extends CmnWebServiceOutputBean> T callCmnService(CmnWebServiceInputBean bean,
            WebServiceSettings settings, Class<T> outputBeanClass, Object dataObj) {

        // Always uses the cmn namespace and endpoint, unlike callAppService.
        String nameSpace = cmnNameSpace;
        String endPoint = cmnEndPoint;
        SoapObject inRequest = new SoapObject(nameSpace, settings.getMethodName());

        Gson gson = new Gson();
        // As a CmnWebServiceInputBean, the bean receives the cmn login ID and password read from
        // diff.properties.
        fillCredentials(bean);
        // Arguments are positional: login ID, password, data type, then dataObj as JSON; the bean
        // itself is not serialized.
        inRequest.b("arg0", bean.getLoginId());
        inRequest.b("arg1", bean.getPassword());
        inRequest.b("arg2", bean.getDataType());
        inRequest.b("arg3", gson.toJson(dataObj));

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(100);
        envelope.b = inRequest;
        envelope.o = false;
        envelope.a(inRequest);

        a_2 httpTransport;
        if (settings.getTimeout() == 0) {
            httpTransport = new a_2(endPoint);
        } else {
            httpTransport = new a_2(endPoint, settings.getTimeout());
        }
        try {
            httpTransport.a(settings.getSoapAction(), envelope);
            SoapObject input = (SoapObject) envelope.a;
            // Unlike callAppService, the reply is not logged before parsing.
            return gson.fromJson(input.a(0).toString(), outputBeanClass);
        } catch (Exception e) {
            AppLog.logError("Call WebService Error", e);
        }
        return null;
    }

    private void fillCredentials(AppWebServiceInputBean bean) {
        // Version, login and forgotten-password requests are sent with whatever credentials they
        // already carry.
        if (bean instanceof AppVersionInputBean || bean instanceof LoginVerifyInputBean
                || bean instanceof ForgetLoginPwdInputBean) {
            // 这些请求不需要填充登录凭证
        } else if (bean instanceof CmnWebServiceInputBean) {
            bean.setLoginId(cmnLoginId);
            bean.setPassword(cmnPassword);
        } else {
            // Other app requests take the organ ID and data source from the cached user; with no
            // cached user nothing is filled.
            UserInfo info = CacheManager.getInstance().getUserInfo();
            if (info != null) {
                bean.setOrganId(info.getOrganId());
                bean.setDataSource(info.getDataSource());
                // Password-change requests keep the login ID and password already set on them.
                if (!(bean instanceof ModifyLoginPwdInputBean)) {
                    bean.setLoginId(info.getLoginId());
                    bean.setPassword(info.getPassword());
                }
            }
        }
    }

}
