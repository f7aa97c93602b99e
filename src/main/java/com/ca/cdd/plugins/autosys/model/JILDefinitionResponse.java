package com.ca.cdd.plugins.autosys.model;

import java.util.List;

/**
 * The server's JSON answer to a JIL import or verify request.
 */
public class JILDefinitionResponse {
    private int statusCode;
    private List<String> output;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public List<String> getOutput() {
        return output;
    }

    public void setOutput(List<String> output) {
        this.output = output;
    }
}
