/*
 * Stand-in for the platform's data class, which its maker ships and no registry serves.
 */
package com.ca.rp.plugins.dto.model;

import java.util.Map;

/**
 * The endpoint settings that the platform sends for a connectivity test.
 */
public class ConnectivityInput {
    private Map<String, String> endPointProperties;

    public Map<String, String> getEndPointProperties() {
        return endPointProperties;
    }

    public void setEndPointProperties(Map<String, String> endPointProperties) {
        this.endPointProperties = endPointProperties;
    }
}
