/*
 * Contract for checking whether the given endpoint settings can reach the remote server.
 */
package com.ca.cdd.plugins.autosys.services;

import com.ca.rp.plugins.dto.model.ConnectivityInput;
import com.ca.rp.plugins.dto.model.ConnectivityResult;

public interface ConnectivityService {
    ConnectivityResult testConnectivity(ConnectivityInput connectivityInput);
}
