/*
 * Provides network helpers: a one-packet system ping used to test reachability, plus a hostname
 * verifier and an X509 trust manager that both pass their decisions to the platform defaults.
 * installTrustManager puts that trust manager into the process-wide default socket factory for
 * HttpsURLConnection. The trust manager looks up the system manager once, when it is constructed.
 * If none is found, it rejects every certificate check and reports no accepted issuers.
 */
package com.velvirex.android.ltty4.utils;

import java.io.IOException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class NetStateUtil {

    private static HostnameVerifier defaultHostnameVerifier = new HostnameVerifier() {
        // Captured once so that installing this verifier as the default cannot recurse
        private final HostnameVerifier systemVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

        @Override
        public boolean verify(String s, SSLSession sslSession) {
            return systemVerifier.verify(s, sslSession);
        }
    };

    public static HostnameVerifier getHostnameVerifier() {
        return defaultHostnameVerifier;
    }

    /**
     * Checks certificates against the system trust store.
     */
    public static class MiTM implements TrustManager, X509TrustManager {
        private final X509TrustManager systemTrustManager;

        public MiTM() {
            systemTrustManager = findSystemTrustManager();
        }

        /**
         * Takes the first X509TrustManager from a default-algorithm factory initialised with a
         * null keystore, which loads the system trust store. It returns null if no such manager
         * exists or if setup throws.
         */
        private static X509TrustManager findSystemTrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public X509Certificate[] getAcceptedIssuers() {
            return systemTrustManager != null ? systemTrustManager.getAcceptedIssuers() : new X509Certificate[0];
        }

        public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
            if (systemTrustManager == null) {
                throw new CertificateException("No system trust manager");
            }
            systemTrustManager.checkClientTrusted(certs, authType);
        }

        public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
            if (systemTrustManager == null) {
                throw new CertificateException("No system trust manager");
            }
            systemTrustManager.checkServerTrusted(certs, authType);
        }
    }


    /**
     * Runs the system ping binary with one packet and a five-second wait, blocking until it exits;
     * exit code 0 means a reply arrived. Any exec failure or interruption leaves the result false,
     * and the process is destroyed in every case.
     */
    public static boolean ping(String ipAddress) {
        boolean isOK = false;
        Process process = null;
        try {
            String[] command = {"ping", "-c", "1", "-W", "5", ipAddress};
            process = Runtime.getRuntime().exec(command);
            isOK = process.waitFor() == 0;
        } catch (IOException e) {
        } catch (Exception e) {
        } finally {
            try {
                if (null != process) {
                    process.destroy();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return isOK;
    }


    /**
     * Replacing the default SSLSocketFactory affects HttpsURLConnection instances created after
     * this call. The null key managers and null random source let the context use its defaults.
     */
    public static void installTrustManager() throws Exception {
        TrustManager[] trustManagers = new TrustManager[]{new NetStateUtil.MiTM()};
        SSLContext sslContext = SSLContext.getInstance("SSL");
        sslContext.init(null, trustManagers, null);
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());

    }
}
