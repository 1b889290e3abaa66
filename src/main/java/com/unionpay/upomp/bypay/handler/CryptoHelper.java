/*
 * Encrypts a numeric PIN for transmission. The PIN is packed into an 8-byte block and XORed with 6
 * bytes taken from the card number. The result is RSA-encrypted with a Base64 X.509 public key
 * under PKCS#1 padding, then Base64-encoded with line breaks removed. encryptPin is the only entry
 * and runs buildPinBlock, rsaEncrypt and packBytes in that order. Any failure inside is rethrown
 * unchecked, wrapped in an Exception with the message "error".
 */
package com.unionpay.upomp.bypay.handler;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class CryptoHelper {
	public static String encryptPin(String clearPin, String sPAN, String publicKey) {
		String finalPin = "";
		// A null or blank PIN or PAN returns null rather than an empty string.
		if (clearPin == null || "".equals(clearPin.trim())) {
			return null;
		} else if (sPAN == null || "".equals(sPAN.trim())) {
			return null;
		}
		try {
			byte[] pin = buildPinBlock(clearPin, sPAN);
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(publicKey, 0));
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			PublicKey key = keyFactory.generatePublic(keySpec);
			
			byte[] encrypted = rsaEncrypt(key, pin);
			byte[] encoded = packBytes(encrypted);
			String sPin = new String(encoded);
			char[] origin = sPin.toCharArray();
			// The Base64 output can contain CR/LF line breaks; dropping them yields a single-line
			// string.
			for (int a = 0; a < origin.length; a++) {
				if (!(sPin.charAt(a) == '\r' || sPin.charAt(a) == '\n')) {
					finalPin = finalPin + sPin.charAt(a);
				}
			}
		} catch (Exception e) {
			throw CryptoHelper.<RuntimeException>sneakyThrow(new Exception("error", e));
		}
		return finalPin;
	}

	/**
	 * Reads 6 hex pairs starting 13 characters from the end and leaves the first two bytes zero.
	 * Example: for a 16-digit PAN, k is 3, so characters 3–14 are read and the last character is
	 * not used. A parse error is swallowed, and the bytes not yet filled stay zero.
	 */
	private static byte[] hexToBytes(String accountNo) {
		int len = accountNo.length();
		byte[] panBlock = new byte[8];
		int k = len - 12 - 1;

		try {
			panBlock[0] = 0;
			panBlock[1] = 0;

			for (int i = 2; i < panBlock.length; i++) {

				panBlock[i] = (byte) Integer.parseInt(accountNo.substring(k,
						k + 2), 16);
				k += 2;
			}
		} catch (Exception e) {

		}
		return panBlock;

	}

	private static byte[] buildPinBlock(String clearPIN, String pan12) {
		byte pinBlock[] = formatPinBlock(clearPIN);
		String pan12_new = pan12;
		// Padding 11- or 12-character values to 13 makes k exactly 0 in hexToBytes. A shorter
		// unpadded value would give a negative start and leave zero bytes; longer values are used
		// as given.
		if (pan12_new.length() == 11) {
			pan12_new = "00" + pan12_new;
		} else if (pan12_new.length() == 12) {
			pan12_new = "0" + pan12_new;
		}
		byte panBlock[] = hexToBytes(pan12_new);
		byte result[] = new byte[8];
		for (int i = 0; i < 8; i++)
			result[i] = (byte) (pinBlock[i] ^ panBlock[i]);

		return result;
	}

	/**
	 * Splits the input into block-size chunks and encrypts each into its own output-size slot; for
	 * the 8-byte PIN block this is a single doFinal. On an error the stack trace is printed and
	 * whatever array exists so far, possibly null, is returned.
	 */
	private static byte[] rsaEncrypt(PublicKey key, byte[] payMsg) {
		byte[] keyOutBytes = null;
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			int blockSize = cipher.getBlockSize();
			int outputSize = cipher.getOutputSize(payMsg.length);
			int leavedSize = payMsg.length % blockSize;
			int blocksSize = leavedSize != 0 ? payMsg.length / blockSize + 1 : payMsg.length
					/ blockSize;
			keyOutBytes = new byte[blocksSize * outputSize];

			for (int i = 0; payMsg.length - i * blockSize > 0; i++) {
				if (payMsg.length - i * blockSize > blockSize) {
					cipher.doFinal(payMsg, i * blockSize, blockSize, keyOutBytes, i * outputSize);
				} else {
					cipher.doFinal(payMsg, i * blockSize, payMsg.length - i * blockSize, keyOutBytes, i * outputSize);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return keyOutBytes;
	}

	private static byte[] packBytes(byte bytes[]) {
		return Base64.encode(bytes, 0);
	}

	/**
	 * Byte 0 holds the PIN length, and the digits are packed two per byte as hex nibbles. An odd
	 * final digit gets an F, and the remaining bytes become 0xFF. Examples: "123456" gives 06 12
	 * 34 56 FF FF FF FF, and "12345" gives 05 12 34 5F FF FF FF FF.
	 */
	private static byte[] formatPinBlock(String pin) {

		int pinLen = pin.length();
		byte[] pinBlock = new byte[8];
		try {

			pinBlock[0] = (byte) pinLen;

			int i = 1;

			if (pinLen % 2 == 0) {
				for (int n = 0; n < pinLen; n += 2) {
					pinBlock[i] = (byte) Integer.parseInt(pin.substring(n, n + 2),
							16);
					if (n == pinLen - 2 && i < 8 - 1) // padded with 0xFF
					{

						for (int m = i + 1; m < 8; m++) {

							pinBlock[m] = -1;
						}
					}
					i++;
				}
			} else {
				for (int p = 0; p < pinLen - 1; p += 2) {
					pinBlock[i] = (byte) Integer.parseInt(pin.substring(p, p + 2),
							16);

					if (p == pinLen - 3) {
						String s1 = pin.substring(pinLen - 1) + "F";
						pinBlock[i + 1] = (byte) Integer.parseInt(s1, 16);
						if (i + 1 < 8 - 1) {

							for (int q = i + 2; q < 8; q++) {

								pinBlock[q] = -1;
							}
						}
					}
					i++;
				}

			}
		} catch (Exception _ex) {

		}
		return pinBlock;
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
