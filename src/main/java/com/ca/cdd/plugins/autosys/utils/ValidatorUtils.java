/*
 * Checks that a property map is non-empty and holds a non-empty value for each required key,
 * throwing InvalidInputException at the first problem found.
 */
package com.ca.cdd.plugins.autosys.utils;

import com.ca.cdd.plugins.autosys.exceptions.InvalidInputException;

import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ValidatorUtils {
    private final static Logger logger = LoggerFactory.getLogger(ValidatorUtils.class);

    public static void validateMandatoryParameters(Map<String, String> endpointParameters, String... keys) {
        // MapUtils.isEmpty treats null and empty maps alike, so both fail before any key is
        // checked.
        if (MapUtils.isEmpty(endpointParameters)) {
            logger.error("endpoint properties map is empty");
            throw new InvalidInputException("endpoint parameters are missing");
        }
        for (String key : keys) {
            final String value = endpointParameters.get(key);
            // Keys are checked in argument order. isEmpty rejects only null and "", so a
            // whitespace-only value such as " " passes.
            if (StringUtils.isEmpty(value)) {
                logger.error("[{}] value is empty", key);
                throw new InvalidInputException(key + " is empty");
            }
        }
    }
}
