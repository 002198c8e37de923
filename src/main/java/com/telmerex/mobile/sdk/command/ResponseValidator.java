/*
 * Static checks used while handling card commands: each one either returns normally or throws an
 * ApduException whose byte code marks the failure kind (2 for chunk order, 3 for sizes and
 * equality, -128 for key or session resolution, 1 for a missing session, an unknown transport or
 * an unexpected error). resolveSession maps a request key to a loaded AuthResult, calling
 * checkKeyValid before it tests the transport flags, while verifyMac and computeMac both delegate
 * to SecureSession.computeCmac.
 */
package com.telmerex.mobile.sdk.command;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.telmerex.mobile.sdk.common.AppKey;
import com.telmerex.mobile.sdk.util.ByteConverter;
import com.telmerex.mobile.sdk.model.FileAccess;
import com.telmerex.mobile.sdk.model.InterfaceType;
import com.telmerex.mobile.sdk.lcservice.SessionManager;
import com.telmerex.mobile.sdk.dispatch.ApduException;
import com.telmerex.mobile.sdk.file2.AuthResult;
import com.telmerex.mobile.sdk.file2.CardFileNotFoundException;
import com.telmerex.mobile.sdk.file2.FileObjectManager;
import com.telmerex.mobile.sdk.lcservice.ChannelState;

class ResponseValidator {

    /**
     * Passes only when min <= chunk <= max and expected is exactly chunk + 1; e.g. min 0, max 5
     * and chunk 3 need expected 4, so expected 5 throws code 2.
     */
    public static void checkRangeSequence(int min, int max, int chunk, int expected) throws ApduException {
        if (chunk < min || chunk > max) {
            throw new ApduException((byte) 2);
        } else if (chunk + 1 != expected) {
            throw new ApduException((byte) 2);
        }
    }

    /**
     * Same code 2 as checkRangeSequence, but the received chunk must equal expectedChunk exactly
     * before nextChunk is required to follow it by one.
     */
    public static void checkSequence(int expectedChunk, int receivedChunk, int nextChunk) throws ApduException {

        if (receivedChunk != expectedChunk) {
            throw new ApduException((byte) 2);
        } else if (receivedChunk + 1 != nextChunk) {
            throw new ApduException((byte) 2);
        }
    }

    public static void checkEquals(int first, int second) throws ApduException {
        if (first != second) {
            throw new ApduException((byte) 3);
        }
    }

    /**
     * Length must be a multiple of 16 within 16..224, offset must be 16-aligned, and the block
     * must end at or before max; e.g. offset 32 with length 48 ends at 80, so max 64 throws code
     * 3.
     */
    public static void checkBlockParams(int length, int offset, long max) throws ApduException {
        if (length < 16 || length > 224) {
            throw new ApduException((byte) 3);
        } else if (offset % 16 != 0) {
            throw new ApduException((byte) 3);
        } else if (length % 16 != 0) {
            throw new ApduException((byte) 3);
        } else if ((offset + length) > max) {
            throw new ApduException((byte) 3);
        }
    }

    /**
     * The last 8 bytes of cmd are the received MAC, and cmd is passed to computeCmac with cmacPos
     * as the length argument; a command of 8 bytes or fewer returns false before the session is
     * checked.
     */
    public static boolean verifyMac(SecureSession session, byte[] cmd) throws ApduException {
        ByteBuffer bf = ByteBuffer.wrap(cmd);
        byte[] cmacIn = new byte[8];

        int cmacPos = cmd.length - 8;
        if (cmacPos < 1) return false;

        if (session != null) {
            byte[] mac = session.computeCmac(cmd, cmacPos);
            ((Buffer) bf).position(cmacPos);
            bf.get(cmacIn, 0, 8);
            // MessageDigest.isEqual also fails unless the computed MAC is exactly 8 bytes long.
            return MessageDigest.isEqual(mac, cmacIn);
        } else {
            throw new ApduException((byte) 1);
        }
    }

    /**
     * Unlike verifyMac, nothing is stripped: the whole stream contents and its full size go to
     * computeCmac.
     */
    public static byte[] computeMac(SecureSession session, ByteArrayOutputStream cmd) throws ApduException {

        if (session != null) {
            byte[] mac = session.computeCmac(cmd.toByteArray(), cmd.size());
            return mac;
        } else {
            throw new ApduException((byte) 1);
        }
    }

    public static AuthResult resolveSession(ChannelState channel, AppKey keyIn, SessionManager sessions, FileObjectManager fom) throws ApduException {
        AppKey k = keyIn;

        try {

            // If the requested key's AID is generic, switch to an active session for that key
            if (ByteConverter.isGeneric(k.getAid())) {
                FileAccess session = null;
                // The first BLE-enabled entry in the map's iteration order wins, so with several
                // such entries the choice depends on that order.
                for (FileAccess s : sessions.fileAccessByKey.values()) {
                    if (s.bleEnabled) {
                        session = s;
                        break;
                    }
                }
                if (session == null) throw new ApduException((byte) -128);
                k = session.appKey;
            } else if (ByteConverter.isGeneric(k.getUid())) {
                // A generic UID is matched to an HCE-enabled session whose key has the same
                // lastActivity value as the request key.
                long lastActive = k.lastActivity;
                FileAccess session = null;
                for (FileAccess s : sessions.fileAccessByKey.values()) {
                    if (s.hceEnabled && s.appKey.lastActivity == lastActive) {
                        session = s;
                        break;
                    }
                }
                if (session == null) throw new ApduException((byte) -128);
                k = session.appKey;
            }

            // Look up the session based on the key
            AuthResult file;
            try {
                // A missing file maps to code -128, like every other resolution failure in this
                // method.
                file = fom.loadSelected(k, false);
            } catch (CardFileNotFoundException e) {
                throw new ApduException((byte) -128);
            }
            if (!ResponseValidator.checkKeyValid(file, sessions)) {
                throw new ApduException((byte) -128);
            }

            // Verify that the session is compatible with the request's transport
            boolean bleOK = (file.flags & 1) == 1;
            boolean hceOK = (file.flags & 2) == 2;
            if (channel.transport == InterfaceType.BLE) {
                if (!bleOK) throw new ApduException((byte) -128);
            } else if (channel.transport == InterfaceType.HCE) {
                if (!hceOK) throw new ApduException((byte) -128);
            } else {
                throw new ApduException((byte) 1);
            }

            return file;
        } catch (Exception e) {
            if (e instanceof ApduException) {
                throw new ApduException(((ApduException)e).getCode());
            }else{
                throw new ApduException((byte) 1);
            }
        }
    }

    /**
     * Picks keyAlt when useAltKey is set, otherwise keyPrimary, which must be non-null (code 1);
     * returns false when the SessionManager has no entry for that key, else that entry's valid
     * flag.
     */
    public static boolean checkKeyValid(AuthResult file, SessionManager sessions) throws ApduException {

        try {

            AppKey authenticatedKey = null;
            if (!file.useAltKey) {
                authenticatedKey = file.keyPrimary;
                if(authenticatedKey == null)
                    throw new ApduException((byte) 1);
            } else {
                authenticatedKey = file.keyAlt;
            }

            FileAccess sessionInfo = sessions.getFileAccess(authenticatedKey);
            if (sessionInfo == null) return false;
            return sessionInfo.valid;

        }catch(Exception e){
            if (e instanceof ApduException) {
                throw new ApduException(((ApduException) e).getCode());
            } else {
                throw new ApduException((byte) 1);
            }
        }

    }
}
