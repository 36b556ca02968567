/*
 * Process-wide crash reporter. init stores a device string and installs the singleton as the
 * default uncaught-exception handler, keeping the handler that was there before. When a thread
 * dies, handleCrash prints the exception and every stack frame, then sends them as one text block
 * through KcCoreService.reportStatistics. Control then passes to the saved handler, or, when none
 * was saved, the process sleeps three seconds and kills itself. init must run before any crash, or
 * deviceInfo and the chaining are unset.
 */
package com.quadalor;

import android.content.Context;
import android.os.Build;

import com.quadalor.service.KcCoreService;

import java.lang.Thread.UncaughtExceptionHandler;

public class CrashHandler implements UncaughtExceptionHandler {
    public static final String TAG = "CrashHandler";

    // 系统默认的UncaughtException处理类
    private UncaughtExceptionHandler defaultHandler;
    // CrashHandler实例
    private static CrashHandler instance;
    // 设备信息
    private String deviceInfo;

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        // Lazy creation with no locking; KcApplication.onCreate makes the first call.
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public static void uploadCrash(String params, String type) {
        Context mContext = KcApplication.getContext();
        String apver = Build.VERSION.RELEASE + "";
        if (apver.length() > 3)
            apver = apver.substring(0, 3);
        KcCoreService.reportStatistics(params, "program _crashes", mContext);
    }

    private boolean handleCrash(Throwable ex) {
        if (ex != null) {
            StackTraceElement[] stackTrace = ex.getStackTrace();
            StringBuffer crashStr = new StringBuffer();
            crashStr.append("device\ufffd\ufffd" + deviceInfo + "\n");
            crashStr.append("error_head:" + ex.toString() + "\n");
            System.out.println("ERROR_HEAD:" + ex.toString());

            for (int i = 0; i < stackTrace.length; i++) {
                System.out.println("ERROR:" + stackTrace[i]);
                crashStr.append(stackTrace[i] + "\n");
            }
            uploadCrash(crashStr.toString(), "error");
            // Both branches return false, so uncaughtException never takes its own kill path while
            // a previous default handler exists.
            return false;
        }
        return false;
    }

    public void init(Context ctx, String info) {
        deviceInfo = info;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (!handleCrash(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // 等待3秒后结束进程
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Killing the process and then calling exit ends the app even if other threads are
            // still running.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }

    }
}
