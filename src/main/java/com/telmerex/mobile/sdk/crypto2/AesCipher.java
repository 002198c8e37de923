package com.telmerex.mobile.sdk.crypto2;

import com.telmerex.mobile.sdk.common.ErrorInfo;
import com.telmerex.mobile.sdk.core.ErrorCode;
import com.telmerex.mobile.sdk.core.ErrorFactory;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/*
 * Simple AES helper class.
 */
public class AesCipher {

	public byte iv[], key[];

	public Cipher cipher;
	public SecretKeySpec keySpec;
	public IvParameterSpec ivSpec;

	/**
	 * Must run before encrypt or decrypt; until then the cipher is null and both calls fail with
	 * CryptoException.
	 */
	public void init() throws CryptoException {

		try {

			cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

		} catch (Exception e) {

			// Identify error

			ErrorCode errorCode = ErrorCode.GENERAL_ERROR;

			// Create error info

			ErrorInfo errorInfo = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR, errorCode
					.getCode(), "Error", e);

			// Assemble and throw the exception

			throw new CryptoException(errorInfo);

		}

	}

	public byte[] encrypt(byte[] in) throws CryptoException {

		byte[] output;

		try {

			// Re-initialised on every call, so the key and IV set last apply; an invalid key or IV
			// length fails here and is wrapped.
			cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
			output = cipher.doFinal(in);

			// Return the result

			return output;

		} catch (Exception e) {

			// Identify error

			ErrorCode errorCode = ErrorCode.GENERAL_ERROR;

			// Create error info

			ErrorInfo errorInfo = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR, errorCode
					.getCode(), "Error", e);

			// Assemble and throw the exception

			throw new CryptoException(errorInfo);

		}

	}

	/**
	 * Copies both arrays, so later changes by the caller do not affect the cipher; null arguments
	 * throw here.
	 */
	public void setKeyAndIv(byte[] iv, byte[] key) {

		this.iv = iv.clone();
		this.key = key.clone();
		keySpec = new SecretKeySpec(this.key, "AES");
		ivSpec = new IvParameterSpec(this.iv);

	}

	public byte[] decrypt(byte[] in) throws CryptoException {

		byte[] output;

		try {

			// Bad padding or a wrong key surfaces from doFinal and is wrapped the same way.
			cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
			output = cipher.doFinal(in);

			// Return the result

			return output;

		} catch (Exception e) {

			// Identify error

			ErrorCode errorCode = ErrorCode.GENERAL_ERROR;

			// Create error info

			ErrorInfo errorInfo = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR, errorCode
					.getCode(), "Error", e);

			// Assemble and throw the exception

			throw new CryptoException(errorInfo);

		}

	}

}
