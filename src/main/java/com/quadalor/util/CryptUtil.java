/*
 * Encrypts and decrypts data with two RC4-style stream ciphers that differ only in their key
 * schedules: rc4Crypt uses initKeyState, and rc4Apply uses initState. Hex helpers convert at the
 * edges, so decrypt undoes encryptToHex only when both use the same key, and decryptHex undoes
 * rc4EncryptHex. Each cipher call builds a fresh 256-byte state from the key, so encrypting and
 * decrypting are the same XOR operation, and no state is shared between calls.
 */
package com.quadalor.util;

import java.io.UnsupportedEncodingException;

public class CryptUtil  {  

    /**
     * Takes two ASCII hex-digit bytes, decodes each one, shifts the first left four bits and XORs
     * in the second; for example '4' and 'f' give 0x40 ^ 0x0f = 0x4f.
     */
    private static byte combineNibbles(byte b1, byte b2)       {  
       return (byte)(Byte.decode("0x"+new String(new byte[]{b1})) <<4 ^Byte.decode("0x"+new String(new byte[]{b2})));  
    }  
    public static int toUnsigned(byte b) {
    	// Maps a signed byte onto 0..255; for example -1 becomes (-1+256)%256 = 255.
    	return (b+256)%256;
    }

    /**
     * Parses the hex, applies rc4Crypt with a fixed key, and decodes the result as UTF-8; returns
     * null if that charset is unsupported.
     */
    public static String decrypt(String input) {  
    	String result = null;
    	byte[] data = hexToBytes(input);
    	data = rc4Crypt(data, "RC4_KEY_PLACEHOLDER");
    	try {
			result = new String(data,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	return result;
    }  

    public static String encryptToHex(String input, String deviceId) {
    	String result = null;
    	try {
			byte[] data = input.getBytes("UTF-8");
			data = rc4Crypt(data, deviceId);
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < data.length; i++) {
				// Prefixing "00" and keeping the last two characters handles both widths: 5 gives
				// "005", which becomes "05", and -1 gives "00ffffffff", which becomes "ff".
				String tmp = "00"+Integer.toHexString(data[i]);
				sb.append(tmp.substring(tmp.length()-2, tmp.length()));
			}
			result = sb.toString();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	return result;
    }
    
	private static String bytesToString(byte[] bs) {
		StringBuffer sb = new StringBuffer(bs.length);
		for(int i=0; i<bs.length; i++) {
			sb.append((char)bs[i]);
		}
		return sb.toString();
	}
	
	public static void printBytes(String title, byte[] bs) {
		StringBuffer sb = new StringBuffer();
		for(int i=0; i<bs.length; i++) {
			sb.append(String.format("%02x,", bs[i]));
		}
		System.out.println(title+":");
		System.out.println(sb.toString());
	}
	
	/**
	 * The key bytes are added as signed values, unlike initState, which masks them with 0xFF, so
	 * the two schedules differ for keys with bytes of 0x80 or above. An empty key throws
	 * ArithmeticException from i%0.
	 */
	private static byte[] initKeyState(byte[] key, int state_len) {
		int key_len = key.length;
		byte[] state = new byte[state_len];
		for(int i=0; i<state_len; i++) {
			state[i] = (byte)i;
		}
		int index = 0;
		for(int i=0; i<state_len; i++) {
			index = (index + toUnsigned(state[i]) + key[i%key_len]) % state_len;
			byte tmp = state[i];
			state[i] = state[index];
			state[index] = tmp;
		}
		return state;
	}
	
	// RC4-style stream cipher keyed through initKeyState
	public static byte[] rc4Crypt(byte[] data, String key)  {
		if(data == null || key == null) {
			return null;
		}
		byte[] result = new byte[data.length];

		// The state is rebuilt on every call, so the keystream always restarts from its first
		// byte.
		byte[] keyState = initKeyState(key.getBytes(), 256);
		int index = 0;
		int y = 0;
		for(int i=0; i<data.length; i++) {
			y++;
			y %= keyState.length;
			index = (index + toUnsigned(keyState[y])) % keyState.length;
			byte tmp = keyState[y];
			keyState[y] = keyState[index];
			keyState[index] = tmp;
			int xorIndex = (toUnsigned(keyState[y]) + toUnsigned(keyState[index])) % keyState.length;
			result[i] = (byte) (data[i] ^ toUnsigned(keyState[xorIndex]));
		}
		return result;
	} 

    public static String decryptHex(String data, String key) {
		if(data == null || key == null) {
			return null;
		}
		// The keystream comes from rc4Apply (initState), and the result is decoded with the
		// platform default charset.
		byte[] bs = rc4Apply(hexToBytes(data), key);
		return new String(bs);
	}
	
	public static String decryptToString(byte[] data, String key) {
		if(data == null || key == null) {
			return null;
		}
		byte[] bs = rc4Apply(data, key);
		return bytesToString(bs);
	}
	
	public static byte[] hexToBytes(String hex) {
		int len = hex.length()/2;
		byte[] bs = new byte[len];
		for(int i=0; i<len; i++) {
			bs[i] = (byte) (Integer.parseInt(hex.substring(i*2, i*2+2), 16)&0xFF);
		}
		return bs;
	}
	private static byte[] initState(String key) {	
		byte[] bKey = key.getBytes();
		byte[] S = new byte[256];
		for(int i=0; i<S.length; i++) {
			S[i] = (byte)i;
		}
		
		// With an empty key this returns null, and rc4Apply then fails with NullPointerException
		// on its first S lookup.
		if(bKey == null || bKey.length == 0) {
			return null;
		}
		
		int scale = 256;
		int keyLength = bKey.length;
		int j = 0;
		int k = 0;
		byte tmp;
		for (int i = 0; i < scale; i++) {
			// j accumulates S[i] plus the unsigned key byte, modulo 256, and the key index k wraps
			// around the key length.
			int a = (j  +  (S[i]&0xFF) + (bKey[k]&0xFF) )& 0xFF;
			 tmp = S[i];
			S[i] = S[a];
			S[a] = tmp;
			j = a;
			k++;
			k %= keyLength;
		}
		return S;
	}

	public static byte[] rc4CryptString(String data, String key) {
		if(data == null || key == null){
			return null;
		}
		return rc4Apply(data.getBytes(), key); 
	}
	
	private static byte[] rc4Apply(byte[] data, String key)  {
		byte[] S = initState(key);
		byte[] bResult = new byte[data.length];

		int x = 0;
		int y = 0;
		for(int i = 0; i<bResult.length; i++) {
			y++;
			y &= 0xFF;
			x = (x + (S[y]&0xFF) )& 0xFF;
			byte tmp = S[y];
			S[y] = S[x];
			S[x] = tmp;

			int xorIndex = ((S[y]&0xFF) + (S[x]&0xFF) )& 0xFF;
			byte k = S[xorIndex];
			bResult[i] = (byte) (k ^ data[i]);
		}
		
		return bResult;
	} 
	
	
	private static String stringToHex(String result){	
		String ret = ""; 
		for(int i=0; i<result.length(); i ++) { 
		int b = (0 + result.charAt(i)) & 0xff; 
		String s=Integer.toHexString(b); 
		if (s.length() == 1) s='0'+s; 
		ret+=s; 
		} 
		return ret; 
	}
	
	public static String rc4EncryptHex(String data, String key){
		
		if (data==null || key==null ){
			return null;
		}
		// The data is encoded with the platform default charset, then XORed by rc4Apply and
		// written as two lowercase hex digits per byte.
		byte[] bResult = rc4CryptString(data, key); 
		String  strResult = bytesToString(bResult);
		return stringToHex(strResult);

	}
	
}
