/*
 * Keys for the endpoint and task property maps, plus the REST base path placed before every
 * request path.
 */
package com.ca.cdd.plugins.autosys.utils;

public class Constants {
    // general properties
    public static final String URL = "url";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String TRUST_ANY_SSL_CERTIFICATE = "trustAnySSLCertificate";

    /**
     * Combined with the endpoint url and a resource name, machine or jil, by UrlUtils.buildUri.
     */
    public final static String BASE_PATH = "/AEWS";

    // Task input properties.
    public final static String JIL_COMMAND = "jilCommand";
    /**
     * Task property keys read by TaskServiceImpl, of which only jilCommand is required.
     */
    public final static String VERIFY_ONLY = "verifyOnly";
    public final static String TIMEOUT = "timeout";

    // end point proxy related properties
    public static final String USE_PROXY = "useProxy";
    /**
     * Proxy keys copied as given into the endpoint parameters by Utils.
     */
    public static final String PROXY_URL = "proxyServerUrl";
    public static final String PROXY_USERNAME = "proxyServerUsername";
    public static final String PROXY_PASSWORD = "proxyServerPassword";
}
