/*
 * Runs a shell command with a time limit, draining its output on one thread and waiting on it from
 * another.
 */
package com.quadalor.util;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public class ProcessRunner {
	public static int runWithTimeout(String command, long timeoutMillis) throws IOException, InterruptedException, TimeoutException {

		Process p = Runtime.getRuntime().exec(command);
		new ProcessOutputDrainer(p).start();
		ProcessWaiter pw = new ProcessWaiter(p);
		pw.start();

		try {
			// Thread.join(0) waits without limit, so a timeout of 0 never throws TimeoutException.
			pw.join(timeoutMillis);
			if(pw.exitCode == null)
				throw new TimeoutException();
			return pw.exitCode.intValue();
		} catch (InterruptedException ex) {
			pw.interrupt();
			Thread.currentThread().interrupt();
			throw ex;
		} finally {
			// Runs on every path, so the process is ended after success, timeout or interrupt.
			p.destroy();
		}
	}
}
