/*
 * Implements the command side of the JustIN Mobile protocol: processCommand reads a raw request
 * whose first byte selects OPEN, CLOSE, READ TAG or WRITE TAG, checks it against the current READY
 * or CONNECTED state, and returns a response whose first byte is a ResultCode. OPEN turns its
 * 8-byte payload and a CRC-16 of it into a string of 6-bit characters, loads the matching
 * MobileKey and fires onOpen, while CLOSE stores an operation result byte and fires onClose. Tag
 * reads and writes all go through the shared mobileKey, whose tags carry access flags, and the
 * ELEVEN_ID tag holds the audit data that CLOSE and audit writes update. A key is loaded either in
 * the constructor, when the transport is not an HceStackCoordinator, or later by OPEN.
 */
package com.oblevex.justinmobile.obscured;

import android.util.Pair;

import com.google.common.primitives.UnsignedInteger;
import com.oblevex.justinmobile.sdk.model.MobileKey;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class MobileProtocolLayer {

	public Logger logger;

	/**
	 * Commands supported by the JustIN Mobile Stack
	 */
	public enum CommandType {

		Open,
		Close,
		ReadTag,
	    WriteTag
	}

	/**
	 * JustIN Mobile SDK status codes
	 */
	public enum ResultCode {
	    /** Set when everything ended correctly. */
	    SUCCESS(
	            (byte)0),
	    /** Generic error. */
	    GENERIC_ERROR(
	            (byte)1),
	    /** Element not found. */
	    NOT_FOUND(
	            (byte)2);

	    private byte code;

	    private ResultCode(
	            byte code) {
	        this.code = code;
	    }

	    public byte getCode() {
	        return code;
	    }
	}

	/**
	 * Events that can take place on this Stack's side
	 */
	public enum ProtocolEvent
		implements StackEvent {

		onOpen,
		onClose

	}

	/**
	 * JustIN Mobile Stack possible States
	 */
	public enum ProtocolState
		implements StackState {

		READY,
		
		CONNECTED
		
	}

    /**
     * True once a key is loaded in the constructor, or set from the second item the loader returns
     * in processOpen; writeTagData accepts ordinary tag writes only while it is true, TEN_ID
     * excepted.
     */
    public boolean keyLoaded;
    /**
     * Only its type is checked, in the constructor, to decide whether the stack starts connected
     * with a key.
     */
    public KeyRetriever transport;
    /**
     * Source of keys: loadKey() in the constructor and loadKey(String) when an OPEN arrives.
     */
    public KeyProvider keyRetriever;
    /**
     * Key that every tag read and write works on; null until a load succeeds and reset to null
     * when one fails, in which case tag commands throw SspException.
     */
    public MobileKey mobileKey;
    public StateMachine<SessionListener> stateMachine;
    public SessionListener sessionListener;

    /**
     * Listener implementation for our internal states
     */
    public class SessionListener
    	extends StateListenerBase {
    }

    /**
     * JustIN Mobile Stack constructor
     */
    public MobileProtocolLayer(KeyRetriever k, KeyProvider kr) {

    	logger = LoggerFactory
    			.create(MobileProtocolLayer.class);

        transport = k;
        keyRetriever = kr;

        // READY is both the starting state and the target of onClose, while onOpen leads to
        // CONNECTED.
        ProtocolState initialState = ProtocolState.READY;
        StateMachineBuilder builder = new StateMachineBuilder<>(initialState);
        Transition openTransition = StateMachineBuilder.onEvent(ProtocolEvent.onOpen).to(ProtocolState.CONNECTED);
        Transition closeTransition = StateMachineBuilder.onEvent(ProtocolEvent.onClose).to(initialState);
        closeTransition.internal = true;
        openTransition.from(closeTransition);
        stateMachine = builder.addTransitions(openTransition);
        stateMachine.executor = new QueuedExecutor();
        sessionListener = new SessionListener();
        stateMachine.setListener(false, sessionListener);
        // For any other transport the stack moves to CONNECTED and loads a key at once; with an
        // HceStackCoordinator it stays READY and the key comes from a later OPEN command.
        if (!(this.transport instanceof HceStackCoordinator)) {
        	try {
        		// A refused transition here is ignored, so construction does not fail on the state
        		// machine.
        		stateMachine.fire(ProtocolEvent.onOpen, true, sessionListener);
        	} catch (InvalidTransitionException ex) {}
        	try {
        		// A failed load is only logged: mobileKey stays null and keyLoaded stays false, so
        		// later tag commands throw SspException.
        		mobileKey = keyRetriever.loadKey();
        		keyLoaded = true;
        	} catch(Exception ex) {
        		logger.warn(
        				new StringBuilder()
        				.append("Failed retrieving Key: ")
        				.append(ex.getLocalizedMessage())
        				.toString());
        		mobileKey = null;
        	}
        }
        logger.warn("JustIN Mobile Protocol layer initialized");

    }

    /**
     * Processes a JustIN Mobile Protocol command according to the current
     * stack state and builds the response
     */
    public byte[] processCommand(byte[] requestData, boolean keyless) {

        // Every path that reaches the state switch overwrites this value; the others throw first.
        CommandType receivedCommand = CommandType.Open;
        ResultCode resultStatus;
        // Becomes SUCCESS only when the size check for the received command passes, so a request
        // of the wrong length answers with an error code.
        ResultCode commandValid = ResultCode.GENERIC_ERROR;
		byte[] resultArray;
        Logger logger = this.logger;

		PacketLogs.logPacket(
		        requestData,
		        "JustIN Mobile Protocol layer, identifying command for packet: ",
		        logger);

        // Detect the command type
        if (requestData.length < 1) {
            // An empty request, or a first byte outside 0x00 to 0x03, throws SspException instead
            // of producing an error response.
            throw new SspException("Invalid JustIN Mobile Protocol Command size");
        } else if (requestData[0] == 0x00) {
        	PacketLogs.logPacket(
        	        requestData,
        	        "JustIN Mobile Protocol layer, identified command OPEN for packet: ",
        	        logger);
        	receivedCommand = CommandType.Open;
        } else if (requestData[0] == 0x01) {
        	PacketLogs.logPacket(
        	        requestData,
        	        "JustIN Mobile Protocol layer, identified command CLOSE for packet: ",
        	        logger);
        	receivedCommand = CommandType.Close;
        } else if (requestData[0] == 0x02) {
        	PacketLogs.logPacket(
        	        requestData,
        	        "JustIN Mobile Protocol layer, identified command READ TAG for packet: ",
        	        logger);
        	receivedCommand = CommandType.ReadTag;
        } else if (requestData[0] == 0x03) {
        	PacketLogs.logPacket(
        	        requestData,
        	        "JustIN Mobile Protocol layer, identified command WRITE TAG for packet: ",
        	        logger);
        	receivedCommand = CommandType.WriteTag;
        } else {
            throw new SspException("Invalid JustIN Mobile Protocol Command Tag");
        }

        // The cast assumes the listener only ever reports a ProtocolState.
        ProtocolState currentState = (ProtocolState) sessionListener.getState();

        try {
	        switch (currentState) {
	            case READY:
	            
	                if (receivedCommand == CommandType.Open) {
	                	logger.warn("JustIN Mobile Protocol layer, treating OPEN command: " + ByteUtils.toHex(requestData));
	                	// An OPEN must be exactly 9 bytes, the 0x00 tag plus the 8 bytes
	                	// processOpen copies out; a shorter array would make that copy fail.
	                	if (requestData.length != 9)
	                    	logger.warn("Invalid OPEN size");
	                    else {
	                        if (requestData[0] != 0x00) {
	                        	logger.warn("Invalid OPEN Command value");
	                        } else {
	             	            commandValid = ResultCode.SUCCESS;
	                        }
	                    }
	                	
	                	if (commandValid == ResultCode.SUCCESS) {
	                		// processOpen gives SUCCESS or NOT_FOUND, each sent back as one status
	                		// byte.
	                		resultArray = encodeStatus(processOpen(requestData));
	                	} else {
	                		resultArray = encodeResponse(new Pair<ResultCode, byte[]>(commandValid, new byte[] {}));
	                	}
	                    logger.warn("JustIN Mobile Protocol layer, responding to OPEN command: " + ByteUtils.toHex(resultArray));
	                    // onOpen is fired after every OPEN answered in READY, including wrong
	                    // sizes and unknown keys, so the next command is handled as CONNECTED.
	                    stateMachine.fire(ProtocolEvent.onOpen, false, sessionListener);
	            	} else {
	                    // Any other command in READY gets a single GENERIC_ERROR byte and leaves
	                    // the state unchanged.
	                    resultArray = encodeStatus(ResultCode.GENERIC_ERROR);
	                    logger.warn("JustIN Mobile Protocol layer, received something aside from OPEN when READY");
	                }
	                return resultArray;
	
	            case CONNECTED:
	            
	            	switch(receivedCommand) {
	            	case Open:
	            		
	            		// A second OPEN while CONNECTED is refused without touching the key or the
	            		// state.
	            		resultArray = encodeStatus(ResultCode.GENERIC_ERROR);
	                
	            		return resultArray;
	            	case Close:

	                	logger.warn("JustIN Mobile Protocol layer, treating CLOSE command: " + ByteUtils.toHex(requestData));
	                	// CLOSE is the 0x01 tag plus one operation result byte; for example 01 05
	                	// stores 0x05 as the first byte of the ELEVEN_ID value.
	                	if (requestData.length != 2)
	                    	logger.warn("Invalid CLOSE size");
	                    else {
	                        if (requestData[0] != 0x01) {
	                        	logger.warn("Invalid CLOSE Command value");
	                        } else {
	                        	commandValid = ResultCode.SUCCESS;
	                        }
	                    }
	                	
	                	if (commandValid == ResultCode.SUCCESS) {
	                		updateOpResult(requestData);
	                		resultArray = encodeStatus(ResultCode.SUCCESS);
	                	} else {
	                		resultArray = encodeStatus(ResultCode.GENERIC_ERROR);
	                	}
	                	
	                	logger.warn("JustIN Mobile Protocol layer, responding to CLOSE command: " + ByteUtils.toHex(resultArray));
	                	// onClose fires whatever the size check found, so any CLOSE in CONNECTED
	                	// returns the stack to READY.
	                	stateMachine.fire(ProtocolEvent.onClose, false, sessionListener);
	                	return resultArray;
	            	case ReadTag:

	                	logger.warn("JustIN Mobile Protocol layer, treating READ TAG command: " + ByteUtils.toHex(requestData));
	                	// READ TAG is the 0x02 tag plus one tag id byte; the reply is the status
	                	// byte, followed by the tag value only on SUCCESS.
	                	if (requestData.length != 2)
	                    	logger.warn("Invalid READ TAG size");
	                    else {
	                        if (requestData[0] != 0x02) {
	                        	logger.warn("Invalid READ TAG Command value");
	                        } else {
	                        	commandValid = ResultCode.SUCCESS;
	                        }
	                    }
	                	
	                	if (commandValid == ResultCode.SUCCESS) {
	                		// processCommand's keyless argument is passed on as readTagData's
	                		// isEncrypted flag.
	                		resultArray = encodeResponse(readTagData(requestData, keyless));
	                	} else {
	                		resultArray = encodeResponse(new Pair<ResultCode, byte[]>(commandValid, new byte[] {}));
	                	}

	                	logger.warn("JustIN Mobile Protocol layer, responding to READ TAG command: " + ByteUtils.toHex(resultArray));
	                	return resultArray;
	            	case WriteTag:
	            		
	                	logger.warn("JustIN Mobile Protocol layer, treating WRITE TAG command: " + ByteUtils.toHex(requestData));
	                	// WRITE TAG needs at least the 0x03 tag and a tag id byte; the rest is the
	                	// value, so a 2-byte request writes an empty value.
	                	if (requestData.length < 2)
	                    	logger.warn("Invalid WRITE TAG size");
	                    else {
	                        if (requestData[0] != 0x03) {
	                        	logger.warn("Invalid WRITE TAG Command value");
	                        } else {
	                        	commandValid = ResultCode.SUCCESS;
	                        }
	                    }
	                	
	                	if (commandValid == ResultCode.SUCCESS) {
	                		// As with READ TAG, keyless is passed on as writeTagData's isEncrypted
	                		// flag.
	                		resultStatus = writeTagData(requestData, keyless);
	                		resultArray = encodeStatus(resultStatus);
	                	} else {
	                		resultArray = encodeStatus(ResultCode.GENERIC_ERROR);
	                	}
	                	
	                	logger.warn("JustIN Mobile Protocol layer, responding to WRITE TAG command: " + ByteUtils.toHex(resultArray));
	                	return resultArray;
	            	}
	            	
	        }
        } catch (InvalidTransitionException ex) {

            // A refused transition from either fire call is logged and rethrown as SspException,
            // so callers see a single exception type.
            logger.error("Invalid event, logic violation: " + ex.getLocalizedMessage());
            throw new SspException(ex.getLocalizedMessage());
        }

        // Reached only for a state other than READY or CONNECTED, since every branch of the switch
        // returns.
        throw new SspException("Unrecognized JustIN Mobile Protocol Stack status");
    }

    /**
     * Replaces the whole ELEVEN_ID value. A missing key or a null or empty array throws
     * SspException; a value that cannot be stored returns false.
     */
    public final boolean updateAudit(
    		byte[] auditArray) {
    	
    	if (mobileKey == null) {
    		throw new SspException("Key wasn't retrieved on initialization");
    	}
    	
    	if (auditArray == null || auditArray.length < 1) {

            throw new SspException("Invalid audit and opResult size");

        } else {

            try {

                // A missing ELEVEN_ID tag makes the next line throw, which is caught below and
                // reported as false.
                KeyTag ktag = mobileKey.getKeyTag(new TagId(TagId.ELEVEN_ID));

                // The stored value is the raw form of an AuditTrail built from the given bytes;
                // errors building it are also caught below.
                ktag.value = new AuditTrail(auditArray).raw;
                
                mobileKey.keyTags.put(ktag.id, ktag);

            } catch (Exception e) {

                // Errors while updating the tag are logged and returned as false, so the caller
                // does not report success.
                logger.error("JustIN Mobile Protocol layer, updateAudit: " + e.getLocalizedMessage());
                return false;
            }

        }
        return true;

    }
    
    public final byte[] encodeStatus(
    		ResultCode resultCode) {
    	
    	byte[] encodedStatus = new byte[1];
    	// The response is just the ResultCode byte: SUCCESS gives {0x00} and NOT_FOUND gives
    	// {0x02}.
    	encodedStatus[0] = resultCode.getCode();
    	
    	return encodedStatus;
    	
    }
    
    public final ResultCode updateOpResult(
    		byte[] closeArray) {
    	
    	if (mobileKey == null) {
    		throw new SspException("No key is present");
    	}

        // A one-byte CLOSE leaves the tag unchanged; otherwise byte 1 becomes the first byte of
        // the ELEVEN_ID value.
        if (closeArray.length > 1) {
            
            byte newOpResult = closeArray[1];

            try {

                KeyTag ktag = mobileKey.getKeyTag(new TagId(TagId.ELEVEN_ID));
                
                byte[] value = ktag.value;
                
                // An absent or empty value is replaced by a one-byte array; otherwise only the
                // first byte is overwritten in place and the rest of the audit data is kept.
                if (value == null || value.length == 0) {
                	ktag.value = new byte[] {newOpResult};
                } else {
                	value[0] = newOpResult;
                    ktag.value = value;
                }

                mobileKey.keyTags.put(ktag.id, ktag);

                logger.warn("JustIN Mobile Protocol layer, updateOpResult set as " + newOpResult);

            } catch (Exception e) {

                // Failures such as a missing ELEVEN_ID tag are only logged and do not change the
                // result.
                logger.error("JustIN Mobile Protocol layer,updateOpResult: " + e.getLocalizedMessage());

            }

        }
        	
        // Always SUCCESS once a key is present; processCommand ignores this value and sends
        // SUCCESS itself.
        return ResultCode.SUCCESS;

    }

    /**
     * Builds the key identifier from the 8 payload bytes of an OPEN command
     * (followed by their CRC-16, encoded as 6-bit characters) and loads the
     * matching key
     */
    public final ResultCode processOpen(byte[] openCommandArray) {

        // Bytes 1 to 8 of the OPEN command are the key identifier payload; byte 0 is the command
        // tag.
        byte[] payloadBuffer = new byte[8];
        System.arraycopy(openCommandArray, 1, payloadBuffer, 0, 8);
        byte[] key = payloadBuffer;

        byte[] keyCopy = key;
        // CRC-16 using the reflected polynomial 0x8408, start value 0xFFFF and a final XOR with
        // 0xFFFF, computed one byte at a time over the 8 payload bytes.
        int crc = 0xFFFF;
        int polynomial = 0x8408;
        int[] table = new int[256];
        
        // The 256-entry table is rebuilt on each call: each entry is its index shifted right eight
        // times, XORed with the polynomial whenever the bit shifted out is 1.
        for (int i = 0; i < 256; i++) {

            int c = i;

            for (int j = 0; j < 8; j++) {

            	if ((c & 0x01) == 1)
            		c = ((c >>> 1) & 0xFFFF) ^ polynomial;
            	else
            		c = ((c & 0xFFFF) >>> 1);

            	c = c & 0xFFFF;
            }

            table[i] = c;

        }

        for (int i = 0; i < keyCopy.length; i++) {

        	// Because & binds tighter than ^, this is crc = (crc >>> 8) ^ table[(byte ^ crc) &
        	// 0xFF], the table step for a right-shifting CRC.
        	crc = ((crc & 0xFFFF) >>> 8) & 0xFFFF & 0xFFFF ^ table[((keyCopy[i] ^ crc) & 0xFF) & 0xFF] & 0xFFFF;

        }

        crc = crc ^ 0xFFFF;

        ByteBuffer checksumBytesRaw = ByteBuffer.allocate(2);
        // The checksum is written low byte first, so sourceRaw[8] gets the low byte and
        // sourceRaw[9] the high byte.
        checksumBytesRaw.put((byte) (crc & 0xFF));
        checksumBytesRaw.put((byte) ((crc >>> 8) & 0xFF));
        byte[] checksumBytes = checksumBytesRaw.array();

        // Copy input data into a buffer of fixed length.
        byte[] sourceRaw = new byte[10];
        // The 10 bytes, 80 bits in all, are the payload followed by its checksum, and form the bit
        // stream encoded below.
        System.arraycopy(key, 0, sourceRaw, 0, 8);
        sourceRaw[8] = checksumBytes[0];
        sourceRaw[9] = checksumBytes[checksumBytes.length - 1];

        SeekableBuffer.SeekOrigin seekOrigin = SeekableBuffer.SeekOrigin.CUR;

    	// 62 symbols: digits, then upper case, then lower case, so index 60 is 'y' and index 61 is
    	// 'z'.
    	char[] base64Codes = {
    			'0','1','2','3','4','5','6','7',
    			'8','9','A','B','C','D','E','F',
    			'G','H','I','J','K','L','M','N',
    			'O','P','Q','R','S','T','U','V',
    			'W','X','Y','Z','a','b','c','d',
    			'e','f','g','h','i','j','k','l',
    			'm','n','o','p','q','r','s','t',
    			'u','v','w','x','y','z'
    											};
    	StringBuffer converted = new StringBuffer();

    	SeekableBuffer bitChain = new SeekableBuffer(sourceRaw);

    	UnsignedInteger[] extractedAccum = new UnsignedInteger[1];

    	boolean repeat;

    	do {

    		// Only extractedAccum[0] is used, since at most 6 bits are read per pass and the
    		// target byte index stays at 0.
    		extractedAccum[0] = UnsignedInteger.fromIntBits(0);

    		// Read up to 6 bits from the current position, most significant bit first
    		int startPosition = bitChain.position;
    		int bitPosition = startPosition;
    		UnsignedInteger targetByte = UnsignedInteger.fromIntBits(0);
    		UnsignedInteger targetBit = UnsignedInteger.fromIntBits(0);
    		// Splits the bit position into a byte index and a bit within that byte, with bit 0 the
    		// most significant.
    		int startByte = bitPosition >> 3;
    		UnsignedInteger sourceByte = UnsignedInteger.fromIntBits(startByte);
    		UnsignedInteger sourceBit = UnsignedInteger.fromIntBits(bitPosition - (startByte << 3));

    		// Copies bits most significant first into the top of extractedAccum[0], stopping early
    		// at the end of the data; bitCount then tells how many were read.
    		while (bitPosition < startPosition + 6) {
    			int[] data = bitChain.data;
    			if (bitPosition >= data.length * 8) {
    				break;
    			}
    			if ((data[sourceByte.intValue()] & 1 << 7 - sourceBit.byteValue()) != 0) {
    				int bits = extractedAccum[targetByte.intValue()].intValue() | 1 << 7 - targetBit.intValue();
    				extractedAccum[targetByte.intValue()] = UnsignedInteger.fromIntBits(bits & 0xFF);
    			} else {
    				int bits = extractedAccum[targetByte.intValue()].intValue() & -1 - (1 << 7 - targetBit.byteValue());
    				extractedAccum[targetByte.intValue()] = UnsignedInteger.fromIntBits(bits & 0xFF);
    			}
    			bitPosition++;
    			if (sourceBit.intValue() == 7) {
    				sourceBit = UnsignedInteger.fromIntBits(0);
    				sourceByte = sourceByte.plus(UnsignedInteger.fromIntBits(1));
    			} else {
    				sourceBit = sourceBit.plus(UnsignedInteger.fromIntBits(1));
    			}
    			if (targetBit.intValue() == 7) {
    				targetBit = UnsignedInteger.fromIntBits(0);
    				targetByte = targetByte.plus(UnsignedInteger.fromIntBits(1));
    			} else {
    				targetBit = targetBit.plus(UnsignedInteger.fromIntBits(1));
    			}
    		}

    		int bitCount = bitPosition - startPosition;
    		bitChain.position = bitPosition;

    		// A full group sits in bits 7 to 2 of the accumulator. The table has only 62 symbols,
    		// so groups 111110 and 111111, whose top five bits are 11110 or 11111, use only five
    		// bits: 'y' or 'z' is emitted and the next group starts one bit earlier.
    		if (bitCount == 6) {
    			if (UnsignedInteger.fromIntBits(extractedAccum[0].intValue() >> 3).byteValue() == 0x1F) {
    				converted.append(base64Codes[61]);
    				// For example, a first byte 0xFC reads 111111, accumulator 0xFC, 0xFC >> 3 =
    				// 0x1F, so 'z' is emitted and the sixth bit is read again as the start of the
    				// next group.
    				bitChain.seek(-1, seekOrigin);
    				repeat = true;
    			} else if (UnsignedInteger.fromIntBits(extractedAccum[0].intValue() >> 3).byteValue() == 0x1E) {
    				converted.append(base64Codes[60]);
    				bitChain.seek(-1, seekOrigin);
    				repeat = true;
    			} else {
    				// Remaining groups are values 0 to 59, taken as accumulator >> 2; bits 000101
    				// give 0x14, index 5, the character '5'.
    				converted.append(base64Codes[UnsignedInteger.fromIntBits(extractedAccum[0].intValue() >> 2).intValue()]);
    				repeat = true;
    			}
    		} else {
    			if (bitCount != 0) {
    				// A last group of 1 to 5 bits is right-aligned by shifting out 8 - bitCount
    				// places, so leftover bits 10 give 0x80 >> 6 = 2, the character '2'; a pass
    				// that reads no bits adds nothing, and either way the loop ends.
    				converted.append(base64Codes[UnsignedInteger.fromIntBits(extractedAccum[0].intValue() >> UnsignedInteger.fromIntBits(8 - bitCount).byteValue()).intValue()]);
    			}
    			repeat = false;
    		}

    	} while (repeat);

        String str = converted.toString();
        try {
            // The string is looked up through keyRetriever; the pair's first item becomes
            // mobileKey and the second becomes keyLoaded.
            Pair<MobileKey, Boolean> loadedResults = keyRetriever.loadKey(str);
            // A null in either item counts as an unknown key, and mobileKey is left as it was.
            if (loadedResults.first == null || loadedResults.second == null) {
                logger.error("Failed processing OPEN Command: Invalid key retrieved");
                return ResultCode.NOT_FOUND;
            }

            mobileKey = loadedResults.first;
            keyLoaded = loadedResults.second;
        } catch (Exception ex) {
            logger.warn(
            		new StringBuilder()
                    .append("Failed processing OPEN Command: ")
                    .append(ex.getLocalizedMessage())
                    .toString());
        	// A failing lookup clears mobileKey, so tag commands later in the session throw
        	// SspException.
        	mobileKey = null;
            return ResultCode.NOT_FOUND;
        }

        return ResultCode.SUCCESS;
    }

    public final Pair<ResultCode, byte[]> readTagData(
    		byte[] readTagArray,
    		boolean isEncrypted) {
    	
    	byte[] tagsValue;
    	TagId tagNum;
    	ResultCode tagDataSuccess = ResultCode.SUCCESS;
    	ResultCode tagDataUnsuccess = ResultCode.NOT_FOUND;
    	Pair<ResultCode, byte[]> result;
    	
        if (mobileKey == null) {
            throw new SspException("No key is present or requested tag is not valid");
        }
        
        // The tag id is the single byte after the command tag.
        tagNum = new TagId(new byte[] {readTagArray[1]});

        logger.warn("JustIN Mobile Protocol layer (getTagData)");

        KeyTag ktag = mobileKey.getKeyTag(tagNum);

        // Checks run in this order: unknown tag gives NOT_FOUND, a system tag is sent whatever its
        // flags, a tag without READABLE gives NOT_FOUND, and an unencrypted read of a tag without
        // READ_WITHOUT_SECURITY gives GENERIC_ERROR.
        if (ktag == null) {
        	logger.warn("JustIN Mobile Protocol layer (getTagData): Tag doesn't exist in key");
        	result = new Pair<ResultCode, byte[]>(tagDataUnsuccess, null);
        } else if (ktag.system) {

            tagsValue = ktag.value;

            logger.warn(
                    "JustIN Mobile Protocol layer (getTagData - "
                            + ByteUtils.toHex(ktag.id.bytes)
                            + "): "
                            + "Sending "
                            +ktag.getValueString());

            result = new Pair<ResultCode, byte[]>(tagDataSuccess, tagsValue);

        } else if (!ktag.flags.contains(KeyTag.AccessFlag.READABLE)) {
        	
        	logger.warn(
                    "JustIN Mobile Protocol layer (getTagData - "
                            + ByteUtils.toHex(ktag.id.bytes)
                            + "): "
                            + "Tag not readable");

        	// Failure pairs carry a null value, which encodeResponse never reads because it
        	// returns only the status for anything but SUCCESS.
        	result = new Pair<ResultCode, byte[]>(tagDataUnsuccess, null);

        } else if (!isEncrypted && !ktag.flags.contains(KeyTag.AccessFlag.READ_WITHOUT_SECURITY)) {

        	logger.warn(
                    "JustIN Mobile Protocol layer (getTagData - "
                            + ByteUtils.toHex(ktag.id.bytes)
                            + "): "
                            + "READ_WITHOUT_SECURITY flag missing while not in a session");
        	
        	result = new Pair<ResultCode, byte[]>(ResultCode.GENERIC_ERROR, null);

        } else {            

			tagsValue = ktag.value;

			logger.warn(
					"JustIN Mobile Protocol layer (getTagData - "
							+ ByteUtils.toHex(ktag.id.bytes)
							+ "): "
							+ "Sending "
							+ktag.getValueString());

            result = new Pair<ResultCode, byte[]>(tagDataSuccess, tagsValue);

		}

        return result;

    }
    
    public final byte[] encodeResponse(
    		Pair<ResultCode, 
    		byte[]> resultPair) {
    	
    	byte[] responseWithStatus;
    	// For example, SUCCESS with {0x41, 0x42} gives {0x00, 0x41, 0x42}, while NOT_FOUND gives
    	// just {0x02}.
    	byte[] status = new byte[] {resultPair.first.getCode()};
    	
    	if (resultPair.first != ResultCode.SUCCESS) {
    		return status;
    	} else {
    		responseWithStatus = new byte[resultPair.second.length + 1];
    		System.arraycopy(status, 0, responseWithStatus, 0, 1);
    		System.arraycopy(resultPair.second, 0, responseWithStatus, 1, resultPair.second.length);
    	}
    	
    	return responseWithStatus;
    	
    }
    
    public final ResultCode writeTagData(
    		byte[] writeTagArray,
    		boolean isEncrypted) {
    	
        if (mobileKey == null) {
            throw new SspException("No key is present or requested tag is not valid");
        }

    	TagId tagNum;

    	// Byte 1 is the tag id and the bytes from 2 on are the value; 03 07 AA BB writes {AA, BB}
    	// to tag 07, and 03 07 writes an empty array.
    	tagNum = new TagId(new byte[] {writeTagArray[1]});

    	byte[] tagArray = new byte[writeTagArray.length - 2];
    	
    	System.arraycopy(writeTagArray, 2, tagArray, 0, writeTagArray.length - 2);
    	
		byte[] tagsValue;
		ResultCode tagDataSuccess = ResultCode.SUCCESS;
		ResultCode tagDataUnsuccess = ResultCode.GENERIC_ERROR;
		ResultCode result = ResultCode.NOT_FOUND;
    	
        if (mobileKey == null) {
            throw new SspException("Key wasn't retrieved on initialization");
        }

        logger.warn("JustIN Mobile Protocol layer (writeTagData)");

        KeyTag ktag = mobileKey.getKeyTag(tagNum);

        // Checks run in this order: unknown tag gives NOT_FOUND, a system tag GENERIC_ERROR, a tag
        // without WRITABLE NOT_FOUND, and an unencrypted write without WRITE_WITHOUT_SECURITY
        // GENERIC_ERROR.
        if (ktag == null) {
        	logger.warn("JustIN Mobile Protocol layer (writeTagData): Invalid tagNum code");
        	result = ResultCode.NOT_FOUND;
        } else if (ktag.system) {

			logger.warn(
					"JustIN Mobile Protocol layer (writeTagData - "
							+ ByteUtils.toHex(ktag.id.bytes)
							+ "): "
							+ "Forbidden");

			result = tagDataUnsuccess;

		} else if (!ktag.flags.contains(KeyTag.AccessFlag.WRITABLE)) {

            logger.warn(
                    "JustIN Mobile Protocol layer (writeTagData - "
                            + ByteUtils.toHex(ktag.id.bytes)
                            + "): "
                            + "Tag not writable");
            result = ResultCode.NOT_FOUND;

			} else if (!isEncrypted && !ktag.flags.contains(KeyTag.AccessFlag.WRITE_WITHOUT_SECURITY)) {
				
				logger.warn(
						"JustIN Mobile Protocol layer (writeTagData - "
								+ ByteUtils.toHex(ktag.id.bytes)
								+ "): "
								+ "WRITE_WITHOUT_SECURITY flag missing while not in a session");
				
				result = tagDataUnsuccess;
				
			} else if (ktag.id.equals(new TagId(TagId.ELEVEN_ID))) {
				
				// ELEVEN_ID writes replace the whole audit value through updateAudit even when
				// keyLoaded is false; an empty value makes updateAudit throw SspException.
				return updateAudit(tagArray) ? tagDataSuccess : tagDataUnsuccess;
				
			} else if (keyLoaded || tagNum.equals(new TagId(TagId.TEN_ID))) {

				// Other writable tags are accepted only while keyLoaded is true, except TEN_ID,
				// which is accepted either way.
				logger.warn(
						"JustIN Mobile Protocol layer (writeTagData - "
								+ ByteUtils.toHex(ktag.id.bytes)
								+ "): "
								+ "Got "
								+ ByteUtils.toHex(tagArray));

				// Legacy audit: 13 audit bytes followed by 16 operation result bytes
				if (ktag.id.equals(new TagId(TagId.TEN_ID))) {

					if (mobileKey == null) {
						throw new SspException("Key wasn't retrieved on initialization");
					}
					
					// A legacy audit must be exactly 29 bytes; any other size throws SspException
					// out of processCommand instead of answering with a status.
					if (tagArray.length != 29) {
						throw new SspException("Invalid legacy audit size");
					} else {

						try {

							// The data is stored in the ELEVEN_ID tag, not in TEN_ID itself; a
							// missing ELEVEN_ID tag throws inside the try and yields
							// GENERIC_ERROR.
							KeyTag auditKTag = mobileKey.getKeyTag(new TagId(TagId.ELEVEN_ID));

							byte[] value = auditKTag.value;

							byte[] auditRaw = new byte[13];
							System.arraycopy(tagArray, 0, auditRaw, 0, 13);
							byte[] operationResultRaw = new byte[16];
							System.arraycopy(tagArray, 13, operationResultRaw, 0, 16);
							
							// Bytes 0 to 12 go into a TLV element with tag 2 and bytes 13 to 28
							// into one with tag 1, listed in that order for BER encoding.
							TlvElement operationElement = new TlvElement(2L, auditRaw);
							TlvElement auditElement = new TlvElement(1L, operationResultRaw);
							
							List<TlvElement> auditData = new ArrayList<TlvElement>();
							
							auditData.add(operationElement);
							auditData.add(auditElement);
							
							Byte auditType;
							
							// The first byte of the current ELEVEN_ID value, the byte CLOSE sets
							// through updateOpResult, is kept as the leading byte of the new
							// value, or 0 when the value is empty.
							if (value.length > 0) {
								auditType = value[0];
							} else {
								auditType = new Byte("0");
							}
							
							BerCodec berCod = new BerCodec();
							tagsValue = berCod.encode(auditData);
							
							tagsValue = ByteUtils
									.prepend(auditType,tagsValue);
							auditKTag.value = new AuditTrail(tagsValue)
									.raw;
							mobileKey.keyTags.put(
									auditKTag.id,
									auditKTag);

						} catch (Exception e) {

							// Encoding failures are logged and the command answers
							// GENERIC_ERROR.
							logger.error("JustIN Mobile Protocol layer, updateAudit: "
									+ e.getLocalizedMessage());
							return tagDataUnsuccess;

						}

					}

					return tagDataSuccess;

				} else if (ktag.id.equals(new TagId(TagId.ELEVEN_ID))) {

					return updateAudit(tagArray) ? tagDataSuccess : tagDataUnsuccess;

				} else {
					// Any other tag simply takes the received bytes as its new value.
					ktag.value = tagArray;
				}

				mobileKey.keyTags.put(ktag.id, ktag);

				result = tagDataSuccess;

		} else {

			logger.warn(
					"JustIN Mobile Protocol layer (writeTagData - "
							+ ByteUtils.toHex(ktag.id.bytes)
							+ "): "
							+ "R/W operation not enabled");
			
			// Writable tags other than TEN_ID and ELEVEN_ID are refused with NOT_FOUND while
			// keyLoaded is false.
			result = ResultCode.NOT_FOUND;

		}
		
        return result;
        
    }

}
