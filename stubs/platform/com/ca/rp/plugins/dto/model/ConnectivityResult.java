/*
 * Stand-in for the platform's data class, which its maker ships and no registry serves.
 */
package com.ca.rp.plugins.dto.model;

/**
 * Whether a connectivity test succeeded, with its message; sent back to the platform as JSON.
 */
public class ConnectivityResult {
    private final boolean success;
    private final String message;

    public ConnectivityResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
