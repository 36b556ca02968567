/*
 * Wraps one HttpURLConnection per post call. It picks a direct or HTTP-proxy connection, writes
 * the whole body, reads the full response as UTF-8 and always disconnects. The proxy settings can
 * be changed between calls.
 */
package com.quadalor.base;

import com.quadalor.connection.StreamUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

/**
 * 简单的 HTTP POST 请求：不跟随重定向，可设置代理（主机为 null 或端口为 -1 时不用代理）
 */
public class HttpRequest {
    final String url;
    private String proxyHost;
    private int proxyPort = -1;

    public HttpRequest(String url) {
        this.url = url;
    }

    public void setProxyHost(String host) {
        proxyHost = host;
    }

    public void setProxyPort(int port) {
        proxyPort = port;
    }

    /** 提交数据，返回响应内容 */
    public String post(byte[] data) throws IOException {
        HttpURLConnection conn;
        if (proxyHost != null && proxyPort != -1) {
            conn = (HttpURLConnection) new URL(url).openConnection(new Proxy(Proxy.Type.HTTP,
                    new InetSocketAddress(proxyHost, proxyPort)));
        } else {
            conn = (HttpURLConnection) new URL(url).openConnection();
        }
        try {
            conn.setInstanceFollowRedirects(false);
            // Each phase waits 20000 ms, so a stalled server fails the call with an IOException
            // after about 20 seconds per phase.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write(data);
            out.close();
            // getInputStream throws IOException for status codes of 400 and above, so error
            // responses surface as exceptions rather than text; because redirects are off, a 3xx
            // response is not followed.
            return new String(StreamUtil.readAll(conn.getInputStream()), "utf-8");
        } finally {
            conn.disconnect();
        }
    }
}
