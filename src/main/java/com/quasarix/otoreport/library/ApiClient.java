/*
 * Builds an application/x-www-form-urlencoded body from the map, sends it in one POST with fixed
 * timeouts and parses the whole reply as a JSON object. Every failure, from encoding to parsing,
 * ends in the single catch and gives null. The connection is closed in every case.
 */
package com.quasarix.otoreport.library;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts string fields as a form and reads the reply as one JSON object.
 */
public class ApiClient {

    /**
     * Returns null when the request fails, the server answers with an error status or the reply
     * is not a JSON object. A null field value is sent as an empty string.
     */
    public JSONObject post(String url, HashMap<String, String> fields) {
        HttpURLConnection connection = null;
        try {
            StringBuilder body = new StringBuilder();
            // HashMap gives no fixed order, so the order of fields in the body can differ between
            // calls.
            for (Map.Entry<String, String> field : fields.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                String value = field.getValue() == null ? "" : field.getValue();
                body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
            // The body is encoded before connecting so that its byte length is known for
            // fixed-length streaming.
            byte[] data = body.toString().getBytes(StandardCharsets.UTF_8);
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Waits up to 15 seconds to connect and 30 seconds for each read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setFixedLengthStreamingMode(data.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data);
            }
            // Only 200 counts. Any other status, including other 2xx codes, returns null without
            // reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    reply.write(buffer, 0, n);
                }
            }
            // The reply must be a JSON object; a top-level array fails parsing and lands in the
            // catch.
            return new JSONObject(reply.toString("UTF-8"));
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
