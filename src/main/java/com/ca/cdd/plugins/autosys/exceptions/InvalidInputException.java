/*
 * Unchecked error raised when a required map or value is empty.
 */
package com.ca.cdd.plugins.autosys.exceptions;

public class InvalidInputException extends RuntimeException {
    public InvalidInputException(String message) {
        super(message);
    }
}
