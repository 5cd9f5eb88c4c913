/*
 * Returns the MD5 digest of bytes, or of a string's default-charset bytes, as lowercase hex; if
 * the digest cannot be created, an empty string comes back.
 */
package com.sina.tqt.api.util;

import java.security.MessageDigest;

public final class Md5Utils {
	
    public static String md5(String str) {
    	return md5(str.getBytes());
    }
	
	public static String md5(byte[] bbb) {
		StringBuffer buf = new StringBuffer();
		try {
			MessageDigest b = MessageDigest.getInstance("MD5");
			b.update(bbb);
			byte[] data = b.digest();
			for (int i = 0; i < data.length; i++) {
				int v = data[i]&0xFF;
				String s = Integer.toHexString(v);
				// Each byte is masked to 0..255 and padded to two hex digits, so 0x0A becomes "0a"
				// and 16 digest bytes give 32 characters.
				if (s.length() == 1){
					buf.append("0");
				}
				buf.append(s);
			}
		} catch(Exception e) {
		}
		return buf.toString();
	}
}
