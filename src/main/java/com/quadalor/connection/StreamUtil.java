/*
 * Collects the byte-level helpers the connection code uses to frame data. These cover big-endian
 * shorts, UTF-8 strings with a 1-, 2- or 4-byte length prefix, whole-stream reads, and splitting
 * of separator-delimited text. Each string read method mirrors a write method, so a value written
 * with writeShortString comes back through readShortString on a DataInputStream.
 */
package com.quadalor.connection;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class StreamUtil {
	public final static String SEPARATOR = "|";
	public final static String CHARSET= "utf-8";

	/** Reads the stream to its end and closes it. */
	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The stream is copied in 4096-byte chunks until read() returns -1, so this blocks until
		// the other side ends the stream.
		byte[] buf = new byte[4096];
		int len;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
		in.close();
		return out.toByteArray();
	}

	public static byte readByte(DataInputStream in) throws IOException {
		return in.readByte();
	}

	public static void writeInt(DataOutputStream dos, int value)
			throws IOException {
		dos.writeInt(value);
	}

	public static void writeLong(DataOutputStream dos, long value)
			throws IOException {
		dos.writeLong(value);
	}

	public static void writeByteString(DataOutputStream dos, String str)
			throws IOException {
		if (str != null) {
			byte[] bytes = str.getBytes(CHARSET);
			// The prefix is a single byte, which readByteString reads back as unsigned 0 to 255; a
			// null string is written as length 0 and reads back as an empty string.
			writeByte(dos, (byte) bytes.length);
			dos.write(bytes);
		} else {
			writeByte(dos, (byte) 0);
		}
	}

	public static void writeByte(OutputStream dos, byte value)
			throws IOException {
		dos.write(value);
	}

	public static void writeShort(OutputStream dos, short value)
			throws IOException {
		// The high byte is written first, matching DataInputStream.readShort. For example, 300
		// (0x012C) goes out as 0x01 then 0x2C.
		dos.write((byte) ((value >> 8) & 0xFF));
		dos.write((byte) (value & 0xFF));
	}

	/**
	 * Appends each trimmed, non-empty piece of src between separators to list; null arguments or
	 * an empty separator leave the list unchanged. For example, "a| |b|" with "|" adds "a" and
	 * "b": the blank piece is dropped, and after the trailing separator start reaches the end, so
	 * the loop stops.
	 */
	public static void splitString(String src, String separator, ArrayList list) {
		if (src == null || list == null || separator == null
				|| separator.length() == 0) {
			return;
		}

		int vPos = 0;
		String temp = null;
		StringBuffer sb = new StringBuffer(src);
		int start = 0;
		do {
			vPos = sb.indexOf(separator, start);
			// With no separator left, the rest of the text is the last piece; an empty src reaches
			// here at once and adds nothing.
			if (vPos == -1) {
				temp = sb.substring(start);
				if (temp != null) {
					temp = temp.trim();
					if (temp.length() > 0) {
						list.add(temp);
					}
				}
				break;
			}
			temp = sb.substring(start, vPos);
			start = vPos + separator.length();
			temp = temp.trim();
			if (temp.length() > 0) {
				list.add(temp);
			}

		}

		while (start < sb.length());
		return;
	}

	public static short readShort(DataInputStream in) throws IOException {
		return in.readShort();
	}

	public static void writeShortString(DataOutputStream dos, String str)
			throws IOException {
		if (str != null) {
			byte[] bytes = str.getBytes(CHARSET);
			writeShort(dos, (short) bytes.length);
			dos.write(bytes);
		} else {
			writeShort(dos, (short) 0);
		}
	}

	public static long readLong(DataInputStream in) throws IOException {
		return in.readLong();
	}

	public static void writeIntString(DataOutputStream dos, String str)
			throws IOException {
		if (str != null) {
			byte[] bytes = str.getBytes(CHARSET);
			writeInt(dos, bytes.length);
			dos.write(bytes);
		} else {
			writeInt(dos, 0);
		}
	}

	public static String readByteString(DataInputStream in) throws IOException {
		int len = (int) in.readByte() & 0xff;
		String str;
		if (len > 0) {
			byte[] bytes = new byte[len];
			in.readFully(bytes);
			str = new String(bytes,CHARSET);
		} else {
			str = "";
		}
		return str;
	}

	public static String readShortString(DataInputStream in) throws IOException {
		// Masking treats the length as unsigned, so prefixes up to 65535 read correctly.
		int len = (int) in.readShort() & 0xffff;
		String str;
		if (len > 0) {
			byte[] bytes = new byte[len];
			in.readFully(bytes);
			str = new String(bytes,CHARSET);
		} else {
			str = "";
		}
		return str;
	}

}
