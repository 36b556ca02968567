/*
 * Apache HttpClient redirect handler that refuses every redirect, so the caller receives 3xx
 * responses as they are.
 */
package com.quadalor.base;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.RedirectHandler;
import org.apache.http.protocol.HttpContext;

// Never follows redirects.
public class NoRedirectHandler implements RedirectHandler {
        final HttpRequest owner;
        public NoRedirectHandler(HttpRequest httprequest) {
            owner = httprequest;
        }

        public URI getLocationURI(HttpResponse httpResponse, HttpContext httpcontext) {
            httpResponse.getStatusLine().getStatusCode();
            return null;
        }

		public boolean isRedirectRequested(HttpResponse response,
				HttpContext context) {
            // Returning false for every response means the client never asks getLocationURI for a
            // target.
            return false;
		}

    }
