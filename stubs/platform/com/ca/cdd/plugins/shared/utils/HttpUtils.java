/*
 * Stand-in for the platform's shared HTTP helpers, which its maker ships and no registry serves.
 */
package com.ca.cdd.plugins.shared.utils;

import com.ca.cdd.plugins.shared.common.PluginEndpointApiParameters;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpHost;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ssl.NoopHostnameVerifier;
import org.apache.http.conn.ssl.TrustAllStrategy;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.ssl.SSLContextBuilder;
import org.apache.http.util.EntityUtils;

/**
 * Sends requests with Apache HttpClient; each thread has its own client, from initHttpClient to
 * closeHttpClient.
 */
public class HttpUtils {
    private static final ThreadLocal<CloseableHttpClient> httpClient = new ThreadLocal<>();

    public static String getEncodedCredentials(String username, String password) {
        return Base64.getEncoder().encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Builds this thread's client from the parameters' timeouts, SSL and proxy settings.
     */
    public static void initHttpClient(PluginEndpointApiParameters parameters) throws GeneralSecurityException {
        HttpClientBuilder builder = HttpClientBuilder.create().setDefaultRequestConfig(RequestConfig.custom()
                .setConnectTimeout(parameters.getConnectionTimeout() * 1000)
                .setSocketTimeout(parameters.getReadTimeout() * 1000).build());
        if (Boolean.parseBoolean(parameters.getTrustAnySSL())) {
            builder.setSSLContext(SSLContextBuilder.create().loadTrustMaterial(TrustAllStrategy.INSTANCE).build())
                    .setSSLHostnameVerifier(NoopHostnameVerifier.INSTANCE);
        }
        if (Boolean.parseBoolean(parameters.getUseProxy())) {
            HttpHost proxy = HttpHost.create(parameters.getProxyUrl());
            builder.setProxy(proxy);
            if (StringUtils.isNotEmpty(parameters.getProxyUsername())) {
                BasicCredentialsProvider credentials = new BasicCredentialsProvider();
                credentials.setCredentials(new AuthScope(proxy),
                        new UsernamePasswordCredentials(parameters.getProxyUsername(), parameters.getProxyPassword()));
                builder.setDefaultCredentialsProvider(credentials);
            }
        }
        httpClient.set(builder.build());
    }

    public static CloseableHttpResponse executeGet(PluginEndpointApiParameters parameters, Map<String, String> headers)
            throws IOException {
        return execute(new HttpGet(parameters.getTargetUrl()), headers);
    }

    public static CloseableHttpResponse executePost(PluginEndpointApiParameters parameters, Map<String, String> headers,
                                                    String body) throws IOException {
        HttpPost post = new HttpPost(parameters.getTargetUrl());
        post.setEntity(new StringEntity(body, StandardCharsets.UTF_8));
        return execute(post, headers);
    }

    /**
     * Returns the response of a 2xx status; any other status throws with its code and body.
     */
    private static CloseableHttpResponse execute(HttpRequestBase request, Map<String, String> headers)
            throws IOException {
        headers.forEach(request::setHeader);
        CloseableHttpResponse response = httpClient.get().execute(request);
        int statusCode = response.getStatusLine().getStatusCode();
        if (statusCode < 200 || statusCode > 299) {
            try {
                throw new IOException(String.format("Request failed with status code [%d]: %s", statusCode,
                        readResponse(response)));
            } finally {
                response.close();
            }
        }
        return response;
    }

    public static String readResponse(CloseableHttpResponse response) {
        try {
            return response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void closeHttpClient() throws IOException {
        CloseableHttpClient client = httpClient.get();
        httpClient.remove();
        if (client != null) {
            client.close();
        }
    }
}
