package com.sellarel.jlimomapprototype.utils.network;

import com.sellarel.jlimomapprototype.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class NetworkUtils {

    private static final String TAG = NetworkUtils.class.getSimpleName();

    /**
     * Status code and body of an HTTP response.
     */
    public static class HttpNetworkResponse {
        private final int responseCode;
        private final String response;

        HttpNetworkResponse(int responseCode, String response) {
            this.responseCode = responseCode;
            this.response = response;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public String getResponse() {
            return response;
        }
    }

    /**
     * Posts body to urlString and reads the whole answer; the timeout (ms) applies to connecting and
     * to each read.
     *
     * @param isJson      true - the body is JSON (the only body sent)
     * @param debugSource who sends the request, for the log; may be null
     * @throws IOException when the server cannot be reached or stops answering (SocketTimeoutException)
     */
    public static HttpNetworkResponse sendPost(String urlString, String body, int timeout, boolean isJson, String debugSource) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(urlString).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            connection.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = connection.getOutputStream();
            out.write(bytes);
            out.close();

            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String response = in == null ? "" : readAll(in);
            if (debugSource != null) {
                Logger.print(TAG, "Source = " + debugSource + " response " + code);
            }
            return new HttpNetworkResponse(code, response);
        } finally {
            connection.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }
}
