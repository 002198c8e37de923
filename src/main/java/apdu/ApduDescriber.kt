/*
 * Turns Seos smart-card APDU commands and responses into readable text for logging. The public
 * entry points parse raw bytes with the library types, and on any Exception they return a fallback
 * string built from the exception's simple name and the input's hex. Commands are identified by
 * building template commands from SeosApduFactory with fixed arguments and comparing only their
 * headers with the actual command, in a fixed order where the first match wins. A matched case may
 * add detail read from the command data as TLV tags or Seos objects. Responses are rendered from
 * the status word and the length of any data, and all label text comes from StringCipher.
 */
package apdu

import com.assaabloy.mobilekeys.common.tools.HexUtils
import com.assaabloy.seos.access.apdu.ApduCommand
import com.assaabloy.seos.access.apdu.ApduResult
import com.assaabloy.seos.access.apdu.SeosApduFactory
import com.assaabloy.seos.access.apdu.StatusWord
import com.assaabloy.seos.access.domain.Oid
import com.assaabloy.seos.access.domain.SeosInputStream
import com.assaabloy.seos.access.domain.SeosObject
import com.assaabloy.seos.access.domain.SeosTag
import com.assaabloy.seos.access.internal.util.BitOperation
import com.assaabloy.seos.access.util.SeosConstants
import java.io.IOException
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Describes APDU commands and responses as text.
 */
internal object ApduDescriber {

    /**
     * Used only when describeSeosObjects skips an object that is not an Oid.
     */
    private val logger: Logger = LoggerFactory.getLogger(ApduDescriber::class.java)

    /**
     * Channel number passed to the factory when building the templates for select ADF, select
     * global ADF with response, get challenge, AKE and both general authenticate variants; only
     * the resulting headers are compared.
     */
    private val logicalChannel: Byte = 1
    /**
     * Empty AID list given to the select ADF and admin select ADF templates; their data never
     * takes part in matching.
     */
    private val adfAids = arrayOf<ByteArray?>()
    /**
     * Oid over empty bytes, used to build the remove application, activate ADF and deactivate ADF
     * templates.
     */
    private val applicationOid = Oid(byteArrayOf())
    // Markers expected in the first data byte of a get data command
    private val dataTagA: Int = 0x5C
    /**
     * With this first byte, get data output starts at data index 1.
     */
    private val dataTagB: Int = 0x4D
    /**
     * Data for the get data template, which is used only for its header.
     */
    private val emptyData = ByteArray(0)


    /**
     * Converts an Oid to dotted-decimal text by TLV-encoding it and letting Bouncy Castle parse
     * the encoding; a failure here is not an IOException, so describeSeosObjects does not catch it
     * and it reaches describeCommandSafe's handler.
     */
    private fun Oid.oidToString(): String {
        val oid = ASN1ObjectIdentifier.getInstance(this.tlvEncode())
        return oid.id
    }

    /**
     * Despite the name, parses the command's own data as TLV; returns null when there is no data
     * or when parsing throws any exception, and callers treat null as "add no detail".
     */
    private fun ApduCommand.parseTlvResponse(): TlvParser? {

        if (this.hasData()) {
            try {
                return TlvParser.parse(this.data)
            } catch (e: Exception) {
                // data is not parseable as TLV
            }
        }
        return null
    }

    /**
     * Reads only the first Seos object from the command data; returns null for no data or an
     * IOException, while other exceptions propagate to the caller.
     */
    private fun ApduCommand.parseSeosObject(): SeosObject? {
        if (this.hasData()) {
            try {
                return SeosInputStream(this.data).readObject()
            } catch (e: IOException) {
            }
        }
        return null
    }

    /**
     * Wraps formatResultStatus so that a malformed status toString or any other formatting
     * exception yields a fallback string naming the exception instead of throwing.
     */
    @JvmStatic
    fun describeResult(result: ApduResult): String {
        try {
            return result.formatResultStatus()

        } catch (e: Exception) {
            return StringCipher.decodeWithKey("", '[', '\n', '\u0001') + e.simpleNameOf() +
                    StringCipher.decode("", '\u00f3', '\u0002')
        }
    }

    /**
     * Builds the response text as the cleaned status name, then the status word in hex, then a
     * data-length phrase when the response carries data.
     */
    private fun ApduResult.formatResultStatus(): String {
        var out = ""

        // The data size is formatted into a template, so a response with 12 data bytes gets 12 in
        // that phrase; without data the phrase stays empty.
        if (this.hasData()) {
            out = StringCipher.decodeWithKey("", '\u00ce', '*', '\u0003').format(this.data().size)
        }
        val nameStatus = this.status().toString()
        // Cuts the status name out of its toString between two marker strings, then strips and
        // replaces fixed fragments; if either marker is absent, indexOf gives -1 and substring
        // throws, which describeResult catches.
        val statusString = nameStatus.substring(
            nameStatus.indexOf(StringCipher.decode("", '\u0094', '\u0002')),
            nameStatus.indexOf(StringCipher.decode("", '\u000e', '\u0002')),
        ).replace(StringCipher.decodeWithKey("", '\u00c9', '\u00d5', '\u0001'), "")
            .replace(StringCipher.decode("", '\u00f6', '\u0003'), "")
            .replace(
                StringCipher.decode("", 'm', '\u0005'),
                StringCipher.decodeWithKey("", '\u008c', '\u00cb', '\u0001'))
        // The raw status word hex is appended regardless of how the name was cleaned.
        val hex = this.status().toHexString()
        return statusString + StringCipher.decode("", '4', '\u0004') + hex +
                StringCipher.decode("", '\u00f2', '\u0002') + out
    }

    /**
     * Reads Seos objects one after another until readObject returns null, which ends the sequence,
     * keeps only Oids as dotted strings and joins them with a fixed separator.
     */
    private fun ByteArray.describeSeosObjects(): String {

        return try {
            val stream = SeosInputStream(this)
            generateSequence { stream.readObject() }
                .mapNotNull { seosObject ->
                    if (seosObject is Oid) {
                        seosObject.oidToString()
                    } else {
                        // Non-Oid objects are logged at debug level with their type name and left
                        // out of the result.
                        logger.debug(StringCipher.decode("", '\u00a9', '\u0002'), seosObject.simpleNameOf())
                        null
                    }
                }.joinToString(separator = StringCipher.decodeWithKey("\u000c", '\u00a9', '\u009a', '\u0002'))
        } catch (e: IOException) {
            // An IOException at any point discards the Oids already read and returns only this
            // fallback label.
            StringCipher.decodeWithKey("", '8', '\n', '\u0002')
        }
    }

    /**
     * Describes an APDU command given as raw bytes.
     */
    @Suppress(
        "SpellCheckingInspection",
        "CascadeIf",
        "EnumValuesSoftDeprecate",
        "ReplaceJavaStaticMethodWithKotlinAnalog",
        "LiftReturnOrAssignment")
    /**
     * Parses the raw bytes into a command and describes it; describeCommandSafe already catches
     * its own failures, so this handler mostly covers ApduCommand.parse rejecting the bytes, and
     * it reports the raw input as hex.
     */
    @JvmStatic
    fun describeCommandBytes(commandBytes: ByteArray): String {
        try {
            val command = ApduCommand.parse(commandBytes)
            return describeCommandSafe(command)
        } catch (e: Exception) {
            return StringCipher.decode("", '\u00f0', '\u0000') + e.simpleNameOf() +
                    StringCipher.decodeWithKey("", 'k', 'y', '\u0000') + HexUtils.toHex(commandBytes) +
                    StringCipher.decode("", 'K', '\u0004')
        }
    }

    @Suppress("SpellCheckingInspection")
    private fun ApduCommand.describeSeosObject(): String {
        var out = ""


        val seosObject = parseSeosObject()
        seosObject?.let {
            out = StringCipher.decode("", '\u00b5', '\u0001').format(
                it.seosTag().tag(),
                HexUtils.toHex(it.seosData()))
        }
        return out
    }

    /**
     * Matches the command against templates in order and returns the first hit's text. Because
     * isSameHeader falls back to comparing only the first three header bytes, an earlier template
     * can capture a command meant for a later one that shares those bytes, so reordering cases
     * changes results. The activate and deactivate cases use matchesHeader, which requires the
     * whole header to match.
     */
    private fun describeCommand(command: ApduCommand): String {

        val chainedAndSecureMessaging = StringCipher.decode("", 'A', '\u0003')
        val chained = StringCipher.decodeWithKey("", '\u007f', '\u008f', '\u0003')
        val secureMessaging = StringCipher.decode("", '\u009a', '\u0004')
        val bothcleared = ""

        // Chaining together with secure messaging gets its own label; otherwise chaining is
        // checked before secure messaging, and plain commands get no prefix.
        val channelPrefix = when {
            command.usesSecureMessaging() && command.isChained -> chainedAndSecureMessaging
            command.isChained -> chained
            command.usesSecureMessaging() -> secureMessaging
            else -> bothcleared
        }

        when {

            // Select of the Seos applet appends the selected data as hex.
            isSameHeader(
                SeosApduFactory.selectAidCommand(
                    SeosConstants.getSeosAppletAid()), command)
            -> {
                return channelPrefix + StringCipher.decode("", '\u0007', '\u0001') +
                        HexUtils.toHex(command.data)
            }
            // Select ADF lists the OIDs found in the data.
            isSameHeader(
                SeosApduFactory.selectAdfCommand(
                    logicalChannel,
                    adfAids), command)
            -> {
                return channelPrefix + StringCipher.decodeWithKey("", 'a', 'k', '\u0002') +
                        command.data.describeSeosObjects()
            }
            // The template flags only build the header; the actual options are read from P2 below.
            isSameHeader(
                SeosApduFactory.listAdfCommand(
                    false,
                    false), command)
            -> {
                // header[3] is P2, and its bits 0 and 1 choose the option label: 0x03 gives the
                // combined label, 0x01 the bit-0 label, 0x02 the bit-1 label, and 0x00 none.
                val p2 = command.header[3]
                val option = when {
                    BitOperation.isBitSet(p2, 0)
                            && BitOperation.isBitSet(p2, 1) -> StringCipher.decode("", '\u00e1', '\u0000')
                    BitOperation.isBitSet(p2, 0) -> StringCipher.decodeWithKey("", '\u008c', '\u00ee', '\u0001')
                    BitOperation.isBitSet(p2, 1) -> StringCipher.decode("", '\u0001', '\u0000')
                    else -> ""
                }
                return channelPrefix + StringCipher.decodeWithKey("", '\u00fa', '\u0092', '\u0000') + option
            }
            isSameHeader(
                SeosApduFactory.selectGlobalAdfWithResponseCommand(
                    logicalChannel), command)
            -> {
                // P2 is formatted into the template together with the prefix.
                return StringCipher.decodeWithKey("", '\u00c8', 'E', '\u0003').format(
                    channelPrefix,
                    command.header[3]
                )
            }
            isSameHeader(
                SeosApduFactory.selectGlobalAdfCommand(), command)
            -> {
                return channelPrefix + StringCipher.decodeWithKey("", '\u0090', '\u0097', '\u0003')
            }
            isSameHeader(
                SeosApduFactory.getChallengeCommand(
                    logicalChannel, ByteArray(0)), command)
            -> {
                // When the data parses as TLV, the primary tag is checked before the alternative
                // tag; data that is absent or unparseable gives an empty string.
                val challengeString = command.parseTlvResponse()
                    ?.let {
                        when {
                            it.contains(TlvParser.PRIMARY_TAG) ->
                                StringCipher.decodeWithKey("", 't', '4', '\u0003')
                            it.contains(TlvParser.CHALLENGE_ALT_TAG) ->
                                StringCipher.decodeWithKey("", '\u00e3', '\u00d7', '\u0001')
                            else -> ""
                        }
                    } ?: ""
                return StringCipher.decodeWithKey("", '\u00f9', '\u00c4', '\u0000').format(
                    channelPrefix,
                    challengeString,
                    command.header[3],
                    HexUtils.toHex(command.data))
            }
            isSameHeader(
                SeosApduFactory.getDataCommand(emptyData), command)
            -> {
                // Data whose first byte is neither marker adds no detail.
                var str = ""
                if (command.hasData()) {
                    val data = command.data
                    val rawKey = data[0]
                    if (rawKey == dataTagA.toByte()) {
                        // For data 5C 01 AB CD, the hex output is ABCD; data holding only the
                        // marker byte makes copyOfRange(2, 1) throw, and describeCommandSafe
                        // returns its fallback.
                        str = StringCipher.decodeWithKey("", '\u0005', 'S', '\u0000') +
                                HexUtils.toHex(data.copyOfRange(2, data.size))
                    } else {
                        if (rawKey == dataTagB.toByte()) {
                            // For data 4D AB CD, the hex output is ABCD.
                            str = StringCipher.decodeWithKey("", '\u00da', '\u00ea', '\u0000') +
                                    HexUtils.toHex(data.copyOfRange(1, data.size))
                        }
                    }
                }
                return channelPrefix + StringCipher.decodeWithKey("", '\u00c4', '\u00e8', '\u0003') + str
            }
            isSameHeader(
                SeosApduFactory.putDataCommand(), command)
            -> {
                var str = ""
                // The extra text appears only when the first Seos object in the data could be
                // read.
                val description = command.describeSeosObject()
                if (!description.isEmpty()) {
                    str = StringCipher.decodeWithKey("", '\u000b', '\u00ed', '\u0002') + description
                }
                return channelPrefix + StringCipher.decode("", '\'', '\u0001') + str
            }

            isSameHeader(
                SeosApduFactory.amrCommand(), command)
            -> {
                // The whole data field is appended as hex.
                return channelPrefix + StringCipher.decode("", 'V', '\u0004') +
                        HexUtils.toHex(command.data)
            }
            isSameHeader(
                SeosApduFactory.removeApplicationCommand(
                    applicationOid), command)
            -> {
                // Remove application lists the OIDs in the data.
                return channelPrefix + StringCipher.decode("", '\u00a0', '\u0005') +
                        command.data.describeSeosObjects()
            }
            isSameHeader(
                SeosApduFactory.getResponseCommand(StatusWord.BYTES_REMAINING), command)
            -> {
                var le = ""
                // Le is shown only when the command carries one.
                if (command.le != null) {
                    le = StringCipher.decode("", '\u0005', '\u0000').format(command.le)
                }
                return channelPrefix + StringCipher.decode("", '(', '\u0001') + le
            }
            // Activate ADF needs an exact header match and lists the OIDs in the data.
            matchesHeader(
                SeosApduFactory.activateAdfCommand(
                    applicationOid.seosData(), false), command)
            -> {
                return channelPrefix + StringCipher.decode("", 'n', '\u0002') +
                        command.data.describeSeosObjects()
            }
            // Exact header match, so commands sharing the first three bytes but differing in P2
            // reach the next cases.
            matchesHeader(
                SeosApduFactory.activateGlobal(), command)
            -> {
                return channelPrefix + StringCipher.decodeWithKey("", '\u00f5', 'N', '\u0003')
            }
            matchesHeader(
                SeosApduFactory.activateGlobalOneTime(), command)
            -> {
                return channelPrefix + StringCipher.decode("", '\u00da', '\u0003')
            }
            // Exact header match for deactivate ADF, which lists the OIDs in the data.
            matchesHeader(
                SeosApduFactory.deactivateAdfCommand(
                    applicationOid.seosData(), false), command)
            -> {
                return channelPrefix + StringCipher.decode("", '>', '\u0000') +
                        command.data.describeSeosObjects()
            }
            matchesHeader(
                SeosApduFactory.deactivateGlobalCommand(), command)
            -> {
                return channelPrefix + StringCipher.decode("", ';', '\u0000')
            }
            isSameHeader(
                SeosApduFactory.akeCommand(
                    logicalChannel), command)
            -> {
                var datastring = ""
                // Detail is added only when the TLV data holds both tag 0xA0 and the primary tag.
                val akeTags = command.parseTlvResponse()
                if (akeTags != null
                    && akeTags.contains(SeosTag(0xA0))
                    && akeTags.contains(TlvParser.PRIMARY_TAG)
                ) {
                    val certificate = akeTags.getValue(
                        SeosTag(0xA0))
                    val publicKey = akeTags.getValue(
                        TlvParser.PRIMARY_TAG)

                    // Only the first 16 hex characters (8 bytes) of each value are shown; a value
                    // shorter than 8 bytes makes substring throw, and describeCommandSafe returns
                    // its fallback.
                    datastring = StringCipher.decodeWithKey("", '\u0097', '\u000b', '\u0000') +
                            HexUtils.toHex(certificate).substring(0, 16) +
                            StringCipher.decodeWithKey("", 'h', '\u009b', '\u0000') +
                            StringCipher.decode("", '\u00ba', '\u0005') +
                            HexUtils.toHex(publicKey).substring(0, 16) +
                            StringCipher.decodeWithKey("", ';', 'I', '\u0002')
                }
                return StringCipher.decode("", '{', '\u0005').format(
                    channelPrefix, datastring, command.header[3])
            }
            isSameHeader(
                SeosApduFactory.generalAuthenticateEcc(
                    logicalChannel), command)
            -> {
                var data = ""
                // The primary tag takes precedence over the alternative tag, each shown truncated
                // to its first 8 bytes; with neither tag, or unparseable data, no detail is added.
                val authecc = command.parseTlvResponse()
                if (authecc != null) {
                    if (authecc.contains(TlvParser.PRIMARY_TAG)) {
                        data = StringCipher.decodeWithKey("", ':', '\u00aa', '\u0001') +
                                HexUtils.toHex(authecc.getValue(
                                    TlvParser.PRIMARY_TAG)).substring(0, 16) +
                                StringCipher.decode("", '\'', '\u0004')
                    } else {
                        if (authecc.contains(TlvParser.AUTH_ALT_TAG)) {
                            data = StringCipher.decodeWithKey("", '\u008b', 'b', '\u0001') +
                                    HexUtils.toHex(authecc.getValue(
                                        TlvParser.AUTH_ALT_TAG)).substring(0, 16) +
                                    StringCipher.decode("", '\u00cc', '\u0005')
                        }
                    }
                }
                return StringCipher.decode("", '~', '\u0002').format(
                    channelPrefix, data, command.header[3])
            }
            isSameHeader(
                SeosApduFactory.generalAuthenticateEccTerminalMode(
                    logicalChannel), command)
            -> {
                var data = ""
                val authecc = command.parseTlvResponse()
                if (authecc != null) {
                    // This fixed-data check runs only when the data also parses as TLV, and it
                    // compares against HexUtils output exactly, including letter case.
                    if (StringCipher.decode("", ')', '\u0005') == HexUtils.toHex(command.data)) {
                        data = StringCipher.decodeWithKey("", '\u00ef', 'K', '\u0002')
                    } else {
                        // Otherwise the same primary-then-alternative tag order as the
                        // non-terminal variant applies.
                        if (authecc.contains(TlvParser.PRIMARY_TAG)) {
                            data = StringCipher.decode("", '\u00f5', '\u0001') +
                                    HexUtils.toHex(authecc.getValue(TlvParser.PRIMARY_TAG))
                                        .substring(0, 16) +
                                    StringCipher.decode("", '\u0088', '\u0004')
                        } else {
                            if (authecc.contains(TlvParser.AUTH_ALT_TAG)) {
                                data = StringCipher.decode("", '3', '\u0001') +
                                        HexUtils.toHex(authecc.getValue(TlvParser.AUTH_ALT_TAG)).substring(
                                            0,
                                            16) +
                                        StringCipher.decodeWithKey("", '\u00f3', '\u00d3', '\u0001')
                            }
                        }
                    }
                }
                return StringCipher.decodeWithKey("", '\u00bb', '=', '\u0002').format(
                    channelPrefix,
                    data,
                    command.header[3]
                )
            }
            isSameHeader(
                SeosApduFactory.adminSelectAdfCommand(
                    adfAids), command)
            -> {
                // Admin select ADF lists the OIDs in the data.
                return channelPrefix + StringCipher.decode("", 'b', '\u0002') +
                        command.data.describeSeosObjects()
            }
            isSameHeader(
                SeosApduFactory.clearFileSystemCommand(), command)
            -> {
                return channelPrefix + StringCipher.decode("", '\u00a6', '\u0004')
            }
            isSameHeader(
                SeosApduFactory.initializeFileSystemCommand(
                    ByteArray(0)), command)
            -> {
                // The data field is appended in full as hex.
                return channelPrefix + StringCipher.decode("", '\u00e8', '\u0005') +
                        HexUtils.toHex(command.data)
            }
            else -> return channelPrefix + StringCipher.decodeWithKey("", '\u0089', '\u00fa', '\u0001') +
                    command.toHexString()
        }
    }

    /**
     * True when the template header equals the actual header, or when only their first three bytes
     * (CLA, INS, P1) agree, so P2 is ignored in the fallback; headers 80 10 01 02 and 80 10 01 05
     * match. The template is rebuilt with the actual command's secure messaging and chaining flags
     * so that header bits set by those flags do not cause a mismatch.
     */
    private fun isSameHeader(command1: ApduCommand, command2: ApduCommand): Boolean {
        val partialCommand = command1.copyWithoutData(
                command2.usesSecureMessaging(),
                command2.isChained)
        val headerInferred = partialCommand.header
        val headerActual = command2.header
        if (headerActual.contentEquals(headerInferred)) {
            return true
        }
        //only compare first three bytes
        val headerInferred3 = byteArrayOf(headerInferred[0], headerInferred[1], headerInferred[2])
        val headerActual3 = byteArrayOf(headerActual[0], headerActual[1], headerActual[2])
        return headerInferred3.contentEquals(headerActual3)
    }

    /**
     * Same rebuild as isSameHeader but with no three-byte fallback, so every header byte, P2
     * included, must be equal.
     */
    private fun matchesHeader(command1: ApduCommand, command2: ApduCommand): Boolean {
        val res = command1.copyWithoutData(
            command2.usesSecureMessaging(),
            command2.isChained
        )

        val headerInferred = res.header
        val headerActual = command2.header
        return headerActual.contentEquals(headerInferred)
    }

    @JvmStatic
    fun describeResponseBytes(responseBytes: ByteArray): String {
        try {
            // ApduResult construction can reject the bytes; that failure is reported with the raw
            // response hex.
            val result = ApduResult(responseBytes)
            return describeResult(result)
        } catch (e: Exception) {

            return StringCipher.decodeWithKey("", '\u00eb', '\u00ce', '\u0003') + e.simpleNameOf() +
                    StringCipher.decode("", '\u00ef', '\u0001') + HexUtils.toHex(responseBytes) +
                    StringCipher.decode("", '\u00cd', '\u0001')
        }

    }

    /**
     * Treats both a null and a zero-length data field as no data.
     */
    private fun ApduCommand.hasData():Boolean {
        val data = this.data
        return data != null && data.size != 0
    }

    @JvmStatic
    fun describeCommandSafe(command: ApduCommand): String {
        try {
            return describeCommand(command)
        } catch (e: Exception) {

            return StringCipher.decodeWithKey("", 'R', ';', '\u0001') + e.simpleNameOf() +
                    StringCipher.decode("", '\u00cc', '\u0005') + command.toHexString() +
                    StringCipher.decodeWithKey("", '\u00a3', 't', '\u0000')

        }

    }
}
