package com.lorleren.servicehall.mvp.netconnect;

import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.net.ProxySelector;

/**
 * The device's DefaultHttpClient (Android's built-in Apache HTTP) routes through the system proxy
 * selector; the httpclient 4.5 jar that stands in for it here does not. This makes it do so, as on
 * the device, so the portal probe follows the JVM's http.proxyHost/http.proxyPort.
 */
@Implements(value = AbstractHttpClient.class, isInAndroidSdk = false)
public class ShadowDefaultHttpClient {
    @RealObject
    private AbstractHttpClient realClient;

    @Implementation
    protected HttpRoutePlanner createHttpRoutePlanner() {
        return new ProxySelectorRoutePlanner(realClient.getConnectionManager().getSchemeRegistry(),
                ProxySelector.getDefault());
    }
}
