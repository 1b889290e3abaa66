/*
 * Encrypts bytes with an RSA public key given in X.509 encoding, using PKCS#1 v1.5 padding. Every
 * failure surfaces as a checked exception to the caller.
 */
package com.unionpay.upomp.bypay.handler;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaEncryptor {

	// Encrypts data with an X.509-encoded RSA public key.
	public static byte[] encryptWithPublicKey(byte[] data,
			byte[] publicKeyBytes) throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		// The key bytes must be a DER-encoded SubjectPublicKeyInfo, or generatePublic throws
		// InvalidKeySpecException.
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(
				publicKeyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		PublicKey publicKey = keyFactory
					.generatePublic(keySpec);
		// With PKCS#1 padding the input may be at most the key length minus 11 bytes, for example
		// 245 bytes for a 2048-bit key. Longer data makes doFinal throw IllegalBlockSizeException.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		// The result is a single block as long as the key modulus, for example 256 bytes for a
		// 2048-bit key.
		return cipher.doFinal(data);
	}

}
