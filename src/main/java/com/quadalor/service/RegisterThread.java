/*
 * Tries to log in from an encrypted account file. It reads the file "mm", decrypts it with a fixed
 * key, cuts out the id and password, and on a successful login broadcasts the success action and
 * stops. Any other outcome, including an exception, falls through to operator detection and a
 * background notice sync. isPolling is set at the start and cleared on both exits.
 */
package com.quadalor.service;

import android.content.Intent;

import com.quadalor.base.Logger;
import com.quadalor.util.CryptUtil;
import com.quadalor.util.KcUtil;

/**
 * 注册线程
 * 
 */
class RegisterThread extends Thread {

    final KcCoreService service;

    RegisterThread(KcCoreService service) {
        this.service = service;
    }

    public void run() {
        //检测是否有"mm"这个文件存在
        service.isPolling = true;
        try {
            String ret = null;

            ret = KcCoreService.readAccountFile(service.context, "mm");

            String key = "MM_FILE_KEY_PLACEHOLDER";
            ret = CryptUtil.decryptHex(ret, key);
            // A null or empty decryption result, like a false login result, leads to the fallback
            // steps after the try.
            if (ret != null && ret.length() > 0) {
                //发送Intent         
                int sidx = ret.indexOf("账号:");
                int idx = ret.indexOf("密码:");
                // The id runs from three characters after the first label to one character before
                // the second. The password runs from three characters after the second label up
                // to, but not including, the last character. For example, "账号:123 密码:abc;" gives
                // id "123" and password "abc".
                String kcId = ret.substring(sidx + 3, idx - 1);
                String pwd = ret.substring(idx + 3, ret.length() - 1);
                Logger.info("KcCoreService", "kcId=" + kcId);
                boolean bol = service.loginAndSave(kcId, pwd);
                Logger.info("KcCoreService", "bol=" + bol);
                if (bol) {
                    Intent intent = new Intent("com.kc.succeed_register");
                    intent.putExtra("packname", service.context.getPackageName());
                    service.sendBroadcast(intent);
                    service.isPolling = false;
                    return;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        service.detectOperator();

        KcUtil.syncNoticesInBackground(service.context);
        service.isPolling = false;
    }

}
