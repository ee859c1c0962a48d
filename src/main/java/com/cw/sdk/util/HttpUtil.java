/*
 * Minimal blocking HTTP client built on HttpURLConnection. get appends the URL-encoded params to
 * the URL, post sends them as a form body, and both return the response body as UTF-8 text. It
 * must be called off the main thread, as SdkContext and BindDialog do.
 */
package com.cw.sdk.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtil {
    public static String get(String url, Map<String, String> params) {
        return request(url + "?" + encode(params), null);
    }

    public static String post(String url, Map<String, String> params) {
        return request(url, encode(params));
    }

    /**
     * The answer's body, or null on any error.
     */
    private static String request(String url, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten-second limits, given in milliseconds, for connecting and for each read.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // A null form means GET; any non-null form, even an empty one, turns the request into
            // a POST with a body.
            if (form != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes("UTF-8"));
                }
            }
            // getInputStream throws for error statuses such as 404 or 500, so those responses also
            // come back as null.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies in 4 KB chunks until read reports the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                // Decodes as UTF-8 whatever charset the response declares.
                return body.toString("UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String encode(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        try {
            // Entries are joined with & in the map's iteration order; {a=1, b=x y} becomes
            // a=1&b=x+y.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
}
