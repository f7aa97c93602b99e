/*
 * Stand-in for the platform's data class, which its maker ships and no registry serves.
 */
package com.ca.rp.plugins.dto.model;

import java.util.Map;

/**
 * A task's end state, result and details; sent back to the platform as JSON.
 */
public class ExternalTaskResult {
    /**
     * The state each factory method gives its result.
     */
    public enum TaskState {
        FINISHED, FAILED, STOPPED
    }

    private final TaskState taskState;
    private final Float progress;
    private final String result;
    private final String details;
    private final Map<String, String> outputParameters;

    private ExternalTaskResult(TaskState taskState, Float progress, String result, String details,
                               Map<String, String> outputParameters) {
        this.taskState = taskState;
        this.progress = progress;
        this.result = result;
        this.details = details;
        this.outputParameters = outputParameters;
    }

    public static ExternalTaskResult createResponseForFinished(String result, String details) {
        return new ExternalTaskResult(TaskState.FINISHED, null, result, details, null);
    }

    public static ExternalTaskResult createResponseForFailure(String result, String details) {
        return new ExternalTaskResult(TaskState.FAILED, null, result, details, null);
    }

    public static ExternalTaskResult createResponseForStopped(float progress, String result, String details,
                                                              Map<String, String> outputParameters) {
        return new ExternalTaskResult(TaskState.STOPPED, progress, result, details, outputParameters);
    }

    public TaskState getTaskState() {
        return taskState;
    }

    public Float getProgress() {
        return progress;
    }

    public String getResult() {
        return result;
    }

    public String getDetails() {
        return details;
    }

    public Map<String, String> getOutputParameters() {
        return outputParameters;
    }
}
