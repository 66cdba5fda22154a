/*
 * X.509 trust manager that looks up the platform's default trust manager once, at construction,
 * and passes every client check, server check and accepted-issuer query straight to it.
 * Certificates are therefore accepted or rejected as the system trust store decides. The stored
 * factory and client references take no part in any check.
 */
package cn.uc.gamesdk.http;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {
    final TrustAllSocketFactory owner;
    final HttpsClient client;
    // 证书校验交给系统默认的信任管理器
    private final X509TrustManager systemTrustManager;

    TrustAllManager(TrustAllSocketFactory socketFactory,
            HttpsClient httpsClient) throws NoSuchAlgorithmException, KeyStoreException {
        this.owner = socketFactory;
        this.client = httpsClient;
        // Initialising the factory with a null KeyStore makes it use the system's default trust
        // store.
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        X509TrustManager found = null;
        // The first X509TrustManager found is kept; managers of other kinds that the factory
        // returns are skipped.
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                found = (X509TrustManager) manager;
                break;
            }
        }
        // Construction fails with KeyStoreException when there is no X.509 manager, so a built
        // instance never holds a null delegate.
        if (found == null) {
            throw new KeyStoreException("No X509TrustManager available");
        }
        this.systemTrustManager = found;
    }

    public void checkClientTrusted(
            X509Certificate[] chain, String authType) throws CertificateException {
        systemTrustManager.checkClientTrusted(chain, authType);
    }

    /**
     * A CertificateException from the delegate, for a chain it does not trust, propagates and
     * aborts the TLS handshake.
     */
    public void checkServerTrusted(
            X509Certificate[] chain, String authType) throws CertificateException {
        systemTrustManager.checkServerTrusted(chain, authType);
    }

    public X509Certificate[] getAcceptedIssuers() {
        return systemTrustManager.getAcceptedIssuers();
    }
}
