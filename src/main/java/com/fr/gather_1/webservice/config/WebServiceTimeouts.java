/*
 * Loads three webservice timeout values from common.properties once, when the class is first
 * initialized, and exposes them as constants.
 */
package com.fr.gather_1.webservice.config;

import com.fr.gather_1.global.util.AssetProperties;

import java.util.Properties;

public class WebServiceTimeouts {
    public static final int commonTimeout;
    public static final int uploadBusinessTimeout;
    public static final int splashCheckVersionTimeout;

    static {
        Properties properties = AssetProperties.loadProperties("common.properties");
        // A missing or non-numeric key makes parseInt throw, which fails class initialization.
        commonTimeout = Integer.parseInt(properties.getProperty("webservice.timeout.common"));
        uploadBusinessTimeout = Integer.parseInt(properties.getProperty("webservice.timeout.uploadBusiness"));
        splashCheckVersionTimeout = Integer.parseInt(properties.getProperty("webservice.timeout.splashCheckVersion"));
    }
}
