/*
 * Reads framed packets from the connection's input stream on its own thread until it is stopped or
 * the stream fails. Each frame is an 8-byte header plus an optional body, decrypted when the
 * version byte marks it so. The body must be JSON. handlePacket then stores session data,
 * disconnects, or forwards a notice as a broadcast.
 */
package com.quadalor.connection;

import android.content.Intent;
import android.os.Bundle;

import com.quadalor.KcApplication;
import com.quadalor.base.JsonUtil;
import com.quadalor.base.Logger;
import com.quadalor.base.PrefsUtil;
import com.quadalor.json.me.JSONObject;
import com.quadalor.receiver.KcNoticeBroadcastReceiver;
import com.quadalor.util.CryptUtil;

import java.io.DataInputStream;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;

/**
 * 消息接收处理线程
 */
public class PacketReaderThread extends Thread {

	private ConnectionManager connection;
	protected boolean stopped = false;

	private static final String TAG = "DataPack";

	public PacketReaderThread(ConnectionManager service) {
		connection = service;
	}

	/**
	 * 处理接收到的数据包
	 * 
	 * @param packet
	 */
	private void handlePacket(DataPack packet) {

		// Bodiless packets and bodies that failed to decrypt end here, as do non-JSON bodies just
		// below.
		if (packet.content == null || packet.content.length() == 0) {
			return;
		}

		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(packet.content);
		} catch (Exception e1) {
			e1.printStackTrace();
			return;
		}

		switch (packet.majorType) {
		case DataPack.CLASS_PLAIN:

			switch (packet.minorType) {
			case DataPack.TYPE_CONNECT:
				try {
					// A result of "0" stores the returned sid. An exception while reading the sid
					// is swallowed, leaving any earlier value in place.
					String result = jsonObj.getString("result");
					boolean resultFlag = result.equals("0");
					if (resultFlag) {
						try {
							String sId = jsonObj.getString("sid");
							if (sId != null) {
								PrefsUtil.putString(KcApplication.getContext(), 
										"tcpsid",
										jsonObj.getString("sid"));
							}
						} catch (Exception e) {

						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case DataPack.TYPE_TWO:
				try {
					String result = jsonObj.getString("result");
					// A result of "5" ends the connection; other results are ignored.
					if (result.equals("5")) {
						connection.disconnect("服务器达到最大连接数");
						return;
					}
					
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case DataPack.TYPE_KICK_OUT:
				try {
					connection.disconnect("服务端kick out");
					PrefsUtil.putBoolean(KcApplication.getContext(), "jkey_iskickout",
							true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			}

			break;
		case DataPack.CLASS_EXTENDED:

			try {
				Intent intent = new Intent(KcApplication.getContext(),
						KcNoticeBroadcastReceiver.class);
				Bundle bundle = new Bundle();
				
				// A non-empty decoded url wins over redirect_target. If any getString below
				// throws, the catch drops the whole broadcast.
				String url2 = URLDecoder.decode(JsonUtil.getString(jsonObj, "url"));

				if (url2 != null && url2.length() > 0) {
					bundle.putString("messagelink", url2);
				} else {
					bundle.putString("messagelink",
							jsonObj.getString("redirect_target"));
				}
				bundle.putString("display_type",
						jsonObj.getString("display_type"));
				bundle.putString("messageid",
						jsonObj.getString("msg_id"));
				bundle.putString("messagebody",
						jsonObj.getString("content"));
				bundle.putString("messagetitle",
						jsonObj.getString("title"));
				bundle.putString("messagebuttontext",
						jsonObj.getString("button_text"));
				bundle.putString("messagelinktype",
						jsonObj.getString("redirect_type"));
				bundle.putString("push_id",
						jsonObj.getString("push_id"));
				intent.putExtras(bundle);
				KcApplication.getContext().sendBroadcast(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	public void stopReading() {
		stopped = true;
	}

	@Override
	public void run() {
		Logger.verbose(TAG, "--------------START READER THREAD-----------------");
		int readedLen = -1;

		// stopped is checked only at the top of each pass, so stopReading takes effect after the
		// current blocking read returns.
		while (!stopped) {
			try {
				// DataInputStream keeps no buffer of its own, so wrapping the stream anew on each
				// pass loses no bytes.
				DataInputStream reader = new DataInputStream(connection.inputStream);
				byte[] cache = new byte[8];

				readedLen = reader.read(cache);

				if (readedLen == -1) {
					connection.disconnect("read");
					break;
				} else if (readedLen < 8) {
					Logger.verbose(TAG, "reader.read length = " + readedLen);
					reader.readFully(cache, readedLen, 8 - readedLen);
				}

				if (cache[0] != DataPack.FLAG_DEFAULT) {
					// A bad lead byte discards whatever is buffered, to resynchronise rather than
					// decode it.
					reader.skip(reader.available());
					continue;
				}

				DataPack packet = new DataPack();
				packet.headerFlag = DataPack.FLAG_DEFAULT;
				// Header layout: flag, version, type flags whose low 6 bits are the major type,
				// minor type, then a big-endian serial and body length. For example, length bytes
				// 0x01 0x2C give 256 + 44 = 300. A high byte of 0x80 or more makes the short
				// negative, so no body is read.
				packet.version = cache[1];
				byte cmdFlags = cache[2];
				packet.majorType = (byte) (cmdFlags & 0x3F);
				packet.minorType = cache[3];
				packet.serial = (short) ((cache[4] << 8) + (cache[5] & 0xff));
				packet.bodyLength = (short) ((cache[6] << 8) + (cache[7] & 0xff));
				if (packet.bodyLength > 0) {
					byte[] buffer = new byte[packet.bodyLength];
					reader.readFully(buffer);
					try {
						if (packet.version == DataPack.ENCRYPT_FLAG) {
							/**
							 * RC4解密
							 */
							packet.content = CryptUtil.decryptToString(buffer,
									DataPack.RC4_KEY);
						} else {
							packet.content = new String(buffer);
						}
					} catch (Exception e) {
						e.printStackTrace();
						Logger.verbose(TAG,
								"PacketReader RC4 解析:" + e.toString());
					}
				}

				// ********* 接受 *********
				Logger.verbose(TAG, "READ_BODY:" + packet.content);
				handlePacket(packet);

				// 记录最后一次通信的时间
				ConnectionManager.lastReceiveTime = System.currentTimeMillis();

				sleep(10);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				Logger.verbose(TAG,
						"PacketReader  消息操作有异常:" + e.toString());
			} catch (Exception e) {
				e.printStackTrace();
				connection.disconnect("read");
				Logger.verbose(TAG,
						"PacketReader  消息操作有异常:" + e.toString());
				break;
			}

		}
	}
}
