/*
 * Stand-in for the platform's data class, which its maker ships and no registry serves.
 */
package com.ca.rp.plugins.dto.model;

import java.util.Map;

/**
 * The endpoint settings and task properties that the platform sends for a task.
 */
public class ExternalTaskInputs {
    private Map<String, String> endPointProperties;
    private Map<String, String> taskProperties;

    public Map<String, String> getEndPointProperties() {
        return endPointProperties;
    }

    public void setEndPointProperties(Map<String, String> endPointProperties) {
        this.endPointProperties = endPointProperties;
    }

    public Map<String, String> getTaskProperties() {
        return taskProperties;
    }

    public void setTaskProperties(Map<String, String> taskProperties) {
        this.taskProperties = taskProperties;
    }
}
