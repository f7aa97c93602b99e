/*
 * Runs the JIL import task. It reads the endpoint and task properties, posts the JIL text as plain
 * text to the jil resource, parses the JSON reply and turns it into a finished task result. The
 * public method validates inputs and converts exceptions into failure results. The private
 * overload builds the URI, owns the response and client lifecycle, and wraps any error in
 * AutosysException with verify or import wording. Verify-only mode and an optional timeout change
 * only the query parameters and the message text. Stopping returns a fixed stopped result without
 * contacting the server.
 */
package com.ca.cdd.plugins.autosys.services.impl;

import com.ca.cdd.plugins.autosys.exceptions.AutosysException;
import com.ca.cdd.plugins.autosys.model.JILDefinitionResponse;
import com.ca.cdd.plugins.autosys.services.TaskService;
import com.ca.cdd.plugins.autosys.utils.Constants;
import com.ca.cdd.plugins.autosys.utils.Utils;
import com.ca.cdd.plugins.autosys.utils.ValidatorUtils;
import com.ca.cdd.plugins.shared.common.PluginEndpointApiParameters;
import com.ca.cdd.plugins.shared.utils.HttpUtils;
import com.ca.cdd.plugins.shared.utils.UrlUtils;
import com.ca.rp.plugins.dto.model.ExternalTaskInputs;
import com.ca.rp.plugins.dto.model.ExternalTaskResult;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.entity.ContentType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.ca.cdd.plugins.autosys.utils.Constants.JIL_COMMAND;
import static com.ca.cdd.plugins.autosys.utils.Constants.TIMEOUT;
import static com.ca.cdd.plugins.autosys.utils.Constants.VERIFY_ONLY;

public class TaskServiceImpl implements TaskService {
    private final static Logger logger = LoggerFactory.getLogger(TaskServiceImpl.class);

    @Override
    public ExternalTaskResult importJILDefinition(ExternalTaskInputs taskInputs) {
        logger.info("Import JIL definitions task started...");
        Map<String, String> endPointProperties = taskInputs.getEndPointProperties();
        // Runs outside the try, so an exception here, such as a null endpoint map, leaves the
        // method instead of becoming a failure result.
        final PluginEndpointApiParameters apiParameters = Utils.getEndpointParameters(endPointProperties);

        Map<String, String> taskProperties = taskInputs.getTaskProperties();
        try {
            // Only jilCommand is required. A null or empty task map, or an empty command, raises
            // InvalidInputException. Because that is not an AutosysException, it is reported as
            // "Failed - Unexpected Error".
            ValidatorUtils.validateMandatoryParameters(taskProperties, JIL_COMMAND);
            String jilCommand = taskProperties.get(JIL_COMMAND);
            // parseBoolean is true only for "true" in any letter case; a missing or different
            // value means a real import.
            boolean verifyOnly = Boolean.parseBoolean(taskProperties.get(VERIFY_ONLY));
            // May be null or blank, in which case no timeout parameter is sent.
            String timeout = taskProperties.get(TIMEOUT);

            return importJILDefinition(apiParameters, jilCommand, verifyOnly, timeout);
        } catch (AutosysException e) {
            logger.error(e.getMessage());
            return ExternalTaskResult.createResponseForFailure("Failed", e.getMessage());
        } catch (Throwable e) {
            logger.error(e.getMessage());
            return ExternalTaskResult.createResponseForFailure("Failed - Unexpected Error", e.getMessage());
        }
    }

    /**
     * Appends each output line after a newline, then places them after the status code and the
     * verified or imported wording. For example, status 200 with lines "a" and "b" in import mode
     * gives "Status code: [200]<br/><br/>JIL definitions imported successfully.\na\nb". An empty
     * list adds nothing after the final period.
     */
    private ExternalTaskResult handleResponse(boolean verifyOnly, JILDefinitionResponse response) {
        StringBuilder detailedStatus = new StringBuilder();
        List<String> output = response.getOutput();
        for (String content : output) {
            detailedStatus.append("\n").append(content);
        }
        String detailedMsg = String.format("Status code: [%s]<br/><br/>JIL definitions %s successfully.%s",
                response.getStatusCode(), (verifyOnly ? "verified" : "imported"), detailedStatus);
        logger.debug(detailedMsg);
        return ExternalTaskResult.createResponseForFinished("Success", detailedMsg);
    }

    /**
     * Declares IOException because response.close() in the finally block can throw it. That
     * exception escapes the catch, and the caller reports it as an unexpected error.
     */
    private ExternalTaskResult importJILDefinition(final PluginEndpointApiParameters apiParameters, String jilCommand, final boolean verifyOnly, String timeout) throws IOException {
        Map<String, String> queryParams = new HashMap<>();
        // Must run before the URI is built. With verifyOnly true and timeout "30", the map holds
        // verify=true and timeout=30.
        decorateQueryParameters(verifyOnly, timeout, queryParams);

        CloseableHttpResponse response = null;
        try {
            URI uri = UrlUtils.buildUri(apiParameters.getUrl(), Constants.BASE_PATH, "jil", queryParams);
            apiParameters.setTargetUrl(uri.toASCIIString());
            Map<String, String> headers = Utils.getHeaders(apiParameters);
            // getHeaders adds only Authorization, so this adds the text/plain type for the raw JIL
            // body.
            headers.put("Content-Type", ContentType.TEXT_PLAIN.getMimeType());

            logger.debug("Calling API: [{}].", uri);

            HttpUtils.initHttpClient(apiParameters);

            response = HttpUtils.executePost(apiParameters, headers, jilCommand);
            // A null response becomes an AutosysException, which the catch below rewraps with the
            // verify or import message.
            if (null == response) {
                throw new AutosysException(String.format("NULL response returned while trying to %s JIL definitions.", (verifyOnly ? "verify" : "import")));
            }
            JILDefinitionResponse jilDefinitionResponse = Utils.extractResponse(response);

            return handleResponse(verifyOnly, jilDefinitionResponse);
        } catch (Throwable e) {
            String errorMsg = String.format("An error occurred while trying to %s JIL definitions. Error is: [%s].",
                    (verifyOnly ? "verify" : "import"), e.getMessage());
            throw new AutosysException(errorMsg);
        } finally {
            if (null != response) {
                response.close();
            }
            HttpUtils.closeHttpClient();
        }
    }

    /**
     * Adds verify=true only in verify-only mode. A non-blank timeout is passed through as the
     * given text.
     */
    private static void decorateQueryParameters(final boolean verifyOnly, final String timeout, final Map<String, String> queryParams) {
        if (verifyOnly) {
            logger.debug("Verify only - JIL definitions.");
            queryParams.put("verify", Boolean.TRUE.toString());
        }

        if (StringUtils.isNotBlank(timeout)) {
            logger.debug("Request timeout set to: [{}] second(s).", timeout);
            queryParams.put("timeout", timeout);
        }
    }

    @Override
    public ExternalTaskResult stop(ExternalTaskInputs taskInputs) {
        logger.info("start stopping task");
        // Returns a result built from constant arguments. taskInputs is not read and no request is
        // made.
        return ExternalTaskResult.createResponseForStopped(55f, "Task stopped", "some html with links etc...", null);
    }
}
