/*
 * Builds one process-wide TLS socket factory. Server checks go to the platform's internal
 * TrustManagerImpl, which is built over a device CA keystore and wrapped so that each rejected
 * chain is logged before the error is passed on. getInstance lazily creates the single shared
 * provider. getSocketFactory builds the SSLContext and factory on first use and then returns the
 * cached factory. When no keystore or TrustManagerImpl class is available, the context uses the
 * default trust managers.
 */
package com.kuaishou.weapon.util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class TlsSocketProvider {
    /**
     * Created on the first getInstance call; the synchronized method keeps two threads from
     * creating separate instances.
     */
    public static TlsSocketProvider instance;
    public SSLContext sslContext;
    public SSLSocketFactory socketFactory;

    public static synchronized TlsSocketProvider getInstance() {
        if (instance == null) {
            instance = new TlsSocketProvider();
        }
        return instance;
    }

    public SSLSocketFactory getSocketFactory() {
        if (this.socketFactory == null) {
            KeyStore trustStore = null;
            try {
                // AndroidCAStore is Android's keystore of installed CA certificates, and loading
                // it with a null stream and password fills it from the platform.
                trustStore = KeyStore.getInstance("AndroidCAStore");
                trustStore.load(null, null);
            } catch (Throwable e) {
                try {
                    // Falls back to the truststore file named by the standard JSSE system
                    // properties; any failure here is swallowed, and trustStore keeps whatever was
                    // assigned before it.
                    String trustStorePath = System.getProperty("javax.net.ssl.trustStore");
                    String trustStorePassword = System.getProperty("javax.net.ssl.trustStorePassword");
                    char[] password = trustStorePassword == null ? null : trustStorePassword.toCharArray();
                    trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                    InputStream input = new BufferedInputStream(new FileInputStream(trustStorePath));
                    trustStore.load(input, password);
                    input.close();
                } catch (Throwable ignored) {
                }
            }
            try {
                final X509TrustManager delegate;
                if (trustStore != null) {
                    Class<?> clz;
                    try {
                        // The Conscrypt class is tried first and the Harmony class only if it
                        // cannot be found; each is looked up by name and built through a
                        // constructor that takes the KeyStore.
                        clz = Class.forName("com.android.org.conscrypt.TrustManagerImpl");
                    } catch (Throwable e) {
                        ErrorLogger.log(e);
                        clz = null;
                    }
                    if (clz == null) {
                        try {
                            clz = Class.forName("org.apache.harmony.xnet.provider.jsse.TrustManagerImpl");
                        } catch (Throwable e) {
                            ErrorLogger.log(e);
                        }
                    }
                    if (clz != null) {
                        delegate = (X509TrustManager) clz.getDeclaredConstructor(KeyStore.class).newInstance(trustStore);
                    } else {
                        delegate = null;
                    }
                } else {
                    delegate = null;
                }
                this.sslContext = SSLContext.getInstance("TLS");
                // The wrapper forwards every call to the delegate unchanged and only adds logging
                // of a server certificate rejection before rethrowing it, so handshakes still
                // succeed or fail exactly as the delegate decides.
                if (delegate != null) {
                    this.sslContext.init(null, new TrustManager[]{new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                            delegate.checkClientTrusted(chain, authType);
                        }

                        @Override
                        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                            try {
                                delegate.checkServerTrusted(chain, authType);
                            } catch (CertificateException e) {
                                ErrorLogger.log(e);
                                throw e;
                            }
                        }

                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            return delegate.getAcceptedIssuers();
                        }
                    }}, new SecureRandom());
                } else {
                    // use the platform's default trust managers
                    this.sslContext.init(null, null, new SecureRandom());
                }
                this.socketFactory = this.sslContext.getSocketFactory();
            } catch (Exception e) {
                // the factory stays unset, so a later call tries again
            }
        }
        return this.socketFactory;
    }
}
