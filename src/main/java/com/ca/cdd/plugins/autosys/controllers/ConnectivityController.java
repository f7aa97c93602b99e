/*
 * Exposes one JSON POST endpoint, connectivity-tests/connect, that passes the posted input to a
 * service and returns its result unchanged.
 */
package com.ca.cdd.plugins.autosys.controllers;

import com.ca.cdd.plugins.autosys.services.ConnectivityService;
import com.ca.cdd.plugins.autosys.services.impl.ConnectivityServiceImpl;
import com.ca.rp.plugins.dto.model.ConnectivityInput;
import com.ca.rp.plugins.dto.model.ConnectivityResult;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("connectivity-tests")
public class ConnectivityController {
    /**
     * Created once when the class loads and used by every request to this resource.
     */
    private final static ConnectivityService connectivityService = new ConnectivityServiceImpl();

    @POST
    @Path("connect")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public ConnectivityResult connectivityTest(ConnectivityInput connectivityInput) {
        return connectivityService.testConnectivity(connectivityInput);
    }
}
