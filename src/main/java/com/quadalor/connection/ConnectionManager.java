/*
 * Manages one TCP connection to a server. It tries comma-separated host and port lists, remembers
 * which entry worked, and owns the reader and writer threads along with their streams. reconnect()
 * starts a ReconnectTask, which calls connect() and wires up the streams and threads; disconnect()
 * tears all of it down. The static send and receive times are shared with PacketWriter and
 * checkTimeout, which uses them to detect a silent server.
 */
package com.quadalor.connection;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.quadalor.KcApplication;
import com.quadalor.base.Logger;
import com.quadalor.base.PrefsUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class ConnectionManager {
	public static final long NO_RESPONSE_TIMEOUT = 360000L; // 最长无返回时间
	public static final long RECONNECT_DELAY     = 120000L; // 多久后重连接socket
	public static final long RECEIVE_CHECK_INTERVAL = 300000L; // 5分钟检查一次

	private static final String TAG = "ConnectionService";

	protected InputStream inputStream;
	protected OutputStream outputStream;

	protected PacketReaderThread reader;
	protected PacketWriter writer;

    /**
     * Static, so they are shared by every instance; PacketWriter updates lastSendTime on each loop
     * pass.
     */
    public static long lastReceiveTime = 0L;
    public static long lastSendTime = 0L;

	Socket socket;
	boolean connecting = false;

	/**
	 * 建立socket连接
	 */
	final Socket connect(String tcpHost, String tcpPort) {
		Socket socket = null;
		int i=0;
		int j=0;
		try {
			if (tcpHost == null || tcpHost.length() == 0 || tcpPort == null || tcpPort.length() == 0) {
				return null;
			}
			String[] host = tcpHost.split(",");
			String[] port = tcpPort.split(",");
			for (i = 0; i < host.length; i++) {
				for (j = 0; j < port.length; j++) {
					try {
						this.socket = new Socket();
						this.socket.connect(new InetSocketAddress(host[i],Integer.parseInt(port[j])), 10000);
						if (this.socket.isConnected()) {
							Logger.info(TAG, "host[i]="+host[i]+"port[j]="+Integer.parseInt(port[j]));
							saveHostOrder(i, host,port, j);
							lastReceiveTime = System.currentTimeMillis();
							lastSendTime = System.currentTimeMillis();
							return this.socket;
						}
					} catch (Exception e) {
						Logger.info("DataPack", "tcp 连接异常" + e.toString());
						e.printStackTrace();
						continue;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return socket;
	}
	
	/**
	 * Reference-counted, so each acquire needs a matching release; after two acquires and one
	 * releaseWifiLock call, the lock is still held.
	 */
	private static WifiManager.WifiLock wifiLock = null;
	public static void acquireWifiLock(Context context){
		try {
			if(wifiLock==null){
				WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
				wifiLock=wifiManager.createWifiLock("kc");
				wifiLock.setReferenceCounted(true);
			}
			wifiLock.acquire();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	public static void releaseWifiLock(){
		try {
			if(wifiLock !=null && wifiLock.isHeld()){
				wifiLock.release();
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The connecting flag stops a second ReconnectTask from starting while one is running; the
	 * task clears it when it finishes, whether it succeeds or fails.
	 */
	public synchronized void reconnect() {
		if (socket == null || !socket.isConnected()) {
			if (!connecting) {
				connecting = true;
				new Thread(new ReconnectTask(this)).start();
			}
		}
	}

	//重新调整当前的TCP.host优先顺序
	public void saveHostOrder(int i , String[] hostList, String[] portList, int j) {
		String newHostList="";
		String newPortList="";
		Logger.info("DataPack", "当前连接的tcp.host"+i+",port="+j);
		
		// With index 0 the stored order already starts with the working entry, so nothing is
		// written; hosts and ports are updated independently.
		if (i!=0) {//当前第一组服务器IP不可用，才需要调整顺序。
			for (int s = 0; s < hostList.length; s++) {
				if (i != s) {
					if (newHostList.length() > 1) {
						newHostList += "," + hostList[s];
					} else {
						newHostList = hostList[i];
						newHostList += "," + hostList[0];
					}
				}
			}
			Logger.info("DataPack", "newHostList="+newHostList);
			PrefsUtil.putString(KcApplication.getContext(), "jkey_tcp_host", newHostList);
		} 

		if (j!=0) {
			for (int s = 0; s < portList.length; s++) {
				if (j != s) {
					if (newPortList.length() > 1) {
						newPortList += "," + portList[s];
					} else {
						newPortList = portList[j];
						newPortList += "," + portList[0];
					}
				}
			}
			Logger.info("DataPack", "newPortList="+newPortList);
			PrefsUtil.putString(KcApplication.getContext(), "jkey_tcp_port", newPortList);
		} 
	}

	
	/**
	 * Packets are dropped silently when there is no writer, that is, before a reconnect succeeds
	 * or after disconnect.
	 */
	public void send(DataPack dataPack) {
		if(writer!=null){
			Logger.info("DataPack","packetWriter不为空");
			writer.enqueue(dataPack);
		}
		
	}

	/**
	 * Both threads are flagged to stop before their streams close, and every field is nulled, so
	 * isConnected turns false and a later reconnect() can run.
	 */
	public synchronized void disconnect(String message) {
		Logger.info("DataPack",message+"发生错误了。断开连接");
		releaseWifiLock();
		if (reader != null) {
			reader.stopReading();
			reader=null;
		}
		if (writer != null) {
			writer.stopWriting();
			writer=null;
		}
		try {
			if (inputStream !=null) {
				inputStream.close();
				inputStream=null;
			}
			if (outputStream !=null) {
				outputStream.close();
				outputStream=null;
			}
			if (socket !=null) {
				socket.close();
				socket=null;
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		finally{
			System.gc();
		}
	}

	public void sendHeartbeat() {
		DataPack dataPack=DataPack.create(DataPack.CLASS_PLAIN, DataPack.TYPE_CONNECT);
		send(dataPack);
	}

	/**
	 * Skipped until both stamps are set. Disconnects when lastSendTime exceeds lastReceiveTime by
	 * more than 6 minutes, for example 400000 - 0 > 360000.
	 */
	public void checkTimeout(Context context) {
		if(lastReceiveTime !=0 && lastSendTime !=0){
			Logger.info("DataPack", "多久没接收到报文信息了="+(lastSendTime-lastReceiveTime));
			if (this.isConnected() && (lastSendTime-lastReceiveTime) >NO_RESPONSE_TIMEOUT) {
				disconnect("发送报文没相应");
			}
		}

    }

    /**
     * False when there is no socket, as after disconnect or a failed connect.
     */
    public boolean isConnected() {
        return socket != null ? socket.isConnected() : false;
    }
	
}
