/*
 * Tests JsonRpcJavaClient against a TestRpcServer that is started before each test and stopped
 * after it. Each call goes through the asynchronous callback API. The helper runs the main looper
 * until an outcome is stored; the test then inspects the outcome and the request body the server
 * kept. The cases cover the request envelope, how a result entry becomes data, an error or the
 * whole result, the negative codes for failed requests, and the signed token the client makes.
 */
package com.sellarel.jlimomapprototype.utils.jsonrpc;

import android.util.Base64;

import com.sellarel.jlimomapprototype.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JsonRpcJavaClientTest {
    private TestRpcServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestRpcServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Posts one call and waits for its outcome: the data, or the error code. */
    private Object call(JsonRpcJavaClient client) throws Exception {
        // The default args {"id":5} end up in the call entry beside the method name, as the first
        // test's request check shows.
        return call(client, new JSONObject().put("id", 5));
    }

    private Object call(JsonRpcJavaClient client, JSONObject args) throws Exception {
        // Success stores the data and failure stores the integer error code in the same slot, so
        // the type of the returned value tells which path ran; waiting stops as soon as either one
        // sets it.
        AtomicReference<Object> outcome = new AtomicReference<>();
        client.call("getThing", args, new JsonRpcClient.Callback() {
            @Override
            public void onSuccess(Object data) {
                outcome.set(data);
            }

            @Override
            public void onError(JsonRpcException exception) {
                outcome.set(exception.getCode());
            }
        });
        TestRpcServer.await(() -> outcome.get() != null);
        return outcome.get();
    }

    @Test
    public void callPostsTheCallAndHandsBackItsData() throws Exception {
        server.body = "{\"results\":[{\"data\":{\"name\":\"Ann\"}}]}";
        Object data = call(new JsonRpcJavaClient("tok", server.url()));

        assertEquals("Ann", ((JSONObject) data).getString("name"));
        JSONObject request = new JSONObject(server.lastRequest);
        // The call entry holds the method plus the given args, and the envelope puts authToken,
        // client and clientVersion beside calls.
        assertEquals("{\"method\":\"getThing\",\"id\":5}", request.getJSONArray("calls").getJSONObject(0).toString());
        assertEquals("tok", request.getString("authToken"));
        assertEquals("android", request.getString("client"));
        assertEquals("1.0", request.getString("clientVersion"));

        // With null args the entry carries only the method.
        call(new JsonRpcJavaClient("tok", server.url()), null);
        assertEquals("{\"method\":\"getThing\"}", new JSONObject(server.lastRequest).getJSONArray("calls").getJSONObject(0).toString());
    }

    @Test
    public void compsAnswerHandsBackTheWholeResult() throws Exception {
        // When the result holds comps, the whole result object is passed on rather than its data
        // field, so comps has 2 entries.
        server.body = "{\"results\":[{\"comps\":[1,2],\"data\":3}]}";
        JSONObject result = (JSONObject) call(new JsonRpcJavaClient("tok", server.url()));
        assertEquals(2, result.getJSONArray("comps").length());
    }

    @Test
    public void errorEntryReachesOnErrorWithItsCodeAndMessage() throws Exception {
        server.body = "{\"results\":[{\"error\":7,\"message\":\"Bad call\"}]}";
        AtomicReference<JsonRpcException> error = new AtomicReference<>();
        AtomicReference<Object[]> data = new AtomicReference<>();
        // callBatch reports a failing entry to onError with its position, and the data array holds
        // null in that slot; the test waits only on onData, so it expects onError to have run
        // first.
        new JsonRpcJavaClient("tok", server.url()).callBatch(
                Collections.singletonList(new JsonRpcClient.Call("getThing", new JSONObject())),
                new JsonRpcClient.BatchCallback() {
                    @Override
                    public void onError(int position, JsonRpcException exception) {
                        assertEquals(0, position);
                        error.set(exception);
                    }

                    @Override
                    public void onData(Object[] d) {
                        data.set(d);
                    }
                });
        TestRpcServer.await(() -> data.get() != null);

        assertEquals(7, error.get().getCode());
        assertEquals("Bad call", error.get().getMessage());
        assertEquals("getThing", error.get().getMethod());
        assertNull(data.get()[0]);
    }

    @Test
    public void failedRequestsGiveMinusOneThreeFour() throws Exception {
        // A 500 status gives -1; with the server delaying 1500 ms, a client built with 300 and 0
        // gives -3; a port with nothing listening gives -4.
        server.status = 500;
        assertEquals(-1, call(new JsonRpcJavaClient("tok", server.url())));

        server.status = 200;
        server.delayMs = 1500;
        assertEquals(-3, call(new JsonRpcJavaClient("tok", server.url(), 300, 0)));

        int closedPort;
        // Binding port 0 and closing the socket at once yields a free port that nothing listens
        // on, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertEquals(-4, call(new JsonRpcJavaClient("tok", "http://127.0.0.1:" + closedPort)));
    }

    @Test
    public void generatedTokenVerifiesWithThePublicKey() throws Exception {
        // The token is checked with the RSA public key decoded from the app's jwt_public_key
        // string (Base64, X.509), so it must be signed with the matching private key; the request
        // JSON travels in the "request" claim, the audience is JlimoWSJson, and the expiry falls
        // after the issue time.
        String token = new JsonRpcJavaClient("tok", server.url()).generateToken("{\"a\":1}");

        byte[] key = Base64.decode(RuntimeEnvironment.getApplication().getString(R.string.jwt_public_key), Base64.DEFAULT);
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key));
        Claims claims = Jwts.parserBuilder().setSigningKey(publicKey).build().parseClaimsJws(token).getBody();
        assertEquals("{\"a\":1}", claims.get("request"));
        assertEquals("JlimoWSJson", claims.getAudience());
        assertTrue(claims.getExpiration().after(claims.getIssuedAt()));
    }
}
