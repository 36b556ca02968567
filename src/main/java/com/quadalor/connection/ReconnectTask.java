/*
 * Runs on its own thread, started by ConnectionManager.reconnect(). It reads the saved host and
 * port lists, connects, configures the socket, hands the streams to the manager, starts the writer
 * and reader threads and queues a heartbeat.
 */
package com.quadalor.connection;

import android.content.Context;

import com.quadalor.KcApplication;
import com.quadalor.base.Logger;
import com.quadalor.base.NetworkUtil;
import com.quadalor.base.PrefsUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

class ReconnectTask implements Runnable {
	final ConnectionManager connection;

	ReconnectTask(ConnectionManager connection) {
		this.connection = connection;
	}
	public void run() {
		Socket socket          = null;
		InputStream inputStream=null;
		OutputStream outputStream=null;
		
		try {
			Logger.info("ConnectionService", "重新连接connect");
			String host = PrefsUtil.getString(KcApplication.getContext(), "jkey_tcp_host");	
			String port = PrefsUtil.getString(KcApplication.getContext(), "jkey_tcp_port");
			socket = connection.connect(host,port);
			// Assigned even when null, so a failed attempt leaves the manager without a socket and
			// a later reconnect() will try again.
			connection.socket = socket;
			if (socket != null) {
				Context context=KcApplication.getContext();
				// 网络类型 1 为 WiFi
				if(NetworkUtil.getNetworkType(context)==1){
					ConnectionManager.acquireWifiLock(context);
				}
				// A timeout of 0 makes reads block with no time limit; TCP_NODELAY sends small
				// packets without waiting to coalesce them.
				connection.socket.setSoTimeout(0);
				connection.socket.setTcpNoDelay(true);

				inputStream  = connection.socket.getInputStream();
				outputStream = connection.socket.getOutputStream();
				// The streams must be stored before the threads start, since PacketWriter writes
				// through connection.outputStream.
				connection.inputStream=inputStream;
				connection.outputStream=outputStream;
	
				connection.writer = new PacketWriter(connection);
				connection.reader = new PacketReaderThread(connection);
				
				connection.writer.start();
				connection.reader.start();

				// Queued only after the writer exists, because send() drops packets when there is
				// no writer.
				connection.sendHeartbeat();
			}else{
				Logger.info("DataPack", "重新拉去配置信息");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.verbose("ConnectionService", "TcpConnection  " + e.toString());
			connection.disconnect("connect连接发生异常");
		} finally {
			// Cleared on every path so a later reconnect() can start another task.
			connection.connecting = false;
		}
	}
}
