/*
 * Ends the current phone call through the system "phone" service binder. The binder is reached by
 * reflection on android.os.ServiceManager and wrapped with TelephonyInterfaceStub.
 */
package com.quadalor.activity.phone;

import android.content.Context;
import android.os.IBinder;

import com.phone.service.aidl.TelephonyInterface;
import com.phone.service.aidl.TelephonyInterfaceStub;

import java.lang.reflect.Method;

/**
 * 挂断电话
 */
class PhoneCallHelper {

	/**
	 * Hangs up through the phone service binder, reached the same way as in
	 * KcCallScreenActivity.registerPhoneListener. Failures are thrown to the caller.
	 */
	static void endCall(Context context) throws Exception {
		Class<?> serviceManager = Class.forName("android.os.ServiceManager");
		Method getService = serviceManager.getMethod("getService", String.class);
		// invoke on a static method takes null as the receiver. A missing class or method, or a
		// failing invoke, surfaces as an exception to the caller.
		TelephonyInterface phone = TelephonyInterfaceStub.asInterface((IBinder) getService.invoke(null, "phone"));
		// If asInterface gives null, nothing is ended and no error is raised.
		if (phone != null) {
			phone.endCall();
		}
	}
}
