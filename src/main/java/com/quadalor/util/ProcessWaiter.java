/*
 * Waits for the process on its own thread; exitCode stays null if interrupted.
 */
package com.quadalor.util;

class ProcessWaiter extends Thread {
	private final Process process;
	Integer exitCode;

	ProcessWaiter(Process process) {
		this.process = process;
	}

	public void run() {
		try {
			exitCode = process.waitFor();
		} catch (InterruptedException ignore) {
			return;
		}
	}
}
