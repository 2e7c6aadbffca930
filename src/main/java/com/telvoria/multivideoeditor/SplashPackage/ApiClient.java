package com.telvoria.multivideoeditor.SplashPackage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the app-list server for a path over HTTP. The answer is reported before request returns.
 */
public class ApiClient {
    /** The server's address: the stub server on this machine unless set otherwise. */
    public static String baseUrl = System.getProperty("apiclient.baseUrl", "http://localhost:8642/");

    public interface ResponseListener {
        void onResponse(int status, String body);

        void onError(int status, String message);
    }

    /**
     * Reports onResponse for a 2xx answer, otherwise onError with the status, or -1 when no
     * answer came. query is appended to the path as it stands; useCaches lets HTTP caches answer.
     */
    public static void request(String query, String path, boolean useCaches, ResponseListener listener) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path + query).openConnection();
            connection.setUseCaches(useCaches);
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                listener.onError(status, connection.getResponseMessage());
                return;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            listener.onResponse(status, body.toString("UTF-8"));
        } catch (IOException e) {
            listener.onError(-1, e.toString());
        }
    }
}
