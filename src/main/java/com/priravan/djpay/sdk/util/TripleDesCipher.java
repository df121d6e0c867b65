/*
 * Triple DES implementation of CipherBase, plus static helpers that encrypt and decrypt UTF-8 text
 * with a string key.
 */
package com.priravan.djpay.sdk.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class TripleDesCipher extends CipherBase{

	@Override
	public final byte[] encryptBytes(byte[] DESkey,byte[] value) {
		try {
			SecretKeySpec key = new SecretKeySpec(DESkey, "DESede");
			// Plain "DESede" leaves mode and padding to the provider default, so both ends must
			// resolve it the same way. The key bytes must be a valid DESede key length, or init
			// throws and null is returned.
			Cipher cipher = Cipher.getInstance("DESede");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return cipher.doFinal(value);
		}catch (Exception e) {
			e.printStackTrace();			
		}
         return null;
	}
    
	@Override
	public final byte[] decryptBytes(byte[] DESkey,byte[] value) {
		  try {
	            SecretKeySpec key = new SecretKeySpec(DESkey, "DESede");
	            Cipher cipher = Cipher.getInstance("DESede");
	            cipher.init(Cipher.DECRYPT_MODE, key);
	            return cipher.doFinal(value);
	        }catch (Exception e) {
	        	e.printStackTrace();
			}
        return null;
      }
     
	/**
	 * The text comes first here but is passed second to encryptString, after the key.
	 */
	public static final String encryptText(String text, String key){
		try{
			return  new TripleDesCipher().encryptString(key,text,"UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static final String decryptText(String text, String key){
		try {
           return  new TripleDesCipher().decryptString(key,text,"UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	
}
