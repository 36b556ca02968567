/*
 * Holds the server host and port for one running app and builds addresses from them. The host and
 * port are read from preferences once, when the instance is built, and after that only the setters
 * change them. The login port, by contrast, is read from preferences on every getUrlLogin call.
 */
package com.quadalor.base;

import android.content.Context;

/**
 * 服务器地址选择：主机取自配置 UriPrefixVice，端口取自 UriPrefixPort（未设置时用端口号 setPortCode），
 * 接入点检测时由 setUriPrefixVice/setUriPrefixPort 切换。登录走 HTTPS，同一主机，端口取自配置
 * UriPrefixLoginPort（未设置时为 HTTPS 默认端口）。
 */
public class ActionManager {

    /** HTTPS 登录端口的配置键 */
    public static final String LOGIN_PORT_KEY = "UriPrefixLoginPort";

    private static ActionManager instance;

    final Context context;
    private String uriPrefixVice;
    private String uriPrefixPort;
    private String portCode = "";
    private String prefetchNumber = "";

    ActionManager(Context context) {
        this.context = context;
        uriPrefixVice = PrefsUtil.getString(context, "UriPrefixVice");
        uriPrefixPort = PrefsUtil.getString(context, "UriPrefixPort");
    }

    /** 每个运行中的应用一个实例 */
    public static synchronized ActionManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A new instance is built whenever the application context differs, which also rereads the
        // saved host and port.
        if (instance == null || instance.context != app) {
            instance = new ActionManager(app);
        }
        return instance;
    }

    public void setUriPrefixVice(String host) {
        uriPrefixVice = host;
    }

    public void setUriPrefixPort(String port) {
        uriPrefixPort = port;
    }

    /** 默认端口号 */
    public void setPortCode(String portCode) {
        this.portCode = portCode;
    }

    /** 预取号 */
    public void setPrefetchNumber(String number) {
        prefetchNumber = number;
    }

    /** 接口服务器 host:port */
    public String getServerAddress() {
        // A saved port wins over the port code. With no saved port and code 8080 the result is
        // host:8080, and with neither it is the bare host.
        String port = uriPrefixPort.length() > 0 ? uriPrefixPort : portCode;
        return port.length() > 0 ? uriPrefixVice + ":" + port : uriPrefixVice;
    }

    /** HTTPS 登录服务器 host[:port] */
    public String getUrlLogin() {
        String port = PrefsUtil.getString(context, LOGIN_PORT_KEY);
        return port.length() > 0 ? uriPrefixVice + ":" + port : uriPrefixVice;
    }
}
