/*
 * Tests endpoint settings by first validating url, username and password, then issuing one
 * authenticated GET to the machine resource under the REST base path. Any failure inside the
 * check, validation errors included, is caught and returned as a failed result carrying the
 * exception message. The HTTP client is set up and closed around the single request through static
 * HttpUtils calls: initHttpClient runs before executeGet, and closeHttpClient runs whether or not
 * the request succeeded.
 */
package com.ca.cdd.plugins.autosys.services.impl;

import com.ca.cdd.plugins.autosys.services.ConnectivityService;
import com.ca.cdd.plugins.autosys.utils.Constants;
import com.ca.cdd.plugins.autosys.utils.Utils;
import com.ca.cdd.plugins.autosys.utils.ValidatorUtils;
import com.ca.cdd.plugins.shared.common.PluginEndpointApiParameters;
import com.ca.cdd.plugins.shared.utils.HttpUtils;
import com.ca.cdd.plugins.shared.utils.UrlUtils;
import com.ca.rp.plugins.dto.model.ConnectivityInput;
import com.ca.rp.plugins.dto.model.ConnectivityResult;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.ca.cdd.plugins.autosys.utils.Constants.PASSWORD;
import static com.ca.cdd.plugins.autosys.utils.Constants.URL;
import static com.ca.cdd.plugins.autosys.utils.Constants.USERNAME;

public class ConnectivityServiceImpl implements ConnectivityService {
    private static final Logger logger = LoggerFactory.getLogger(ConnectivityServiceImpl.class);

    @Override
    public ConnectivityResult testConnectivity(ConnectivityInput connectivityInput) {
        logger.info("start connectivity test");
        Map<String, String> endPointProperties = connectivityInput.getEndPointProperties();
        try {
            // A null or empty map, or an empty value for any of the three keys, raises
            // InvalidInputException, which the catch below turns into a false result.
            ValidatorUtils.validateMandatoryParameters(endPointProperties, URL, USERNAME, PASSWORD);

            final PluginEndpointApiParameters apiParameters = Utils.getEndpointParameters(endPointProperties);
            testConnection(apiParameters);
            return new ConnectivityResult(true, "Success");
        } catch (Throwable e) {
            logger.error("Connectivity test failed due to ='{}'", e.getMessage(), e);
            return new ConnectivityResult(false, e.getMessage());
        }
    }

    private void testConnection(final PluginEndpointApiParameters apiParameters) throws Throwable {
        // Define parameters.
        Map<String, String> queryParams = new HashMap<>();

        // The query string becomes count=1. The response body is never read; only whether the GET
        // completes without throwing matters.
        queryParams.put("count", "1");
        URI uri = UrlUtils.buildUri(apiParameters.getUrl(), Constants.BASE_PATH, "machine", queryParams);
        // The built URI is stored on the parameters object, and executeGet receives only that
        // object and the headers.
        apiParameters.setTargetUrl(uri.toASCIIString());
        Map<String, String> headers = Utils.getHeaders(apiParameters);

        logger.debug("Getting machines to test connection using API: [{}].", apiParameters.getTargetUrl());

        CloseableHttpResponse response = null;
        try {
            HttpUtils.initHttpClient(apiParameters);

            response = HttpUtils.executeGet(apiParameters, headers);
            logger.info("Connectivity test is successful.");
        } finally {
            // Closes the response before the client. The null check covers initHttpClient or
            // executeGet throwing before any response exists.
            if (null != response) {
                response.close();
            }
            HttpUtils.closeHttpClient();
        }
    }
}
