/*
 * Template for string ciphers: subclasses supply byte-level encryption, and these methods turn
 * text into bytes, run the cipher and wrap the result in Base64. Any failure returns null.
 */
package com.priravan.djpay.sdk.util;

public abstract class CipherBase {

	protected abstract byte[] encryptBytes(byte[] key,byte[] value);

    protected abstract byte[] decryptBytes(byte[] key,byte[] value);


	public final String encryptString(String key, String data,String encoding) {
		try {
			// The key uses the platform default charset, while the data uses the given encoding.
			byte[] keyInBytes = key.getBytes();
			byte[] dataInBytes = data.getBytes(encoding);
			return Base64Codec.encode(encryptBytes(keyInBytes,dataInBytes));
		} catch (Exception ex) {
			return null;
		}
	}

	public final String decryptString(String key, String data, String encoding) {
		try {
			byte[] keyInBytes = key.getBytes();
			byte[] decodedBytes = Base64Codec.decode(data);
			return new String(decryptBytes(keyInBytes, decodedBytes), encoding);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	
	
	
}
