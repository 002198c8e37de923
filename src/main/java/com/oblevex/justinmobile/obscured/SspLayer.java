/*
 * Handles one link packet per call. Its first byte carries flags: bit 0x02 marks the rest as
 * AES-CBC ciphertext and bit 0x01 marks a control command. Encrypted packets are decrypted with
 * the session key and IV, then unpadded and CRC-checked before dispatch. Control commands 1 and 2
 * run a two-step challenge that derives a session key from both random values, and command 3
 * replaces that key. Plain messages go to the key store's processCommand, and the reply is
 * re-encrypted when the request was encrypted. Each encrypted request and reply leaves its last
 * ciphertext block in session.iv, so packets must be handled strictly in order on one session.
 */
package com.oblevex.justinmobile.obscured;

import com.oblevex.justinmobile.sdk.model.MobileKey;

import java.util.Arrays;

/**
 * Implementation of the Salto Security Protocol layer using a mobile protocol layer
 */
public class SspLayer implements StackLayer {

    public Logger log = LoggerFactory.getLogger(SspLayer.class);
    public SspSession session;

    /**
     * The key store built here is shared through the session, which starts in READY with an
     * all-zero IV.
     */
    public SspLayer(final KeyRetriever keyRetriever, final KeyProvider keyProvider) {
        final MobileProtocolLayer keyStore = new MobileProtocolLayer(keyRetriever, keyProvider);
        session = new SspSession(keyStore);
        log.warn("JustinStack0100 layer initialized");
    }

    /**
     * Returns the reply packet. Any protocol violation is thrown as SspException rather than
     * answered with an error packet.
     */
    public byte[] processPacket(final byte[] rawData) {
        byte[] packet = rawData;
        session.log.warn("SSP layer, treating packet: " + ByteUtils.toHex(rawData));

        // A flag byte plus at least one more byte is required, since a control packet's command
        // code is read from index 1.
        if (rawData.length < 2) throw new SspException("SSP Error - Invalid SSP packet size");

        boolean dataEncrypted = (rawData[0] & 0x02) == 0x02;
        if (dataEncrypted) {
            // Decrypt the package
            final byte[] received = new byte[rawData.length - 1];
            System.arraycopy(rawData, 1, received, 0, rawData.length - 1);

            byte[] cipher;
            try {
                try {
                    cipher = CryptoOps.decrypt(received, session.key, session.iv, CryptoOps.BlockMode.CBC, CryptoOps.Padding.NoPadding);
                } catch (final Exception e) {
                    throw new SspException("SSP Error - decrypt error");
                }

                // Rebuild the package with the decrypted data so it can get the crc and command validated
                packet = new byte[rawData.length];
                packet[0] = rawData[0];
                System.arraycopy(cipher, 0, packet, 1, cipher.length);
            } catch (final Exception e) {
                throw new SspException("SSP Error - Cannot decrypt package");
            }

            //Get the IV'
            System.arraycopy(rawData, rawData.length - 16, session.iv, 0, 16);

            // Remove the padding: trailing zeros and the 0x80 marker
            int length = packet.length;
            // Example: with a 33-byte packet holding the flag, 19 data bytes, 0x80 at index 20 and
            // zeros after it, the scan stops at 20, and the marker test keeps indexes 0 to 19. If
            // the last non-zero byte is not 0x80, it is kept.
            while (--length >= 0 && packet[length] == 0) { }
            final byte[] unpadded = Arrays.copyOf(packet, (packet[length] == (byte) 0x80 ? length - 1 : length) + 1);

            // validate and pop the CRC
            final byte[] receivedCRC = new byte[2];
            // The CRC sits in the last two bytes, low byte first as crc16 produces it.
            System.arraycopy(unpadded, unpadded.length - 2, receivedCRC, 0, 2);
            session.log.warn("SSP layer, isValidCRC - receivedCRC': " + ByteUtils.toHex(receivedCRC));

            // The CRC covers everything between the flag byte and the CRC itself. For a 20-byte
            // unpadded packet, that is indexes 1 to 17.
            final byte[] receivedContent = new byte[unpadded.length - 3];
            System.arraycopy(unpadded, 1, receivedContent, 0, unpadded.length - 3);

            final byte[] calculatedCRC = session.crc16(receivedContent);
            session.log.warn("SSP layer, isValidCRC - calculatedCRC': " + ByteUtils.toHex(calculatedCRC));

            boolean isValidCRC = true;
            for (int i = 0; i < 2; i++) {
                if (receivedCRC[i] != calculatedCRC[i]) {
                    isValidCRC = false;
                    break;
                }
            }

            if (!isValidCRC) {
                throw new SspException("SSP Error - Invalid CRC");
            }

            // Only the CRC is removed. The flag stays at index 0, so both the encrypted and clear
            // paths below see the same layout.
            final byte[] stripped = new byte[unpadded.length - 2];
            System.arraycopy(unpadded, 0, stripped, 0, unpadded.length - 2);
            packet = stripped;
        }

        byte[] response;

        final boolean control = (packet[0] & 0x01) == 0x01;
        if (control) {
            // Manage SSP Control commands
            final byte cmd = packet[1];
            switch (cmd) {
                // Must arrive in clear while the session is READY. The entry for TagId.TWO_ID
                // becomes the AES key, a fresh 16-byte RandomB is drawn, and the reply carries
                // 0x01, RandomB and its CRC.
                case 1: { // SSPOpenSessionStep1
                    if (session.state.getState() != SspSession.SessionState.READY) throw new SspException("SSP Error - Inconsistent machine state");
                    if (dataEncrypted) throw new SspException("SSP Error - SSPOpenSessionStep1 shouldn't have been encrypted");

                    final MobileProtocolLayer keyStore = session.keyStore;
                    final MobileKey mobileKey = keyStore.mobileKey;
                    if (mobileKey == null) throw new SspException("No key selected, cannot provide kN");
                    final TagId keyTagId = new TagId(TagId.TWO_ID);
                    if (mobileKey.getKeyTag(keyTagId) == null) throw new SspException("Key wasn't initialized");
                    // Each handshake restarts from this stored key, replacing any key derived or
                    // set earlier.
                    session.key = keyStore.mobileKey.getKeyTag(keyTagId).value;

                    session.randomB = new byte[16];
                    session.random.nextBytes(session.randomB);

                    final byte[] command = new byte[17];
                    command[0] = 0x01;
                    System.arraycopy(session.randomB, 0, command, 1, session.randomB.length);
                    final byte[] crc = session.crc16(command);
                    session.log.warn("SSP layer, Step 1, crc: " + ByteUtils.toHex(crc));

                    final byte[] crcCommand = new byte[19];
                    System.arraycopy(command, 0, crcCommand, 0, 17);
                    System.arraycopy(crc, 0, crcCommand, 17, crc.length);

                    // The 19-byte frame always pads to 32 bytes, which is why the response is a
                    // fixed 33 bytes: flag 0x03 (control plus encrypted) and two blocks.
                    final byte[] encrypted = session.encrypt(session.pad(crcCommand));

                    //Update the IV
                    System.arraycopy(encrypted, encrypted.length - 16, session.iv, 0, 16);
                    session.log.warn("SSP layer, Step 1, IV is now: " + ByteUtils.toHex(session.iv));

                    // Encrypted control packet
                    response = new byte[33];
                    response[0] = 0x03;
                    System.arraycopy(encrypted, 0, response, 1, encrypted.length);

                    try {
                        // On success the session moves to AUTH_STEP_1. Any failure of the
                        // transition is raised as SspException.
                        session.stateMachine.fire(SspSession.SessionEvent.openSessStep1, false, session.state);
                    } catch (final Exception e) {
                        throw new SspException("SSP Error - SSPSetKeyValue shouldn't have been encrypted");
                    }
                    break;
                }

                case 2: { // SSPOpenSessionStep2
                    // After decryption the layout is the flag, the command, RandomA at indexes 2
                    // to 17 and RandomB' at indexes 18 to 33. The peer proves it holds the key by
                    // returning RandomB rotated, and the reply returns RandomA rotated in the same
                    // direction.
                    if (session.state.getState() != SspSession.SessionState.AUTH_STEP_1) throw new SspException("SSP Error - Inconsistent machine state");
                    if (!dataEncrypted) throw new SspException("SSP Error - SSPOpenSessionStep2 should've been encrypted");

                    final Directions.Direction direction = Directions.Direction.RIGHT;
                    session.randomA = new byte[16];
                    System.arraycopy(packet, 2, session.randomA, 0, 16);

                    final byte[] receivedRandomB = new byte[16];
                    System.arraycopy(packet, 18, receivedRandomB, 0, 16);

                    // RandomB' must be our RandomB rotated
                    final byte[] expectedRandomB = ByteUtils.rotate(session.randomB, direction);
                    // A single differing byte aborts before the state machine fires, so the
                    // session stays in AUTH_STEP_1.
                    for (int i = 0; i < 16; i++) {
                        if (expectedRandomB[i] != receivedRandomB[i]) {
                            throw new SspException("SSP Error - RandomB' mismatch");
                        }
                    }

                    final byte[] rotatedRandomA = ByteUtils.rotate(session.randomA, direction);

                    final byte[] command = new byte[17];
                    command[0] = 0x02;
                    System.arraycopy(rotatedRandomA, 0, command, 1, rotatedRandomA.length);
                    final byte[] crc = session.crc16(command);
                    session.log.warn("SSP layer, Step 2, crc: " + ByteUtils.toHex(crc));

                    final byte[] crcCommand = new byte[19];
                    System.arraycopy(command, 0, crcCommand, 0, 17);
                    System.arraycopy(crc, 0, crcCommand, 17, crc.length);

                    // This reply is still encrypted under the stored key, because the derived key
                    // is installed only after it is built. The peer must switch keys on the same
                    // boundary.
                    final byte[] encrypted = session.encrypt(session.pad(crcCommand));

                    //Update the IV
                    System.arraycopy(encrypted, encrypted.length - 16, session.iv, 0, 16);
                    session.log.warn("SSP layer, Step 2, IV is now: " + ByteUtils.toHex(session.iv));

                    response = new byte[33];
                    response[0] = 0x03;
                    System.arraycopy(encrypted, 0, response, 1, encrypted.length);

                    try {
                        session.stateMachine.fire(SspSession.SessionEvent.openSessCompleted, false, session.state);
                    } catch (final Exception e) {
                        throw new SspException("SSP Error - SSPSetKeyValue shouldn't have been encrypted");
                    }

                    // Session key: RandomA[0..3] | RandomB[0..3] | RandomA[12..15] | RandomB[12..15]
                    session.key = new byte[16];
                    // Example: with RandomA = A0..A15 and RandomB = B0..B15, the key becomes A0 A1
                    // A2 A3 B0 B1 B2 B3 A12 A13 A14 A15 B12 B13 B14 B15.
                    System.arraycopy(session.randomA, 0, session.key, 0, 4);
                    System.arraycopy(session.randomB, 0, session.key, 4, 4);
                    System.arraycopy(session.randomA, 12, session.key, 8, 4);
                    System.arraycopy(session.randomB, 12, session.key, 12, 4);
                    break;
                }

                case 3: { // SSPSetKeyValue
                    // Allowed only IN_SESSION and encrypted. The 16 new key bytes from index 3 are
                    // written over the existing key array in place.
                    if (session.state.getState() != SspSession.SessionState.IN_SESSION) throw new SspException("SSP Error - Inconsistent machine state");
                    if (!dataEncrypted) throw new SspException("SSP Error - SSPSetKeyValue should've been encrypted");

                    System.arraycopy(packet, 3, session.key, 0, 16);

                    final byte[] command = {0x03};
                    final byte[] crc = session.crc16(command);
                    final byte[] crcCommand = new byte[3];
                    System.arraycopy(command, 0, crcCommand, 0, 1);
                    System.arraycopy(crc, 0, crcCommand, 1, crc.length);

                    // The key was replaced just above, so this 16-byte reply, holding 0x03, its
                    // CRC and padding, is encrypted under the new key.
                    final byte[] encrypted = session.encrypt(session.pad(crcCommand));

                    //Update the IV
                    System.arraycopy(encrypted, encrypted.length - 16, session.iv, 0, 16);
                    session.log.warn("SSP layer, SetKeyValue, IV is now: " + ByteUtils.toHex(session.iv));

                    response = new byte[33];
                    response[0] = 0x03;
                    System.arraycopy(encrypted, 0, response, 1, encrypted.length);
                    break;
                }

                case 4:
                    // Must be clear, is accepted in any session state, and always answers with the
                    // same four bytes.
                    if (dataEncrypted) throw new SspException("SSP Error - SSPSetKeyValue shouldn't have been encrypted");
                    response = new byte[] {1, 4, 1, 2};
                    break;

                case 0: // SSPError
                    throw new SspException("SSP Error - Received SSPError Control packet");

                default:
                    throw new SspException("SSP Error - Unknown Control OpCode 0x" + ByteUtils.byteToHex(cmd));
            }

        } else {
            // SSP Messages

            if (dataEncrypted && session.state.getState() != SspSession.SessionState.IN_SESSION) throw new SspException("SSP Error - Encrypted data received without a session in progress");

            if (dataEncrypted) {
                // Process the message
                final byte address = packet[0];
                final byte[] sspData = new byte[packet.length - 1];
                System.arraycopy(packet, 1, sspData, 0, packet.length - 1);

                final byte[] reply = session.keyStore.processCommand(sspData, true);

                final byte[] crcPayload =  new byte[reply.length + 2];
                System.arraycopy(reply, 0, crcPayload, 0, reply.length);
                // The outgoing CRC covers only the reply bytes, matching the incoming rule that
                // excludes the flag.
                final byte[] crc = session.crc16(reply);
                System.arraycopy(crc, 0, crcPayload, reply.length, crc.length);

                final byte[] data = session.encrypt(session.pad(crcPayload));

                //Get the IV'
                System.arraycopy(data, data.length - 16, session.iv, 0, 16);
                session.log.warn("SSP layer, encrypted data processing, IV is now: " + ByteUtils.toHex(session.iv));

                response = new byte[data.length + 1];
                response[0] = address;
                System.arraycopy(data, 0, response, 1, data.length);

            } else { // no encrypted data
                final byte address = packet[0];
                final byte[] noEncryptedData = new byte[packet.length - 1];
                System.arraycopy(packet, 1, noEncryptedData, 0, packet.length - 1);

                // The clear reply gets no CRC or padding, and the IV is left unchanged.
                final byte[] reply = session.keyStore.processCommand(noEncryptedData, false);

                response = new byte[reply.length + 1];
                response[0] = address;
                System.arraycopy(reply, 0, response, 1, reply.length);
            }
        }

        session.log.warn("SSP layer, responding packet: " + ByteUtils.toHex(response));
        return response;
    }

}
