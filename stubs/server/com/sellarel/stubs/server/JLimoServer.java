// Stand-in for the app's JSON-RPC web service (the "jlimows" servlet the app posts to) and for
// Apple's token endpoint (Sign in with Apple, POST /auth/token). It runs on a free local port and keeps
// customers, passwords, e-mail and phone codes and social/OAuth links in memory; the codes and
// passwords it "sends" are kept where a test can read them.
package com.sellarel.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Start with {@link #start()} (returns the base URL and sets the system property
 * "jlimo.server.url" the app's Config reads), stop with {@link #stop()}. JSON-RPC calls are served
 * at {@link #SERVLET_PATH}, Apple's token exchange at {@link #APPLE_TOKEN_PATH}.
 */
public class JLimoServer {

    public static final String SERVLET_PATH = "/jlimows/json";
    public static final String APPLE_TOKEN_PATH = "/auth/token";
    public static final String APPLE_ISSUER = "https://appleid.apple.com";

    /**
     * A customer as the server stores it. Tests may read and set its fields.
     */
    public static class Customer {
        public int custId;
        public String compId;
        public String nameFirst;
        public String nameLast;
        public String phoneNumber;
        public String email;
        public String username;
        public String password;
        public double defaultGratuityPct;
        public boolean chargeAgree;
        public int masterProfileCustId;
        public boolean emailVerified;
        public boolean phoneNumberActive;
        public String facebookUID;
        public String googleUID;
        /** OAuth provider name (GOOGLE, FACEBOOK, APPLE) -> the provider's user id ("sub"). */
        public final Map<String, String> oauth = new LinkedHashMap<>();
        public final Map<String, String> signUpOptions = new LinkedHashMap<>();
        /** Codes sent and not yet used. */
        public String emailCode;
        public String phoneCode;
    }

    private final Map<Integer, Customer> customers = new LinkedHashMap<>();
    private int nextCustId = 1001;
    private String lastEmailCode;
    private String lastPhoneCode;
    private String lastResetPassword;

    private final Map<String, String> appleCodes = new HashMap<>();
    private final Map<String, String> appleRefreshTokens = new HashMap<>();
    private final byte[] appleKey = new byte[32];

    private final SecureRandom random = new SecureRandom();
    private HttpServer http;

    public JLimoServer() {
        random.nextBytes(appleKey);
    }

    // =============================================================================================
    //                                    Test API
    // =============================================================================================

    /**
     * Starts the server on a free port of this machine and points the app at it.
     *
     * @return the base URL, e.g. http://127.0.0.1:40123
     */
    public synchronized String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext(SERVLET_PATH, this::handleJsonRpc);
        http.createContext(APPLE_TOKEN_PATH, this::handleAppleToken);
        http.start();
        String url = "http://127.0.0.1:" + http.getAddress().getPort();
        System.setProperty("jlimo.server.url", url);
        return url;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /**
     * Stores a customer as if it had signed up: e-mail not verified, phone not activated.
     */
    public synchronized Customer addCustomer(String nameFirst, String nameLast, String phoneNumber, String email, String username, String password) {
        Customer c = new Customer();
        c.custId = nextCustId++;
        c.nameFirst = nameFirst;
        c.nameLast = nameLast;
        c.phoneNumber = phoneNumber;
        c.email = email;
        c.username = username;
        c.password = password;
        customers.put(c.custId, c);
        return c;
    }

    public synchronized Customer getCustomer(int custId) {
        return customers.get(custId);
    }

    public synchronized List<Customer> getCustomers() {
        return new ArrayList<>(customers.values());
    }

    /** The last e-mail verification code the server sent. */
    public synchronized String getLastEmailCode() {
        return lastEmailCode;
    }

    /** The last phone activation code the server sent by SMS. */
    public synchronized String getLastPhoneCode() {
        return lastPhoneCode;
    }

    /** The last new password forgotPassword sent by e-mail. */
    public synchronized String getLastResetPassword() {
        return lastResetPassword;
    }

    /**
     * Makes code an Apple authorization code of the Apple user appleUserId; the token endpoint
     * exchanges it once for tokens whose id token's "sub" is appleUserId.
     */
    public synchronized void addAppleAuthorizationCode(String code, String appleUserId) {
        appleCodes.put(code, appleUserId);
    }

    // =============================================================================================
    //                                    JSON-RPC
    // =============================================================================================

    private void handleJsonRpc(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", "POST only");
                return;
            }
            JsonObject request = JsonParser.parseString(read(exchange)).getAsJsonObject();
            JsonArray results = new JsonArray();
            for (JsonElement call : request.getAsJsonArray("calls")) {
                JsonObject p = call.getAsJsonObject();
                String method = p.get("method").getAsString();
                JsonObject entry = new JsonObject();
                JsonElement data;
                synchronized (this) {
                    data = dispatch(method, p);
                }
                if (data == null) {
                    entry.addProperty("error", -32601);
                    entry.addProperty("message", "Method not found: " + method);
                } else {
                    entry.add("data", data);
                }
                results.add(entry);
            }
            JsonObject response = new JsonObject();
            response.add("results", results);
            send(exchange, 200, "application/json; charset=utf-8", response.toString());
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    /**
     * @return the call's data (JsonNull for none), or null for an unknown method
     */
    private JsonElement dispatch(String method, JsonObject p) {
        switch (method) {
            case "profileSignIn": return profileSignIn(p);
            case "verifyEmailCode": return verifyEmailCode(p);
            case "requestEmailActivationCode": return requestEmailActivationCode(p);
            case "forgotPassword": return forgotPassword(p.getAsJsonObject("param"));
            case "profileLogout": return profileLogout(p);
            case "saveProfile": return saveProfile(p);
            case "saveUsernamePassword": return saveUsernamePassword(p);
            case "activateProfile": return activateProfile(p);
            case "reqProfileActivation": return reqProfileActivation(p);
            case "connectFB2Cust": return connectUID(p, "facebookUID", "Facebook");
            case "connectGoogle2Cust": return connectUID(p, "googleUID", "Google");
            case "disconnectFBFromCust": return disconnectUID(p, "facebookUID", "Facebook");
            case "disconnectGoogleFromCust": return disconnectUID(p, "googleUID", "Google");
            case "profileSignInFacebook": return signInUID(p, "facebookUID", "NO_PROFILE_CONNECTED_TO_THIS_FACEBOOK");
            case "profileSignInGoogle": return signInUID(p, "googleUID", "NO_PROFILE_CONNECTED_TO_THIS_GOOGLE");
            case "connectSocial2Cust": return connectSocial2Cust(p);
            case "disconnectOAuthFromCust": return disconnectOAuthFromCust(p);
            case "profileSingleSignIn": return profileSingleSignIn(p);
            default: return null;
        }
    }

    private JsonElement profileSignIn(JsonObject p) {
        String login = str(p, "username");
        Customer c = null;
        for (Customer each : customers.values()) {
            if (login != null && (login.equalsIgnoreCase(each.username) || login.equalsIgnoreCase(each.email))) {
                c = each;
                break;
            }
        }
        if (c == null) {
            return JsonNull.INSTANCE;
        }
        if (c.password == null || !c.password.equals(str(p, "password"))) {
            return error("Wrong password");
        }
        if (!c.emailVerified && c.email != null) {
            sendEmailCode(c);
        }
        return profile(c);
    }

    private JsonElement verifyEmailCode(JsonObject p) {
        Customer c = customers.get(integer(p, "custId"));
        if (c == null) {
            return error("Profile not found");
        }
        if (c.emailCode == null || !c.emailCode.equals(str(p, "code"))) {
            return error("Wrong verification code");
        }
        c.emailVerified = true;
        c.emailCode = null;
        return profile(c);
    }

    private JsonElement requestEmailActivationCode(JsonObject p) {
        Customer c = customers.get(integer(p, "custId"));
        if (c == null) {
            return error("Profile not found");
        }
        if (isEmpty(c.email)) {
            return error("The profile has no email address");
        }
        sendEmailCode(c);
        return message("Activation code has been sent to " + c.email);
    }

    private JsonElement forgotPassword(JsonObject param) {
        String value = str(param, "value");
        boolean byEmail = "EMAIL".equals(str(param, "restorType"));
        Customer c = null;
        for (Customer each : customers.values()) {
            if (value != null && value.equalsIgnoreCase(byEmail ? each.email : each.username)) {
                c = each;
                break;
            }
        }
        if (c == null) {
            return error("User not found");
        }
        if (isEmpty(c.email)) {
            return error("The profile has no email address to send the password to");
        }
        c.password = randomCode("abcdefghijkmnpqrstuvwxyz23456789", 8);
        lastResetPassword = c.password;
        return message("A new password has been sent to " + c.email);
    }

    private JsonElement profileLogout(JsonObject p) {
        if (!customers.containsKey(integer(p, "custId"))) {
            return error("Profile not found");
        }
        JsonObject guest = new JsonObject();
        guest.addProperty("custId", -1);
        guest.add("connectedOAuthProviders", new JsonArray());
        return guest;
    }

    private JsonElement saveProfile(JsonObject p) {
        JsonObject in = p.getAsJsonObject("profile");
        int custId = integer(in, "custId");
        String username = str(in, "username");
        Customer c;
        String msg;
        if (custId <= 0) {
            String phone = digits(str(in, "phoneNumber"));
            if (bool(in, "checkIfProfileAlreadyExist") && phone != null) {
                for (Customer each : customers.values()) {
                    if (each.phoneNumberActive && phone.equals(digits(each.phoneNumber))) {
                        JsonObject e = error("Phone number already exists");
                        e.addProperty("errorType", "PHONE_NUMBER_ALREADY_EXIST_AND_ACTIVATED");
                        return e;
                    }
                }
            }
            if (!isEmpty(username) && findByUsername(username) != null) {
                return error("Username " + username + " is already taken");
            }
            c = addCustomer(str(in, "nameFirst"), str(in, "nameLast"), str(in, "phoneNumber"), str(in, "email"),
                    isEmpty(username) ? null : username, isEmpty(str(in, "password")) ? null : str(in, "password"));
            c.facebookUID = str(in, "facebookUID");
            c.googleUID = str(in, "googleUID");
            msg = "Profile has been created.";
            if (!isEmpty(c.phoneNumber)) {
                sendPhoneCode(c);
                msg += " Activation code has been sent to " + c.phoneNumber + ".";
            }
        } else {
            c = customers.get(custId);
            if (c == null) {
                return error("Profile not found");
            }
            if (!isEmpty(username) && !username.equalsIgnoreCase(c.username)) {
                if (findByUsername(username) != null) {
                    return error("Username " + username + " is already taken");
                }
                c.username = username;
            }
            c.nameFirst = str(in, "nameFirst");
            c.nameLast = str(in, "nameLast");
            String email = str(in, "email");
            if (email == null ? c.email != null : !email.equalsIgnoreCase(c.email)) {
                c.email = email;
                c.emailVerified = false;
            }
            String phone = str(in, "phoneNumber");
            if (phone == null ? c.phoneNumber != null : !phone.equals(c.phoneNumber)) {
                boolean changed = digits(phone) == null || !digits(phone).equals(digits(c.phoneNumber));
                c.phoneNumber = phone;
                if (changed) {
                    c.phoneNumberActive = false;
                    if (!isEmpty(phone)) {
                        sendPhoneCode(c);
                    }
                }
            }
            msg = "Profile has been saved.";
        }
        c.compId = str(in, "compId");
        c.defaultGratuityPct = in.has("defaultGratuityPct") ? in.get("defaultGratuityPct").getAsDouble() : 0;
        c.chargeAgree = bool(in, "chargeAgree");
        c.masterProfileCustId = Math.max(0, integer(in, "masterProfileCustId"));
        JsonObject options = p.getAsJsonObject("signUpOptions");
        if (options != null) {
            for (Map.Entry<String, JsonElement> option : options.entrySet()) {
                c.signUpOptions.put(option.getKey(), option.getValue().getAsString());
            }
        }
        JsonObject result = message(msg);
        result.add("profile", profile(c));
        return result;
    }

    private JsonElement saveUsernamePassword(JsonObject p) {
        Customer c = customers.get(integer(p, "custId"));
        if (c == null) {
            return error("Profile not found");
        }
        String prevPassword = str(p, "prevPassword");
        if (prevPassword == null ? c.password != null : !prevPassword.equals(c.password)) {
            return error(prevPassword == null ? "The profile has a password; the previous password is required" : "Wrong previous password");
        }
        String username = str(p, "username");
        String password = str(p, "password");
        if (isEmpty(username)) {
            return error("Username can not be empty");
        }
        if (isEmpty(password)) {
            return error("Password can not be empty");
        }
        Customer owner = findByUsername(username);
        if (owner != null && owner != c) {
            return error("Username " + username + " is already taken");
        }
        c.username = username;
        c.password = password;
        return message(prevPassword == null ? "Password has been saved." : "Password has been changed.");
    }

    private JsonElement activateProfile(JsonObject p) {
        Customer c = customers.get(integer(p, "custId"));
        if (c == null) {
            return error("Profile not found");
        }
        String phone = digits(str(p, "phoneNumber"));
        if (phone == null || !phone.equals(digits(c.phoneNumber))) {
            return error("The phone number is not the profile's");
        }
        if (c.phoneCode == null || !c.phoneCode.equals(str(p, "code"))) {
            return error("Wrong activation code");
        }
        c.phoneNumberActive = true;
        c.phoneCode = null;
        return profile(c);
    }

    private JsonElement reqProfileActivation(JsonObject p) {
        Customer c = customers.get(integer(p, "custId"));
        if (c == null) {
            return error("Profile not found");
        }
        JsonObject result = new JsonObject();
        result.addProperty("active", c.phoneNumberActive);
        result.addProperty("codeSmsSent", false);
        if (!c.phoneNumberActive) {
            if (isEmpty(c.phoneNumber)) {
                return error("The profile has no phone number");
            }
            sendPhoneCode(c);
            result.addProperty("codeSmsSent", true);
        }
        return result;
    }

    /**
     * Links a Facebook or Google user id (field facebookUID / googleUID) to the customer.
     */
    private JsonElement connectUID(JsonObject p, String field, String provider) {
        Customer c = customers.get(integer(p, "custId"));
        String uid = str(p, field);
        if (c == null) {
            return error("Profile not found");
        }
        if (isEmpty(uid)) {
            return error("No " + provider + " account given");
        }
        Customer owner = findByUID(field, uid);
        if (owner != null && owner != c) {
            return error("This " + provider + " account is connected to another profile");
        }
        setUID(c, field, uid);
        return profile(c);
    }

    private JsonElement disconnectUID(JsonObject p, String field, String provider) {
        Customer c = customers.get(integer(p, "custId"));
        if (c == null) {
            return error("Profile not found");
        }
        String uid = str(p, field);
        if (uid == null || !uid.equals(uid(c, field))) {
            return error("This " + provider + " account is not connected to the profile");
        }
        setUID(c, field, null);
        return new JsonObject();
    }

    private JsonElement signInUID(JsonObject p, String field, String notConnected) {
        String uid = str(p, field);
        Customer c = isEmpty(uid) ? null : findByUID(field, uid);
        JsonObject result = new JsonObject();
        result.addProperty("resultCode", c != null ? "OK" : notConnected);
        if (c != null) {
            result.add("profile", profile(c));
        }
        return result;
    }

    private JsonElement connectSocial2Cust(JsonObject p) {
        Customer c = customers.get(integer(p, "custId"));
        String provider = str(p, "providerType");
        String sub = subject(str(p, "oauthToken"));
        if (c == null) {
            return error("Profile not found");
        }
        if (sub == null) {
            return error("Invalid " + provider + " token");
        }
        Customer owner = findByOAuth(provider, sub);
        if (owner != null && owner != c) {
            return error("This " + provider + " account is connected to another profile");
        }
        c.oauth.put(provider, sub);
        return profile(c);
    }

    private JsonElement disconnectOAuthFromCust(JsonObject p) {
        Customer c = customers.get(integer(p, "custId"));
        String provider = str(p, "providerType");
        String sub = subject(str(p, "oauthToken"));
        if (c == null) {
            return error("Profile not found");
        }
        if (sub == null) {
            return error("Invalid " + provider + " token");
        }
        if (!sub.equals(c.oauth.get(provider))) {
            return error("This " + provider + " account is not connected to the profile");
        }
        c.oauth.remove(provider);
        return new JsonObject();
    }

    private JsonElement profileSingleSignIn(JsonObject p) {
        String provider = str(p, "providerType");
        String sub = subject(str(p, "oauthToken"));
        if (sub == null) {
            return error("Invalid " + provider + " token");
        }
        Customer c = findByOAuth(provider, sub);
        JsonObject result = new JsonObject();
        result.addProperty("resultCode", c != null ? "OK" : "NO_PROFILE_CONNECTED");
        if (c != null) {
            result.add("profile", profile(c));
        }
        return result;
    }

    // =============================================================================================
    //                                    Apple token endpoint
    // =============================================================================================

    /**
     * grant_type=authorization_code (code) or refresh_token (refresh_token) -> access_token,
     * token_type, expires_in, id_token (and refresh_token for a code), as Apple answers.
     */
    private void handleAppleToken(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : read(exchange).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JsonObject answer = new JsonObject();
        int status = 200;
        synchronized (this) {
            String grantType = form.get("grant_type");
            String sub = null;
            if ("authorization_code".equals(grantType)) {
                // Apple's authorization codes are also single-use, so each is removed when first
                // exchanged. Unlike Apple's, which expire after five minutes, these codes never
                // expire.
                sub = appleCodes.remove(form.get("code"));
            } else if ("refresh_token".equals(grantType)) {
                sub = appleRefreshTokens.get(form.get("refresh_token"));
            }
            if (grantType == null || !(grantType.equals("authorization_code") || grantType.equals("refresh_token"))) {
                status = 400;
                answer.addProperty("error", "unsupported_grant_type");
            } else if (sub == null || isEmpty(form.get("client_id"))) {
                status = 400;
                answer.addProperty("error", "invalid_grant");
            } else {
                answer.addProperty("access_token", UUID.randomUUID().toString());
                answer.addProperty("token_type", "Bearer");
                answer.addProperty("expires_in", 3600);
                if (grantType.equals("authorization_code")) {
                    String refreshToken = UUID.randomUUID().toString();
                    appleRefreshTokens.put(refreshToken, sub);
                    answer.addProperty("refresh_token", refreshToken);
                }
                answer.addProperty("id_token", appleIdToken(sub, form.get("client_id")));
            }
        }
        send(exchange, status, "application/json; charset=utf-8", answer.toString());
    }

    private String appleIdToken(String sub, String clientId) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject header = new JsonObject();
        // Apple signs its id tokens with RS256 under keys it publishes. This stub signs with HS256
        // under appleKey, a random key made per server instance, so the signature cannot be
        // checked against Apple's published keys.
        header.addProperty("alg", "HS256");
        header.addProperty("typ", "JWT");
        // Apple's id token can also carry claims such as email, email_verified and auth_time. This
        // payload has only iss, aud, sub, iat and exp.
        JsonObject payload = new JsonObject();
        payload.addProperty("iss", APPLE_ISSUER);
        payload.addProperty("aud", clientId);
        payload.addProperty("sub", sub);
        payload.addProperty("iat", now);
        payload.addProperty("exp", now + 3600);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String unsigned = b64.encodeToString(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(appleKey, "HmacSHA256"));
            return unsigned + "." + b64.encodeToString(mac.doFinal(unsigned.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // =============================================================================================
    //                                    Store helpers
    // =============================================================================================

    /**
     * The customer as the app's Ws_Profile reads it (no password).
     */
    private JsonObject profile(Customer c) {
        JsonObject o = new JsonObject();
        o.addProperty("custId", c.custId);
        o.addProperty("compId", c.compId);
        o.addProperty("email", c.email);
        o.addProperty("phoneNumber", c.phoneNumber);
        o.addProperty("nameFirst", c.nameFirst);
        o.addProperty("nameLast", c.nameLast);
        o.addProperty("username", c.username);
        o.addProperty("defaultGratuityPct", c.defaultGratuityPct);
        o.addProperty("chargeAgree", c.chargeAgree);
        o.addProperty("masterProfileCustId", c.masterProfileCustId);
        o.addProperty("emailVerified", c.emailVerified);
        o.addProperty("phoneNumberActive", c.phoneNumberActive);
        o.addProperty("active", c.phoneNumberActive);
        o.addProperty("facebookUID", c.facebookUID);
        o.addProperty("googleUID", c.googleUID);
        JsonArray providers = new JsonArray();
        for (String provider : c.oauth.keySet()) {
            providers.add(provider);
        }
        o.add("connectedOAuthProviders", providers);
        return o;
    }

    private void sendEmailCode(Customer c) {
        c.emailCode = randomCode("0123456789", 6);
        lastEmailCode = c.emailCode;
    }

    private void sendPhoneCode(Customer c) {
        c.phoneCode = randomCode("0123456789", 4);
        lastPhoneCode = c.phoneCode;
    }

    private String randomCode(String alphabet, int length) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return code.toString();
    }

    private Customer findByUsername(String username) {
        for (Customer c : customers.values()) {
            if (username.equalsIgnoreCase(c.username)) {
                return c;
            }
        }
        return null;
    }

    private Customer findByUID(String field, String uid) {
        for (Customer c : customers.values()) {
            if (uid.equals(uid(c, field))) {
                return c;
            }
        }
        return null;
    }

    private Customer findByOAuth(String provider, String sub) {
        for (Customer c : customers.values()) {
            if (sub.equals(c.oauth.get(provider))) {
                return c;
            }
        }
        return null;
    }

    private static String uid(Customer c, String field) {
        return "facebookUID".equals(field) ? c.facebookUID : c.googleUID;
    }

    private static void setUID(Customer c, String field, String uid) {
        if ("facebookUID".equals(field)) {
            c.facebookUID = uid;
        } else {
            c.googleUID = uid;
        }
    }

    /**
     * The provider's user id in an OAuth token: the "sub" of its JWT payload; null for a token that
     * is not one.
     */
    private static String subject(String token) {
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length < 2) {
            return null;
        }
        try {
            String payload = parts[1].replace('+', '-').replace('/', '_').replace("=", "");
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(payload), StandardCharsets.UTF_8)).getAsJsonObject();
            return claims.has("sub") ? claims.get("sub").getAsString() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String digits(String phone) {
        String d = phone == null ? "" : phone.replaceAll("[^0-9]", "");
        return d.isEmpty() ? null : d;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    private static JsonObject message(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }

    private static String str(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static int integer(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsInt() : -1;
    }

    private static boolean bool(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() && o.get(name).getAsBoolean();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String read(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
