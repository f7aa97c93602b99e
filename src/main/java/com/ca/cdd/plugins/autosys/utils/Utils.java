/*
 * Builds the per-request HTTP settings from the endpoint property map, the Basic authorization
 * header, and the parsed JIL reply. Both services call getEndpointParameters, set a target URL,
 * and then call getHeaders. The task service additionally calls extractResponse on the post
 * response. Timeouts come from plugin properties read once when the class loads.
 */
package com.ca.cdd.plugins.autosys.utils;

import com.ca.cdd.plugins.autosys.model.JILDefinitionResponse;
import com.ca.cdd.plugins.shared.common.PluginEndpointApiParameters;
import com.ca.cdd.plugins.shared.utils.HttpUtils;
import com.ca.cdd.plugins.shared.utils.PropertyUtils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.ca.cdd.plugins.autosys.utils.Constants.PASSWORD;
import static com.ca.cdd.plugins.autosys.utils.Constants.PROXY_PASSWORD;
import static com.ca.cdd.plugins.autosys.utils.Constants.PROXY_URL;
import static com.ca.cdd.plugins.autosys.utils.Constants.PROXY_USERNAME;
import static com.ca.cdd.plugins.autosys.utils.Constants.TRUST_ANY_SSL_CERTIFICATE;
import static com.ca.cdd.plugins.autosys.utils.Constants.URL;
import static com.ca.cdd.plugins.autosys.utils.Constants.USERNAME;

public class Utils {
    private final static Logger logger = LoggerFactory.getLogger(Utils.class);

    /**
     * Read once at class load, with defaults 40 and 100. A non-numeric property makes parseInt
     * throw, which fails class initialization.
     */
    private final static int HTTP_CONNECTION_TIMEOUT = Integer.parseInt(PropertyUtils.getInstance().getProperty("cdd.plugins.autosys.client.http.connection.timeout", "40"));
    private final static int HTTP_READ_TIMEOUT = Integer.parseInt(PropertyUtils.getInstance().getProperty("cdd.plugins.autosys.client.http.read.timeout", "100"));

    /**
     * Copies each known key as is, so absent keys become null fields, and a null map throws
     * NullPointerException on the first get. Flag values such as trustAnySSLCertificate and
     * useProxy are passed along as strings.
     */
    public static PluginEndpointApiParameters getEndpointParameters(Map<String, String> endPointProperties) {
        final PluginEndpointApiParameters apiParameters = new PluginEndpointApiParameters();
        apiParameters.setUrl(endPointProperties.get(URL));
        apiParameters.setUsername(endPointProperties.get(USERNAME));
        apiParameters.setPassword(endPointProperties.get(PASSWORD));
        apiParameters.setTrustAnySSL(endPointProperties.get(TRUST_ANY_SSL_CERTIFICATE));
        apiParameters.setUseProxy(endPointProperties.get(Constants.USE_PROXY));
        apiParameters.setProxyUrl(endPointProperties.get(PROXY_URL));
        apiParameters.setProxyUsername(endPointProperties.get(PROXY_USERNAME));
        apiParameters.setProxyPassword(endPointProperties.get(PROXY_PASSWORD));
        apiParameters.setConnectionTimeout(HTTP_CONNECTION_TIMEOUT);
        apiParameters.setReadTimeout(HTTP_READ_TIMEOUT);
        return apiParameters;
    }

    public static Map<String, String> getHeaders(final PluginEndpointApiParameters apiParameters) {
        final Map<String, String> headers = new HashMap<>();
        // HttpUtils encodes the credentials. A new mutable map is returned so callers can add
        // headers, as the task service does with Content-Type.
        headers.put("Authorization", "Basic " + HttpUtils.getEncodedCredentials(apiParameters.getUsername(), apiParameters.getPassword()));
        return headers;
    }

    public static JILDefinitionResponse extractResponse(CloseableHttpResponse response) throws JsonProcessingException {
        String responseStr = HttpUtils.readResponse(response);
        logger.debug("Response: [{}].", responseStr);
        // Reads the whole body as a string, logs it at debug level, and maps the JSON onto
        // JILDefinitionResponse with a new ObjectMapper each call. Malformed JSON throws
        // JsonProcessingException.
        return new ObjectMapper().readValue(responseStr, JILDefinitionResponse.class);
    }
}
