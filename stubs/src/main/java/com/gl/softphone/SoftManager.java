/*
 * Stand-in for com.gl.softphone.SoftManager, the facade of the native SIP + WebRTC engine that the
 * VoIP call screen (IncallActivity) drives. No engine is left, so this one simulates it on a timer
 * thread and raises the callbacks the screen handles:
 *   sm_register  -> callBack(1, 200, ...)            registration succeeds
 *   sm_call      -> callState(3, 0, number, 180)     the far end rings,
 *                   then callState(3, 0, number, 200) and answers
 *   sm_handupCall ends the call (the screen that hangs up has already ended it itself: no callback).
 * Test hooks: remoteHangup() (the far end hangs up: callState(5, seconds, number, 1)),
 * failCall(code) (the network answers a SIP error: callState(3, 0, number, code)), and the getters.
 * Listeners are the objects passed to addListener; each callback goes to those that implement
 * its interface (CallBackListener, CallStateListener, LogStateListener).
 */
package com.gl.softphone;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

public class SoftManager {

    /** Milliseconds between the simulated steps (registration answer, ringing, answer). */
    public static long stepMillis = 500;

    private static SoftManager instance;

    private final List<Object> listeners = new CopyOnWriteArrayList<Object>();
    private final List<SimulatedEvent> pending = new ArrayList<SimulatedEvent>();
    private final StringBuilder sentDtmf = new StringBuilder();
    private Timer timer;
    private boolean initialised = false;
    private String registeredId = null;
    private String callee = null;
    private long connectedAt = 0;
    private boolean micMuted = false;

    public static synchronized SoftManager getInstance() {
        if (instance == null) {
            instance = new SoftManager();
        }
        return instance;
    }

    public void addListener(Object listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Object listener) {
        listeners.remove(listener);
    }

    public synchronized int sm_spInit(Object context, String os, String brand, String version) {
        initialised = true;
        return 0;
    }

    public synchronized int sm_register(String server, String id, String md5Password, String display, boolean keepAlive) {
        registeredId = id;
        schedule(SimulatedEvent.REGISTERED, 1);
        return 0;
    }

    public synchronized int sm_call(String number) {
        cancelPending();
        callee = number;
        connectedAt = 0;
        sentDtmf.setLength(0);
        if (registeredId == null) {
            schedule(SimulatedEvent.REFUSED, 1);
        } else {
            schedule(SimulatedEvent.RINGING, 1);
            schedule(SimulatedEvent.ANSWERED, 2);
        }
        return 0;
    }

    public synchronized int sm_sendDTMF(char digit) {
        if (callee != null) {
            sentDtmf.append(digit);
        }
        return 0;
    }

    public synchronized int sm_muteMic(boolean mute) {
        micMuted = mute;
        return 0;
    }

    public synchronized int sm_handupCall() {
        cancelPending();
        callee = null;
        connectedAt = 0;
        return 0;
    }

    public synchronized int sm_spDestroy() {
        sm_handupCall();
        registeredId = null;
        initialised = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        pending.clear();
        return 0;
    }

    /** Test hook: the far end hangs up the current call. */
    public void remoteHangup() {
        String cid;
        int seconds;
        synchronized (this) {
            if (callee == null) {
                return;
            }
            cid = callee;
            seconds = getCallDuration();
            sm_handupCall();
        }
        fireCallState(5, seconds, cid, 1);
    }

    /** Test hook: the call attempt ends with a SIP error code (402 no balance, 486 busy, ...). */
    public void failCall(int sipCode) {
        String cid;
        synchronized (this) {
            if (callee == null) {
                return;
            }
            cid = callee;
            sm_handupCall();
        }
        fireCallState(3, 0, cid, sipCode);
    }

    public synchronized boolean isInitialised() {
        return initialised;
    }

    public synchronized boolean isRegistered() {
        return registeredId != null;
    }

    /** The number of the current call, null when there is none. */
    public synchronized String getCallee() {
        return callee;
    }

    public synchronized boolean isConnected() {
        return connectedAt > 0;
    }

    /** Whole seconds since the call was answered, 0 while it is not connected. */
    public synchronized int getCallDuration() {
        return connectedAt > 0 ? (int) ((System.currentTimeMillis() - connectedAt) / 1000) : 0;
    }

    public synchronized boolean isMicMuted() {
        return micMuted;
    }

    public synchronized String getSentDtmf() {
        return sentDtmf.toString();
    }

    /** Runs one simulated step on the timer thread; events of an ended call are dropped. */
    void step(SimulatedEvent event) {
        String cid;
        synchronized (this) {
            if (!pending.remove(event)) {
                return;
            }
            cid = callee;
            if (event.kind == SimulatedEvent.ANSWERED) {
                connectedAt = System.currentTimeMillis();
            } else if (event.kind == SimulatedEvent.REFUSED) {
                callee = null;
            }
        }
        switch (event.kind) {
            case SimulatedEvent.REGISTERED:
                fireCallBack(1, 200, "registered");
                break;
            case SimulatedEvent.RINGING:
                fireCallState(3, 0, cid, 180);
                break;
            case SimulatedEvent.ANSWERED:
                fireCallState(3, 0, cid, 200);
                break;
            case SimulatedEvent.REFUSED:
                fireCallState(3, 0, cid, 403);
                break;
            default:
                break;
        }
    }

    private void schedule(int kind, int steps) {
        if (timer == null) {
            timer = new Timer("SoftManager", true);
        }
        SimulatedEvent event = new SimulatedEvent(this, kind);
        pending.add(event);
        timer.schedule(event, stepMillis * steps);
    }

    private void cancelPending() {
        for (int i = pending.size() - 1; i >= 0; i--) {
            SimulatedEvent event = pending.get(i);
            if (event.kind != SimulatedEvent.REGISTERED) {
                event.cancel();
                pending.remove(i);
            }
        }
    }

    private void fireCallBack(int type, int code, String message) {
        for (Object listener : listeners) {
            if (listener instanceof CallBackListener) {
                ((CallBackListener) listener).callBack(type, code, message);
            }
        }
    }

    private void fireCallState(int state, int duration, String cid, int code) {
        for (Object listener : listeners) {
            if (listener instanceof CallStateListener) {
                ((CallStateListener) listener).callState(state, duration, cid, code);
            }
        }
    }
}
