package com.priravan.djpay.sdk.util;

public abstract class CipherBase {

	protected abstract byte[] encryptBytes(byte[] key,byte[] value);

    protected abstract byte[] decryptBytes(byte[] key,byte[] value);


	public final String encryptString(String key, String data,String encoding) {
		try {
			byte[] keyInBytes = key.getBytes();
			byte[] dataInBytes = data.getBytes(encoding);
			String encoded = Base64Codec.encode(encryptBytes(keyInBytes,dataInBytes));
			return encoded;
		} catch (Exception ex) {
			return null;
		}
	}

	public final String decryptString(String key, String data, String encoding) {
		try {
			byte[] keyInBytes = key.getBytes();
			byte[] decodedBytes = Base64Codec.decode(data);
			String decoded = new String(decryptBytes(keyInBytes, decodedBytes), encoding);
			return decoded;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	
	
	
}
