/*
 * Hands every check to Apache HttpClient's BrowserCompatHostnameVerifier, which compares the host
 * with the certificate's names and allows wildcard names.
 */
package com.quadalor.base;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;

// Accepts host names that match the server certificate.
public class CertificateHostnameVerifier implements HostnameVerifier {

	private final HostnameVerifier delegate = new BrowserCompatHostnameVerifier();

	@Override
	public boolean verify(String hostname, SSLSession session) {
		return delegate.verify(hostname, session);
	}

}
