/*
 * Models one framed message of the connection protocol and writes it to a stream. create() builds
 * a pack for a known major/minor type pair and advances a shared static serial counter. send()
 * then takes the body from getBody(), RC4-encrypts it when the version says so, and writes an
 * eight-byte header followed by the body bytes. The header holds the flag, version, major type,
 * minor type, serial and body length.
 */
package com.quadalor.connection;

import com.quadalor.base.Logger;
import com.quadalor.util.CryptUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;

public class DataPack {
	public static final byte FLAG_DEFAULT = 0x20;
	public static final byte ENCRYPT_FLAG = 0x01;
	public static final byte CLASS_PLAIN = 0;
	public static final byte CLASS_EXTENDED = 6;

	public static final byte TYPE_CONNECT = 1;
	public static final byte TYPE_TWO = 2;
	public static final byte TYPE_KICK_OUT = 3;
	public static final byte TYPE_FOUR = 4;
	/** 收发双方共用的 RC4 密钥 */
	public static final String RC4_KEY = "RC4_KEY_PLACEHOLDER";

	public static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyyMMddHHmmss");

	private String tag = "DataPack";

	public byte headerFlag = FLAG_DEFAULT;

	public byte majorType;

	public byte minorType;

	public byte version = 1;

	public short serial;

	public static short serialId = 0;

	public static byte reserved = 0;

	public short bodyLength;

	public String content;

	public static DataPack create(byte majorType, byte minorType) {
		DataPack pack = null;
		// The top two bits of majorType must be zero, and only major type 0 with minor type 1, 2
		// or 4 yields a pack; anything else returns null. For example, (0,1) gives a ConnectParams
		// and (0,3) gives null.
		if ((majorType & 0xC0) == CLASS_PLAIN) {
			switch (majorType) {
			case CLASS_PLAIN:
				switch (minorType) {
				case TYPE_CONNECT:
					pack = new ConnectParams();
					break;
				case TYPE_TWO:
					pack = new DataPack();
					break;
				case TYPE_FOUR:
					pack = new DataPack();
					break;
				default:
					break;
				}
			default:
				break;
			}
		}
		if (pack != null) {
			pack.setMajorType(majorType);
			pack.setMinorType(minorType);
			// serialId is static and shared by every pack, and send() writes its value as it
			// stands at send time.
			serialId++;
		}
		return pack;
	}

	public byte getMajorType() {
		return majorType;
	}

	public void setMajorType(byte majorType) {
		this.majorType = majorType;
	}

	public void send(OutputStream dos) throws IOException {
		String body = getBody();
		byte[] bytes = null;
		if (body != null) {
			// The version byte doubles as the encryption switch: the default version 1 equals
			// ENCRYPT_FLAG, so bodies are RC4-encrypted unless setVersion changes it.
			if (getVersion() == ENCRYPT_FLAG) {
				bytes = CryptUtil.rc4CryptString(body, RC4_KEY);
			} else {
				bytes = body.getBytes();
			}
		}
		if (bytes == null) {
			bytes = new byte[0];
		}
		// The length is taken from the final byte count after any encryption, so it matches the
		// bytes actually written.
		setBodyLength((short) bytes.length);
		dos.write(headerFlag);
		dos.write(version);
		dos.write(getMajorType());
		dos.write(getMinorType());
		StreamUtil.writeShort(dos, serialId);
		StreamUtil.writeShort(dos, bodyLength);
		dos.write(bytes);
		Logger.verbose(tag, "SerialId = "+serialId);
		Logger.verbose(tag, "SEND_BODY:"+body );
	}

	public String getBody() {
		// The base pack has an empty body, so send() writes only the header with length 0;
		// subclasses can override this.
		return "";
	}

	public void setBodyLength(short bodyLength) {
		this.bodyLength = bodyLength;
	}

	public byte getMinorType() {
		return minorType;
	}

	public void setMinorType(byte minorType) {
		this.minorType = minorType;
	}

	public byte getVersion() {
		return version;
	}

	public void setVersion(byte version) {
		this.version = version;
	}

	public short getBodyLength() {
		return bodyLength;
	}

}
