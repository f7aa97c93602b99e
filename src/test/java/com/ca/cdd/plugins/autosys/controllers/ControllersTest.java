package com.ca.cdd.plugins.autosys.controllers;

import com.ca.rp.plugins.dto.model.ConnectivityInput;
import com.ca.rp.plugins.dto.model.ConnectivityResult;
import com.ca.rp.plugins.dto.model.ExternalTaskInputs;
import com.ca.rp.plugins.dto.model.ExternalTaskResult;
import com.ca.rp.plugins.dto.model.ExternalTaskResult.TaskState;

import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import scheduler.SchedulerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Each job through its controller, as Jersey calls it, against the scheduler stand-in.
 */
public class ControllersTest {
    private static final String TWO_JOBS = "insert_job: A\njob_type: CMD\n\nupdate_job: B\ncommand: ls\n";

    private static SchedulerServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new SchedulerServer(0, "admin", "secret");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static Map<String, String> endpoint(String url, String password) {
        Map<String, String> endpoint = new HashMap<>();
        endpoint.put("url", url);
        endpoint.put("username", "admin");
        endpoint.put("password", password);
        return endpoint;
    }

    private static ConnectivityResult connect(String url, String password) {
        ConnectivityInput input = new ConnectivityInput();
        input.setEndPointProperties(endpoint(url, password));
        return new ConnectivityController().connectivityTest(input);
    }

    private static ExternalTaskResult execute(String action, String jilCommand, String verifyOnly) {
        Map<String, String> task = new HashMap<>();
        task.put("jilCommand", jilCommand);
        task.put("verifyOnly", verifyOnly);
        ExternalTaskInputs inputs = new ExternalTaskInputs();
        inputs.setEndPointProperties(endpoint("http://localhost:" + server.getPort(), "secret"));
        inputs.setTaskProperties(task);
        return new TaskController().importJILDefinition(action, inputs);
    }

    @Test
    public void connectsWithTheServersCredentials() {
        ConnectivityResult result = connect("http://localhost:" + server.getPort() + "/", "secret");
        assertTrue(result.getMessage(), result.isSuccess());
        assertEquals("Success", result.getMessage());
    }

    @Test
    public void connectivityFailsOnWrongPasswordOrEmptyUrl() {
        ConnectivityResult wrongPassword = connect("http://localhost:" + server.getPort(), "wrong");
        assertFalse(wrongPassword.isSuccess());
        assertTrue(wrongPassword.getMessage(), wrongPassword.getMessage().contains("401"));

        ConnectivityResult emptyUrl = connect("", "secret");
        assertFalse(emptyUrl.isSuccess());
        assertEquals("url is empty", emptyUrl.getMessage());
    }

    @Test
    public void importsEachJob() {
        ExternalTaskResult result = execute("execute", TWO_JOBS, null);
        assertEquals(TaskState.FINISHED, result.getTaskState());
        assertEquals("Success", result.getResult());
        assertTrue(result.getDetails(), result.getDetails().startsWith(
                "Status code: [200]<br/><br/>JIL definitions imported successfully.\n"));
        assertTrue(result.getDetails(), result.getDetails().contains("insert_job A with 1 attribute(s): done"));
        assertTrue(result.getDetails(), result.getDetails().contains("update_job B with 1 attribute(s): done"));
    }

    @Test
    public void verifyOnlyChecksTheJobs() {
        ExternalTaskResult result = execute("execute", TWO_JOBS, "true");
        assertEquals(TaskState.FINISHED, result.getTaskState());
        assertTrue(result.getDetails(), result.getDetails().contains("JIL definitions verified successfully."));
        assertTrue(result.getDetails(), result.getDetails().contains("insert_job A with 1 attribute(s): checked"));
    }

    @Test
    public void importFailsOnBadLineOrMissingJil() {
        ExternalTaskResult badLine = execute("execute", "insert_job: A\nnot an attribute", null);
        assertEquals(TaskState.FAILED, badLine.getTaskState());
        assertEquals("Failed", badLine.getResult());
        assertTrue(badLine.getDetails(), badLine.getDetails().contains("Error at line 2: [not an attribute]"));

        ExternalTaskResult noJil = execute("execute", null, "false");
        assertEquals(TaskState.FAILED, noJil.getTaskState());
        assertEquals("Failed - Unexpected Error", noJil.getResult());
        assertEquals("jilCommand is empty", noJil.getDetails());
    }

    @Test
    public void stopsAndRefusesOtherActions() {
        assertEquals(TaskState.STOPPED, execute("stop", TWO_JOBS, null).getTaskState());
        try {
            execute("run", TWO_JOBS, null);
            throw new AssertionError("an unknown action must be refused");
        } catch (UnsupportedOperationException expected) {
            assertEquals("Invalid action run", expected.getMessage());
        }
    }
}
