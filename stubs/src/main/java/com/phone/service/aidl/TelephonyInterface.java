/*
 * Stand-in for the hidden telephony service interface (an ITelephony-style AIDL interface) that
 * the callback call screen reaches through ServiceManager.getService("phone"). Only the hang-up
 * call the app makes is declared.
 */
package com.phone.service.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface TelephonyInterface extends IInterface {

    /** Ends the current phone call; false when the service did not end one. */
    boolean endCall() throws RemoteException;
}
