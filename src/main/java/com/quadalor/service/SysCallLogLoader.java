/*
 * Loads the system call log on a background thread, records that it has been loaded, and then
 * notifies KcCoreService that loading is finished.
 */
package com.quadalor.service;

import android.content.Context;

import com.quadalor.base.PrefsUtil;

class SysCallLogLoader extends Thread {
    private final Context context;
    
    SysCallLogLoader(Context context) {
        this.context = context;
    }
    
    @Override
    public void run() {
    	KcCoreService.loadSystemCallLog(context);
		// 判断MEIZU机型系统通话记录读取如果为零就不执行
        if (KcCoreService.phoneModel.startsWith("meizu") || KcCoreService.phoneModel.startsWith("M9")||
        		KcCoreService.phoneModel.startsWith("MX")||KcCoreService.phoneModel.startsWith("M356")) {
		  // On these models the flag is set only when callGroups is not empty, so an empty load
		  // leaves it unset; the notification below still always runs.
		  if( KcCoreService.callGroups.size() > 0) {
				PrefsUtil.putBoolean(context, "LoadedSysCallLog", true);
		  }
        } else {
        	PrefsUtil.putBoolean(context, "LoadedSysCallLog", true);
        }
        KcCoreService.notifyCallLogLoaded(context);
    }
}
