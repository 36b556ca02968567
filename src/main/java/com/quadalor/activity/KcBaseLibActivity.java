/*
 * Lowest base activity: it keeps the activity's own context, creates a BaseLibHandler in onCreate,
 * and holds two receiver slots. Each slot holds at most one registered receiver; the unregister
 * methods clear a slot after unregistering, so repeat calls do nothing. By default a received
 * broadcast frees its slot before its "msg" extra is logged, which makes each request one-shot,
 * and onDestroy clears both slots.
 */
package com.quadalor.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.quadalor.KcApplication;
import com.quadalor.base.Logger;
import com.quadalor.service.KcCoreService;

public class KcBaseLibActivity extends Activity {
    protected KcCoreService kcCoreService;
    /**
     * Set by subclasses just before they register it; null whenever no reply is awaited.
     */
    protected KcBroadcastReceiver kcBroadcastReceiver;
    protected TraceOrderReceiver traceOrderReceiver;
    private final String TAG = "KcBaseLibActivity";
    public Context mContext;
    public BaseLibHandler mBaseHandler;

    public KcBaseLibActivity() {
        super();
        // Set in the constructor so it is already available before onCreate runs.
        mContext = this;
    }

    /**
     * 获取 KcApplication 应用
     */
    public KcApplication getKcApplication() {
        // Casts the application object; this throws ClassCastException if the app's Application
        // class is not KcApplication.
        return (KcApplication) this.getApplicationContext();
    }

    /**
     * 处理消息
     */
    protected void handleBaseMessage(Message msg) {
    }

    /**
     * 处理KcBroadcastReceiver监听到的广播信息
     *
     * @param context
     * @param intent  广播 Intent，其中 msg 为返回信息
     */
    protected void handleKcBroadcast(Context context, Intent intent) {
        // Unregisters first, so later broadcasts with the same action are ignored; an override
        // that skips super keeps the receiver registered until onDestroy.
        unregisterKcBroadcast();
        String msgReturn = intent.getStringExtra("msg");
        Logger.info(TAG, msgReturn);
    }

    /**
     * 处理traceOrderReceiver监听到的广播信息
     *
     * @param context
     * @param intent  广播 Intent，其中 msg 为返回信息
     */
    protected void handleKcBroadcast_toTraceOrder(Context context, Intent intent) {
        this.unregisterKcBroadcast_toTraceOrder();
        String msgReturn = intent.getStringExtra("msg");
        Logger.info(TAG, msgReturn);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so it is null before then and subclasses must call super.onCreate
        // before using it.
        mBaseHandler = new BaseLibHandler(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases receivers that never got a reply.
        unregisterKcBroadcast();
        unregisterKcBroadcast_toTraceOrder();
    }

    /**
     * 注销 KcBroadcastReceiver
     */
    protected void unregisterKcBroadcast() {
        // Registration throws IllegalArgumentException on unregistering a receiver twice; the null
        // check and the reset below prevent that.
        if (kcBroadcastReceiver != null) {
            this.unregisterReceiver(kcBroadcastReceiver);
            kcBroadcastReceiver = null;
        }
    }

    /**
     * 注销 traceOrderReceiver
     */
    protected void unregisterKcBroadcast_toTraceOrder() {
        if (traceOrderReceiver != null) {
            this.unregisterReceiver(traceOrderReceiver);
            traceOrderReceiver = null;
        }
    }

    /**
     * 广播接收者
     */
    public class KcBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Being an inner class, it calls the enclosing activity's method, so a subclass
            // override decides how the reply is handled.
            handleKcBroadcast(context, intent);
        }
    }
}
