/*
 * Static MD5 helpers plus a random digit string. The file digest reads in 2 KB blocks and converts
 * with a lookup table. The string digest hashes the string's bytes and converts with
 * Integer.toHexString and zero padding. Both produce 32 lowercase hex characters.
 */
package com.quadalor.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

/**
 * MD5工具类
 *
 */
public class Md5Util {

    /**
     * 16进制码
     */
    static char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * 生成6位随机数字
     */
    public static String randomDigits() {
        // Each of the six nextInt(10) draws adds one digit from 0 to 9, so leading zeros are kept,
        // as in "042917"; the result is a string, not a number.
        String key = "";
        Random random = new Random();
        for (int i = 0; i < 6; i++) {
            key += random.nextInt(10);
        }
        return key;
    }

    /**
     * 对文件做MD5摘要
     */
    public static String md5File(File file) {
        // Stays null for anything that is not a regular file, or when hashing or reading fails;
        // the stream is closed in finally on every path once opened.
        String result = null;
        if (file.isFile()) {
            FileInputStream in = null;
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                byte[] buffer = new byte[2048];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, len);
                }
                result = toHex(digest.digest());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * 对字符串做MD5摘要
     */
    public static String md5String(final String value) {
        // Null input gives null, while a missing MD5 algorithm gives the empty string.
        String result = "";
        if (value == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text can hash differently
            // where that charset differs.
            digest.update(value.getBytes());
            byte[] md = digest.digest();
            StringBuffer hexValue = new StringBuffer();
            for (int i = 0; i < md.length; i++) {
                // Masking with 0xff maps a negative byte to 0-255, and values below 16 get a
                // leading zero so each byte yields two characters: byte -1 gives "ff" and 5 gives
                // "05".
                int val = ((int) md[i]) & 0xff;
                if (val < 16)
                    hexValue.append("0");
                hexValue.append(Integer.toHexString(val));
            }
            result = hexValue.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将16字节的byte[]转换为16进制String
     */
    private static String toHex(final byte[] hash) {
        // Expects at least 16 bytes, the MD5 length, and writes two characters per byte, high
        // nibble first. Because >>> binds tighter than &, the sign-extended byte is shifted and
        // then masked: byte 0xA3 gives 0xA and 0x3, so "a3".
        char[] hexChars = new char[32];
        int k = 0;
        for (int i = 0; i < 16; i++) {
            byte byte0 = hash[i];
            hexChars[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
            hexChars[k++] = HEX_DIGITS[byte0 & 0xf];
        }
        return new String(hexChars);
    }
}
