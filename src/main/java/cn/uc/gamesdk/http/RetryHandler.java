/*
 * Retry policy for the HTTP client. A failed request is retried only when the server sent no
 * response and fewer attempts than the owning client's maxRetries have been made; every other
 * failure stops at once.
 */
package cn.uc.gamesdk.http;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

class RetryHandler implements HttpRequestRetryHandler {
    final HttpsClient owner;

    RetryHandler(HttpsClient httpsClient) {
        this.owner = httpsClient;
    }

    public boolean retryRequest(IOException exception,
            int executionCount, HttpContext context) {
        boolean b = false;
        // executionCount counts the attempts made so far. With maxRetries 3, failures on attempts
        // 1 and 2 may retry, and a failure on the third may not.
        if (executionCount >= owner.maxRetries) {
            b = false;
        } else if ((exception instanceof NoHttpResponseException)) {
            b = true;
        } else if ((exception instanceof SSLHandshakeException)) {
            b = false;
        }
        return b;
    }

}
