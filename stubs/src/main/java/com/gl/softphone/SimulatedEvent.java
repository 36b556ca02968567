/*
 * Part of the SoftManager stand-in (the simulated VoIP engine): one scheduled engine step.
 */
package com.gl.softphone;

import java.util.TimerTask;

class SimulatedEvent extends TimerTask {
    static final int REGISTERED = 1;
    static final int RINGING = 2;
    static final int ANSWERED = 3;
    static final int REFUSED = 4;

    final SoftManager engine;
    final int kind;

    SimulatedEvent(SoftManager engine, int kind) {
        this.engine = engine;
        this.kind = kind;
    }

    @Override
    public void run() {
        engine.step(this);
    }
}
