/*
 * Unchecked error the task service raises for failed JIL requests.
 */
package com.ca.cdd.plugins.autosys.exceptions;

public class AutosysException extends RuntimeException {
    public AutosysException(String message) {
        super(message);
    }
}
