/*
 * Uploads a stream to object storage with one plain HTTP PUT per call, opening and closing its own
 * connection each time.
 */
package com.evrifen.mychain.baas.tool.restclient.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Object storage upload: PUTs the bytes to {endpoint}/{key}.
 */
public class OssUtil {
    private final String endpoint;

    public OssUtil(String endpoint) {
        this.endpoint = endpoint;
    }

    public void upload2Oss(String key, InputStream in) throws IOException {
        // The key is appended without URL encoding, so it must already be a valid path.
        HttpURLConnection connection = (HttpURLConnection) new URL(endpoint + "/" + key).openConnection();
        try {
            connection.setRequestMethod("PUT");
            // Without doOutput, the getOutputStream call below throws.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                // The input is read to its end but not closed; the caller still owns it.
                in.transferTo(out);
            }
            // Reading the code completes the exchange; only 2xx passes, so 204 succeeds and 301
            // fails.
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("upload of " + key + " failed with HTTP " + code);
            }
        } finally {
            // Runs on success and on failure alike, so no connection is left open.
            connection.disconnect();
        }
    }
}
