/*
 * Stand-in for the platform's shared helpers, which its maker ships and no registry serves.
 */
package com.ca.cdd.plugins.shared.utils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.utils.URIBuilder;

/**
 * Builds request URIs from an endpoint's URL.
 */
public class UrlUtils {
    /**
     * Gives url, then basePath, then /path, with the query parameters encoded.
     */
    public static URI buildUri(String url, String basePath, String path, Map<String, String> queryParams)
            throws URISyntaxException {
        URIBuilder builder = new URIBuilder(StringUtils.removeEnd(url, "/") + basePath + "/" + path);
        for (Map.Entry<String, String> param : queryParams.entrySet()) {
            builder.addParameter(param.getKey(), param.getValue());
        }
        return builder.build();
    }
}
