package com.briderix.lignite.utilities.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends the account server's GET requests.
 * <p>
 * When the system property {@code lignite.account.server} is set (for example
 * {@code http://127.0.0.1:45678}), it replaces the scheme, host and port of every URL and the path
 * is kept; unset, the URL is used as written.
 */
public class HttpClient {
    private static final int TIMEOUT_MS = 5000;

    /**
     * Sends the parameters URL-encoded as the query string and returns the response body, or the
     * literal "error" when the request fails or the status is not 2xx.
     */
    public static String request(String url, Map<?, ?> params) {
        try {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                query.append(query.length() == 0 ? "" : "&")
                        .append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            URL target = new URL(url);
            String server = System.getProperty("lignite.account.server");
            if (server != null) {
                target = new URL(server + target.getPath());
            }
            target = new URL(target + "?" + query);

            HttpURLConnection connection = (HttpURLConnection) target.openConnection();
            try {
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                int code = connection.getResponseCode();
                if (code < 200 || code > 299) {
                    return "error";
                }
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                    return out.toString(StandardCharsets.UTF_8.name());
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return "error";
        }
    }
}
