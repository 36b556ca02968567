/*
 * Reads and discards a process's output lines on its own thread. Reading stops when the stream
 * ends or after setStopped(true).
 */
package com.quadalor.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/** Keeps reading a process's output so the process does not block on a full pipe. */
public class ProcessOutputDrainer extends Thread {
	Process process;
	/**
	 * volatile so a setStopped call from another thread is seen by this loop.
	 */
	volatile boolean stopped;

	public ProcessOutputDrainer(Process process) {
		this.process = process;
		this.stopped = false;
	}

	public void setStopped(boolean stopped) {
		this.stopped = stopped;
	}
	
	public void run() {
		try {
			if (process != null) {
				InputStream inputStream = process.getInputStream();
				InputStreamReader isr = new InputStreamReader(inputStream);
				BufferedReader br = new BufferedReader(isr);
	
				// The stop flag is checked only between lines; a readLine already blocked waits
				// until output or end of stream arrives.
				while (process != null && !this.stopped) {
					String line = br.readLine();
					// 读到流末尾时进程已结束
					if (line == null) {
						break;
					}
				}
	
				if (inputStream != null)
					inputStream.close();
				isr.close();
				br.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
