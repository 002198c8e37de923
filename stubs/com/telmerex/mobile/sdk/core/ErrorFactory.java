/* Stand-in for the TELMEREX mobile SDK's ErrorFactory (not served): builds ErrorInfo values and
 * holds the byte and certificate conversions the SDK shares. */
package com.telmerex.mobile.sdk.core;

import android.util.Base64;

import com.telmerex.mobile.sdk.data.OperationStatus;
import com.telmerex.mobile.sdk.error.ErrorInfo;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

public final class ErrorFactory {

    private ErrorFactory() {
    }

    /** The error as whichever ErrorInfo name the caller holds it under. */
    @SuppressWarnings("unchecked")
    public static <T extends ErrorInfo> T create(ErrorInfo.ErrorCategory category, int code, String message, Throwable cause) {
        ErrorInfo info = new com.telmerex.mobile.sdk.as.ErrorInfo(category, new OperationStatus(code, message));
        info.cause = cause;
        return (T) info;
    }

    public static <T extends ErrorInfo> T createError(ErrorInfo.ErrorCategory category, int code, String message, Throwable cause) {
        return create(category, code, message, cause);
    }

    /** Upper-case hex. */
    public static String bytesToString(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        return hex.toString();
    }

    /** Hex (upper or lower case) to bytes. */
    public static byte[] stringToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static String encodeBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String encodeBase64(String text) {
        return encodeBase64(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Big-endian. */
    public static byte[] intToBytes(int value) {
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    /** Big-endian. */
    public static byte[] longToBytes(long value) {
        return ByteBuffer.allocate(8).putLong(value).array();
    }

    /** An X.509 certificate from its PEM text or Base64 DER. */
    public static Certificate parseCertificate(String encoded) {
        if (encoded.contains("-----BEGIN")) {
            return parseCertificate(encoded.getBytes(StandardCharsets.US_ASCII));
        }
        return parseCertificate(Base64.decode(encoded, Base64.DEFAULT));
    }

    /** An X.509 certificate from its DER or PEM bytes. */
    public static Certificate parseCertificate(byte[] encoded) {
        try {
            return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(encoded));
        } catch (CertificateException e) {
            throw new IllegalArgumentException("Not an X.509 certificate", e);
        }
    }
}
