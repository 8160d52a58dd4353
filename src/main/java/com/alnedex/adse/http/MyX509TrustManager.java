package com.alnedex.adse.http;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * HTTPS 证书校验：交给系统默认的 X509TrustManager
 */
public class MyX509TrustManager implements X509TrustManager {

	private final X509TrustManager defaultTrustManager;

	public MyX509TrustManager() throws NoSuchAlgorithmException {
		// 使用系统默认的证书校验
		X509TrustManager found = null;
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the platform's default trusted CA store.
			factory.init((KeyStore) null);
			// The first X509TrustManager returned is the one used for every check.
			for (TrustManager tm : factory.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					found = (X509TrustManager) tm;
					break;
				}
			}
		} catch (KeyStoreException e) {
			// KeyStoreException is rewrapped so callers only have to handle
			// NoSuchAlgorithmException.
			throw new NoSuchAlgorithmException(e);
		}
		// Construction fails here so the class never holds a null delegate.
		if (found == null) {
			throw new NoSuchAlgorithmException("no default X509TrustManager");
		}
		defaultTrustManager = found;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		defaultTrustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		defaultTrustManager.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return defaultTrustManager.getAcceptedIssuers();
	}
}
