/*
 * Contract for the two task operations the task controller dispatches: importing or verifying JIL,
 * and stopping.
 */
package com.ca.cdd.plugins.autosys.services;

import com.ca.rp.plugins.dto.model.ExternalTaskInputs;
import com.ca.rp.plugins.dto.model.ExternalTaskResult;

public interface TaskService {
    ExternalTaskResult importJILDefinition(ExternalTaskInputs taskInputs);

    ExternalTaskResult stop(ExternalTaskInputs taskInputs);
}
