/*
 * Exposes one JSON POST endpoint, tasks/importJILDefinition, whose action query parameter picks
 * which task service operation handles the posted task inputs.
 */
package com.ca.cdd.plugins.autosys.controllers;

import com.ca.cdd.plugins.autosys.services.TaskService;
import com.ca.cdd.plugins.autosys.services.impl.TaskServiceImpl;
import com.ca.rp.plugins.dto.model.ExternalTaskInputs;
import com.ca.rp.plugins.dto.model.ExternalTaskResult;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("tasks")
public class TaskController {
    private final static TaskService taskService = new TaskServiceImpl();

    @POST
    @Path("importJILDefinition")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public ExternalTaskResult importJILDefinition(@QueryParam("action") String action, ExternalTaskInputs taskInputs) {
        // "execute" runs the import or verification and "stop" runs the stop handler. Any other
        // value, including a missing parameter (null), throws UnsupportedOperationException here,
        // before any service method is reached.
        if ("execute".equals(action)) {
            return taskService.importJILDefinition(taskInputs);
        } else if ("stop".equals(action)) {
            return taskService.stop(taskInputs);
        } else {
            throw new UnsupportedOperationException("Invalid action " + action);
        }
    }
}
