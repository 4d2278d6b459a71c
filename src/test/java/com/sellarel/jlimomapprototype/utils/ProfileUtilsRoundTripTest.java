package com.sellarel.jlimomapprototype.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sellarel.stubs.server.JLimoServer;
import com.sellarel.ws.obj.OAuthProviderType;
import com.sellarel.ws.obj.Ws_Base;
import com.sellarel.ws.obj.param.Ws_ForgotPasswordParam;
import com.sellarel.ws.obj.profile.Ws_Profile;
import com.sellarel.ws.obj.profile.Ws_ProfileSignInOAuthResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfileUtilsRoundTripTest {
    private JLimoServer server;
    private final List<Object> got = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new JLimoServer();
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void await(int n) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (got.size() < n && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(got.toString(), n, got.size());
    }

    @Test
    public void roundTrips() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        JLimoServer.Customer c = server.addCustomer("Ann", "Lee", "+15550100", "ann@x.com", "ann", "secret1");
        ProfileUtils.ProfileSignIn(ctx, "dev", "ann", "bad", true, -1, new ProfileUtils.ProfileSignInCallback() {
            public void onSuccess(Ws_Profile p) { got.add(p); }
            public void onError(String m) { got.add("E:" + m); }
        });
        await(1);
        assertEquals("E:Wrong password", got.get(0));
        ProfileUtils.ProfileSignIn(ctx, "dev", "ann", "secret1", true, -1, new ProfileUtils.ProfileSignInCallback() {
            public void onSuccess(Ws_Profile p) { got.add(p); }
            public void onError(String m) { got.add("E:" + m); }
        });
        await(2);
        Ws_Profile p = (Ws_Profile) got.get(1);
        assertEquals(c.custId, p.getCustId());
        assertFalse(p.getEmailVerified());
        ProfileUtils.verifyEmailCode(c.custId, "dev", server.getLastEmailCode(), "ann", new ProfileUtils.VerifyEmailCallback() {
            public void onSuccess(Ws_Profile p) { got.add(p); }
            public void onError(String m) { got.add("E:" + m); }
        });
        await(3);
        assertTrue(((Ws_Profile) got.get(2)).getEmailVerified());
        c.phoneNumberActive = true;
        Ws_Profile np = new Ws_Profile(-1, null, "b@x.com", "+1 555 0100", "Bo", "Ma");
        np.setCheckIfProfileAlreadyExist(true);
        ProfileUtils.saveProfile(ctx, np, null, new ProfileUtils.SaveProfileCallback() {
            public void onSuccess(Ws_Profile p, String m) { got.add(p); }
            public void onError(String m, Ws_Base.ErrorType t) { got.add(t); }
        });
        await(4);
        assertEquals(Ws_Base.ErrorType.PHONE_NUMBER_ALREADY_EXIST_AND_ACTIVATED, got.get(3));
        ProfileUtils.forgotPassword(ctx, "nobody", Ws_ForgotPasswordParam.RestorType.USERNAME, new ProfileUtils.ForgotPasswordCallback() {
            public void onSuccess(String m) { got.add(m); }
            public void onError(String m) { got.add("E:" + m); }
        });
        await(5);
        assertEquals("E:User not found", got.get(4));
        String token = "eyJhbGciOiJub25lIn0." + java.util.Base64.getUrlEncoder().withoutPadding().encodeToString("{\"sub\":\"g-1\"}".getBytes()) + ".x";
        ProfileUtils.ConnectSocial2Cust("dev", c.custId, token, OAuthProviderType.GOOGLE, new ProfileUtils.ConnectProfileCallback() {
            public void onSuccess(Ws_Profile p) { got.add(p.getConnectedOAuthProviders()); }
            public void onError(String m) { got.add("E:" + m); }
        });
        await(6);
        assertEquals("[GOOGLE]", got.get(5).toString());
        ProfileUtils.profileSingleSignIn("dev", token, -1, OAuthProviderType.GOOGLE, new ProfileUtils.ProfileSingleSignInCallback() {
            public void onSuccess(Ws_ProfileSignInOAuthResult r) { got.add(r.getResultCode() + ":" + r.getProfile().getCustId()); }
            public void onError(String m) { got.add("E:" + m); }
        });
        await(7);
        assertEquals("OK:" + c.custId, got.get(6));
        ProfileUtils.reqProfileActivation(ctx, p, new ProfileUtils.ReqProfileActivationCallback() {
            public void onSuccess(boolean a, boolean s) { got.add(a + "/" + s); }
            public void onError(String m, Ws_Base.ErrorType t) { got.add("E:" + m); }
        });
        await(8);
        assertEquals("true/false", got.get(7));
    }

    @Test
    public void appleToken() throws Exception {
        for (String sub : new String[]{"001234.abcd", "a", "ab", "abc", "x.y.z-1_2"}) {
            server.addAppleAuthorizationCode("c-" + sub, sub);
            okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                    .url(System.getProperty("jlimo.server.url") + "/auth/token")
                    .post(new okhttp3.FormBody.Builder().add("grant_type", "authorization_code").add("code", "c-" + sub)
                            .add("client_id", "cid").add("client_secret", "").build()).build()).execute();
            org.json.JSONObject t = new org.json.JSONObject(r.body().string());
            String id = t.getString("id_token");
            String payload = new String(android.util.Base64.decode(id.split("\\.")[1], android.util.Base64.DEFAULT));
            assertEquals(sub, new org.json.JSONObject(payload).getString("sub"));
            org.json.JSONObject t2 = new org.json.JSONObject(new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                    .url(System.getProperty("jlimo.server.url") + "/auth/token")
                    .post(new okhttp3.FormBody.Builder().add("grant_type", "refresh_token").add("refresh_token", t.getString("refresh_token"))
                            .add("client_id", "cid").add("client_secret", "").build()).build()).execute().body().string());
            String payload2 = new String(android.util.Base64.decode(t2.getString("id_token").split("\\.")[1], android.util.Base64.DEFAULT));
            assertEquals(sub, new org.json.JSONObject(payload2).getString("sub"));
        }
    }
}
