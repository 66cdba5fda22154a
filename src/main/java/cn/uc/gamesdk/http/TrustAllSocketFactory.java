/*
 * Apache socket factory that makes TLS sockets from its own SSLContext, initialised with a
 * TrustAllManager. Connection code asks it either for an unconnected SSL socket or for one layered
 * over an existing connection, as when tunnelling through a proxy. Only the layered form also runs
 * the factory's hostname verifier.
 */
package cn.uc.gamesdk.http;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

class TrustAllSocketFactory extends SSLSocketFactory {
    SSLContext sslContext;
    final HttpsClient client;

    public TrustAllSocketFactory(HttpsClient httpsClient,
            KeyStore keyStore)
            throws KeyManagementException, KeyStoreException,
            NoSuchAlgorithmException, UnrecoverableKeyException {
        // The superclass builds its own context from keyStore, but both createSocket overrides
        // below use sslContext instead.
        super(keyStore);
        this.sslContext = SSLContext.getInstance("TLS");
        this.client = httpsClient;
        TrustAllManager trustManager = new TrustAllManager(
                this, httpsClient);
        // Null key managers and a null random source fall back to the provider defaults; trust
        // decisions come only from the TrustAllManager.
        this.sslContext.init(null,
                new TrustManager[] { trustManager }, null);
    }

    public Socket createSocket() throws IOException {
        return this.sslContext.getSocketFactory().createSocket();
    }

    public Socket createSocket(Socket socket, String host,
            int port, boolean autoClose) throws IOException {
        SSLSocket sslSocket = (SSLSocket) this.sslContext
                .getSocketFactory()
                .createSocket(socket, host, port, autoClose);
        // The socket is checked against host before it is returned; a mismatch throws, and the
        // caller never receives the socket.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }
}
