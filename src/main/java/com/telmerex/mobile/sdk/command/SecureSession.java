/*
 * Holds the state of a mutual-authentication exchange and of the secured channel that follows it.
 * createChallenge sends a random challenge encrypted under a given key and moves to
 * eCS_file_challenge. authenticate then checks the peer's echo, derives encryption and MAC keys
 * from both randoms and moves to eCS_file_authenticated. After that, encrypt, decrypt and
 * computeCmac all read and replace the shared chainingValue, so each call depends on the ones
 * before it and both sides must make them in the same order. reset returns everything to the
 * initial state.
 */
package com.telmerex.mobile.sdk.command;

import com.telmerex.mobile.sdk.crypto.AesCryptoEngine;
import com.telmerex.mobile.sdk.crypto.CmacEngine;
import com.telmerex.mobile.sdk.crypto2.CryptoException;
import com.telmerex.mobile.sdk.dispatch.ApduException;

import java.nio.charset.Charset;
import java.util.Arrays;

public class SecureSession {
   public byte[] challenge;
   public byte[] chainingValue;
   public byte[] encKey;
   /**
    * Each label and the initial vector are exactly 16 ASCII bytes, one AES block.
    */
   public byte[] encKeyLabel = "INITVECTOR KEY4C".getBytes(Charset.forName("US-ASCII"));
   public AesCryptoEngine cmacEngine = new AesCryptoEngine();
   public byte[] initVector = "IDCONNECT INIT V".getBytes(Charset.forName("US-ASCII"));
   public byte[] macKey;
   public byte[] macKeyLabel = "INITVECTOR KEY4E".getBytes(Charset.forName("US-ASCII"));
   public SessionState state = SessionState.eCS_file_not_authenticated;

   public SecureSession() throws CryptoException {
   }

   public void reset() {
      // initVector is rebuilt here rather than kept, so a fresh array backs the next exchange.
      this.initVector = "IDCONNECT INIT V".getBytes(Charset.forName("US-ASCII"));
      this.state = SessionState.eCS_file_not_authenticated;
      this.encKey = null;
      this.macKey = null;
      this.challenge = null;
      this.chainingValue = null;
   }

   public byte[] authenticate(byte[] data) throws ApduException {
      if(this.state != SessionState.eCS_file_challenge) {
         throw new ApduException((byte)1);
      }

      // Leaving the challenge state first means a failure at any step below leaves the session
      // unauthenticated, and a new challenge is needed.
      this.state = SessionState.eCS_file_not_authenticated;

      byte[] decrypted;
      try {
         decrypted = this.cmacEngine.decryptCbc(data, this.initVector);
      } catch (CryptoException e) {
         throw new ApduException((byte)1, e);
      }

      // The decrypted data holds the peer random in bytes 0-15, followed by the echoed challenge
      // in bytes 16-31.
      byte[] peerRandom = new byte[16];
      System.arraycopy(decrypted, 0, peerRandom, 0, 16);
      byte[] echoedChallenge = new byte[16];
      System.arraycopy(decrypted, 16, echoedChallenge, 0, 16);
      // A mismatch is reported with status 0x80 (-128), unlike the status 1 used for crypto
      // failures.
      if(!Arrays.equals(this.challenge, echoedChallenge)) {
         throw new ApduException((byte)-128);
      }

      byte[] answer;
      try {
         // This runs before setKey below, so the peer random is encrypted under the key from
         // createChallenge, not the session key.
         answer = this.cmacEngine.encryptEcb(peerRandom);
      } catch (CryptoException e) {
         throw new ApduException((byte)1, e);
      }

      // the session key is derived from both random values
      byte[] sessionKey = new byte[16];
      // Byte-wise XOR; for example, peer 0x5A and challenge 0x0F give 0x55.
      for(int index = 0; index < 16; ++index) {
         sessionKey[index] = (byte)(peerRandom[index] ^ echoedChallenge[index]);
      }

      try {
         this.cmacEngine.setKey(sessionKey);
         // Each derived key is the ECB encryption of its label under the session key.
         this.encKey = this.cmacEngine.encryptEcb(this.encKeyLabel);
         this.macKey = this.cmacEngine.encryptEcb(this.macKeyLabel);
      } catch (CryptoException e) {
         throw new ApduException((byte)1, e);
      }

      byte[] vector = this.initVector;
      if(vector != null) {
         // The chaining value starts as a copy, so later updates to it don't alter initVector.
         this.chainingValue = vector.clone();
      }

      try {
         // The engine's CMAC side is keyed with encKey and starts from the fresh chaining value.
         this.cmacEngine.setCmacKey(this.encKey, this.chainingValue);
         this.cmacEngine.setKey(this.macKey);
      } catch (CryptoException e) {
         throw new ApduException((byte)1, e);
      }

      this.state = SessionState.eCS_file_authenticated;
      return answer;
   }

   public byte[] encrypt(byte[] data) throws ApduException {
      // At least one 16-byte block is needed, since the last 16 bytes are copied.
      if(data.length < 16) {
         throw new ApduException((byte)1);
      }

      try {
         // Runs CBC decryption with the current chaining value; the last input block becomes the
         // next chaining value and is captured before the call.
         byte[] nextChainingValue = new byte[16];
         System.arraycopy(data, data.length - 16, nextChainingValue, 0, 16);
         byte[] result = this.cmacEngine.decryptCbc(data, this.chainingValue);
         this.chainingValue = nextChainingValue;
         return result;
      } catch (Exception e) {
         throw new ApduException((byte)1, e);
      }
   }

   public byte[] decrypt(byte[] data) throws ApduException {
      try {
         // Runs CBC encryption; the last 16 output bytes become the next chaining value, so the
         // next call continues the chain.
         byte[] result = this.cmacEngine.encryptCbc(data, this.chainingValue);
         byte[] nextChainingValue = new byte[16];
         System.arraycopy(result, result.length - 16, nextChainingValue, 0, 16);
         this.chainingValue = nextChainingValue;
         return result;
      } catch (Exception e) {
         throw new ApduException((byte)1, e);
      }
   }

   public byte[] createChallenge(byte[] key) throws ApduException {
      try {
         byte[] randomBytes = new byte[16];
         try {
            // AesCryptoEngine.random is static; a failure here is wrapped as a CryptoException and
            // reported as status 1.
            AesCryptoEngine.random.nextBytes(randomBytes);
         } catch (Exception e) {
            throw new CryptoException("Error during random generator", e);
         }

         this.challenge = randomBytes;
         // The given key stays set on the engine, and authenticate relies on it to decrypt the
         // reply and answer the peer.
         this.cmacEngine.setKey(key);
         byte[] encryptedChallenge = this.cmacEngine.encryptEcb(this.challenge);
         this.state = SessionState.eCS_file_challenge;
         return encryptedChallenge;
      } catch (CryptoException e) {
         throw new ApduException((byte)1, e);
      }
   }

   public byte[] computeCmac(byte[] data, int length) throws ApduException {
      try {
         this.cmacEngine.cmacUpdate(data, length, this.chainingValue);
         CmacEngine cmac = this.cmacEngine.cmacEngine;
         if(cmac == null) {
            throw new CryptoException("CMAC engine not ready");
         }

         byte[] mac;
         try {
            mac = cmac.doFinal();
         } catch (Exception e) {
            throw new CryptoException("Crypto Lib Error", e);
         }

         // The full CMAC becomes the next chaining value, so each MAC depends on all earlier ones.
         this.chainingValue = mac;
         // only the first 8 bytes of the CMAC are transmitted
         byte[] truncatedMac = new byte[8];
         System.arraycopy(mac, 0, truncatedMac, 0, 8);
         return truncatedMac;
      } catch (CryptoException e) {
         // CMAC failures, including an unready engine, report status 0x80 (-128).
         throw new ApduException((byte)-128, e);
      }
   }

   public enum SessionState {
      eCS_file_not_authenticated,
      eCS_file_challenge,
      eCS_file_authenticated
   }
}
