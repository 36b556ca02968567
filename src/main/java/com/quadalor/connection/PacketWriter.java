/*
 * Runs as a daemon thread that drains a concurrent queue of DataPacks into the connection's output
 * stream, flushing after each one and sleeping 10 ms when the queue is empty. Other threads add
 * work through enqueue, and the loop ends once stopWriting is called, which disconnect does.
 */
package com.quadalor.connection;

import com.quadalor.base.Logger;

import java.net.SocketTimeoutException;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PacketWriter extends Thread{
	//消息发送队列
	private Queue packetQueue = new ConcurrentLinkedQueue();
	private static String TAG="DataPack";
	private ConnectionManager connection;
	// 为 true 时写线程退出循环
	protected boolean stopped = false;
	public PacketWriter(ConnectionManager connection) {
		this.connection=connection;
		this.stopped = false;
		setDaemon(true);
	}
	public void stopWriting(){
		this.stopped = true;
	}
	/**
	 * Null packets are logged and dropped, not queued.
	 */
	public void enqueue(DataPack packet) {
		if(packet==null){
			Logger.info(TAG, "sendPacket packet为空");
		}else{
			packetQueue.add(packet);
		}
	}
	
	@Override
	public void run() {
		while(!stopped){		
		    try{
		    	DataPack packet = (DataPack) packetQueue.poll();
		    	if (packet != null) {
		    		packet.send(connection.outputStream);
		    		connection.outputStream.flush();
		    	}else{
		    		sleep(10);
		    	}
		    	// Stamped on every pass, idle ones included, so lastSendTime keeps rising while
		    	// nothing arrives and checkTimeout's gap grows.
		    	connection.lastSendTime=System.currentTimeMillis();
		    }catch (SocketTimeoutException expired) {
		    	expired.printStackTrace();
				Logger.verbose(TAG, "PacketReader  消息操作有异常:"+expired.toString());
			}catch (Exception e) {
				//如果socket已经连接，但是Exception的话，应该关闭socket。
				Logger.info(TAG, "写入发生异常"+e.toString());
				e.printStackTrace();
				// disconnect calls stopWriting on this thread, so the loop exits after this pass.
				connection.disconnect("write");
			}
		}
	}
}
