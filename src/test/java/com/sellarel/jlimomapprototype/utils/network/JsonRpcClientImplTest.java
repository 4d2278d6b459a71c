/*
 * Tests JsonRpcClientImpl against a TestRpcServer whose url is published through the
 * jlimo.server.url system property before each test and cleared after it. A getNamed request
 * becomes a stream typed as Named. The helper subscribes a TestObserver and waits until it holds a
 * value or an error. One case decodes the data entry into Named; the other expects a non-empty
 * error field to arrive as an error carrying that text.
 */
package com.sellarel.jlimomapprototype.utils.network;

import com.google.api.client.json.rpc2.JsonRpcRequest;
import com.sellarel.jlimomapprototype.utils.jsonrpc.TestRpcServer;
import com.sellarel.ws.obj.Ws_Base;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.observers.TestObserver;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class JsonRpcClientImplTest {
    /**
     * Response type for the tests; name is filled from the data entry's name field.
     */
    public static class Named extends Ws_Base {
        String name;
    }

    private TestRpcServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestRpcServer();
        // Set before any client is created, so the client built in call() reaches this server.
        System.setProperty("jlimo.server.url", server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("jlimo.server.url");
        server.stop();
    }

    private TestObserver<Named> call() throws Exception {
        JsonRpcRequest request = new JsonRpcRequest();
        request.setMethod("getNamed");
        request.setParameters(new JSONObject().put("id", 1));
        TestObserver<Named> observer = new JsonRpcClientImpl().<Named, Named>call(request, Named.class).test();
        TestRpcServer.await(() -> observer.valueCount() + observer.errorCount() > 0);
        return observer;
    }

    @Test
    public void emitsTheTypedResponse() throws Exception {
        // An empty error string counts as no error, so the value is emitted and the stream
        // completes.
        server.body = "{\"results\":[{\"data\":{\"name\":\"Ann\",\"error\":\"\"}}]}";
        TestObserver<Named> observer = call();
        observer.assertComplete();
        assertEquals("Ann", observer.values().get(0).name);
        assertEquals("getNamed", new JSONObject(server.lastRequest).getJSONArray("calls").getJSONObject(0).getString("method"));
    }

    @Test
    public void responseWithErrorSetIsAnError() throws Exception {
        server.body = "{\"results\":[{\"data\":{\"error\":\"No such customer\"}}]}";
        // The error text from the data entry becomes the message of the emitted error.
        call().assertError(e -> "No such customer".equals(e.getMessage()));
    }
}
