/*
 * Lazily creates one instance that holds a DES key factory and offers DES/CBC/PKCS5Padding
 * encryption and decryption, either with a given key and IV or with a string key and the fixed
 * ivBytes. It also has a byte-wise XOR codec over Base64 text. decryptRequest and encryptResponse
 * build the string key from the same slice of a sign value. Errors are caught and returned as null
 * or an empty array.
 */
package com.evvonor.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DESCipher {
	
	private static final String Algorithm = "DES/CBC/PKCS5Padding";    //加密算法
	private static DESCipher instance = null;
	/**
	 * Set only when Instance() first creates the object; if the lookup fails it stays null, and
	 * the string-key methods then return an empty array.
	 */
	private static SecretKeyFactory keyFactory = null;
	
	private static final byte[] ivBytes = 
			new byte[] { 
			(byte) 0x12, 
			(byte) 0x34, 
			(byte) 0x56,  
			(byte) 0x78, 
			(byte) 0x90, 
			(byte) 0xAB, 
			(byte) 0xCD, 
			(byte) 0xEF}; 

	private DESCipher() {
		
	}
	
	public static synchronized DESCipher Instance() {
		if (instance == null) {
			instance = new DESCipher();
			try {
				keyFactory = SecretKeyFactory.getInstance("DES");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return instance;
	}
	public String getPrivateKey(int length)
	{
		// DESKeySpec needs at least 8 bytes of key material, so shorter requests are raised to 8.
		if(length<8)length=8;
		String s=RandomNum.createRandomString(length);
		return s;
	}
	public byte[] encryptToDES(SecretKey deskey, String src,IvParameterSpec iv) {
        byte[] cipherByte =null;
        
			try {
				Cipher cipher = Cipher.getInstance(Algorithm);
				cipher.init(Cipher.ENCRYPT_MODE, deskey,iv);
				cipherByte=cipher.doFinal(src.getBytes()); 
			} catch (Exception e) {
				e.printStackTrace();
			}   
		return cipherByte;
	}

	public byte[] encryptToDES(String key, String src) {

		try {
			// DESKeySpec reads only the first 8 bytes of the key's default-charset bytes.
			DESKeySpec desspec = new DESKeySpec(key.getBytes());
			SecretKey deskey = keyFactory.generateSecret(desspec);
			IvParameterSpec iv = new IvParameterSpec(ivBytes);
			return encryptToDES(deskey,src,iv); 
		} catch (Exception e) {
			
			return new byte[0];
		}
		
	}

	public byte[] decryptByDES(SecretKey deskey, byte[] src,IvParameterSpec iv) {

		byte[] cipherByte  =null ;
		try {
			Cipher cipher = Cipher.getInstance(Algorithm);
			cipher.init(Cipher.DECRYPT_MODE,deskey,iv);
			// On a wrong key or bad padding this returns null, not an empty array.
			cipherByte=cipher.doFinal(src);
		} catch (Exception e){
			e.printStackTrace();
		}

		return cipherByte;
	}

	public byte[] decryptByDES(String key, byte[] src) {
		try {
			DESKeySpec desspec = new DESKeySpec(key.getBytes());
			SecretKey deskey = keyFactory.generateSecret(desspec);
			IvParameterSpec iv = new IvParameterSpec(ivBytes);
			return  decryptByDES(deskey,src,iv);
		} catch (Exception e) {
			return new byte[0];
		}
	}

	public synchronized String MP7EnAndDecrypt(int key,String temp)
	{
		try
		{
			byte dat[]=Base64.decode(temp);
			byte d[]=encryptDecryptByte(dat,key);
			return (new String(d,"UTF-8"));
		}catch(Exception e){
		}
		return null;
	}

	public synchronized byte[] encryptDecryptByte(byte dat[],int key)
	{
		byte result[]=new byte[dat.length];
		try
		{
			for(int x=0;x<dat.length;x++)
			{
				// Only the low 8 bits of key take effect: key 0x15 turns byte 0x41 into 0x54, and
				// applying the same key again restores 0x41.
				result[x]=(byte)(dat[x]^key);
			}
		}catch(Exception e){
		}
		return result;
	}
    
    public synchronized String decryptRequest(String sign,String temp)
    {
        try {
        	// Sign characters 13 to 25 plus the fixed suffix make an 18-character key, and DES
        	// uses only its first 8 bytes; a sign shorter than 26 characters throws here, so null
        	// is returned.
        	String tmp=sign.substring(13,26)+"0M89n";
        	byte[] temp0=Base64.decode(temp);
            return new String(DESCipher.Instance().decryptByDES(tmp,temp0));
        } catch (Exception e) {
        	
            return null;
        }
    }
    
    public synchronized String encryptResponse(String sign,String temp)
    {
        try {
        	if (sign.length() >= 26){
	        	String tmp=sign.substring(13,26)+"0M89n";
	        	byte[] temp0=DESCipher.Instance().encryptToDES(tmp,temp);
	        	String base64=Base64.encode(temp0);
	            return base64;
        	}else{
	            return null;
        	}
        } catch (Exception e) {
        	
            return null;
        }
    }
}
