/*
 * Hostname verifier that forwards each of its four verify overloads unchanged to the library's
 * browser-compatible verifier, so every check passes or fails exactly as that verifier decides.
 * The stored client reference takes no part in any check.
 */
package cn.uc.gamesdk.http;

import java.io.IOException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;

class AllowAllHostnameVerifier implements X509HostnameVerifier {
    // 主机名校验交给标准的浏览器兼容校验
    private static final X509HostnameVerifier DELEGATE = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;

    final HttpsClient owner;

    AllowAllHostnameVerifier(HttpsClient httpsClient) {
        this.owner = httpsClient;
    }

    public boolean verify(String host, SSLSession session) {
        return DELEGATE.verify(host, session);
    }

    /**
     * This void form reports a mismatch only by throwing. It is the overload a socket factory's
     * layered createSocket calls on a freshly wrapped socket.
     */
    public void verify(String host,
            SSLSocket socket) throws IOException {
        DELEGATE.verify(host, socket);
    }

    public void verify(String host, String[] commonNames,
            String[] subjectAlts) throws SSLException {
        DELEGATE.verify(host, commonNames, subjectAlts);
    }

    public void verify(String host,
            X509Certificate certificate) throws SSLException {
        DELEGATE.verify(host, certificate);
    }

}
