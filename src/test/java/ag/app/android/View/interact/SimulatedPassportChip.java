package ag.app.android.View.interact;

import android.nfc.tech.IsoDep;

import net.sf.scuba.data.Gender;
import net.sf.scuba.tlv.TLVUtil;

import org.jmrtd.PassportService;
import org.jmrtd.Util;
import org.jmrtd.lds.COMFile;
import org.jmrtd.lds.DG1File;
import org.jmrtd.lds.DG2File;
import org.jmrtd.lds.FaceImageInfo;
import org.jmrtd.lds.FaceInfo;
import org.jmrtd.lds.LDSFile;
import org.jmrtd.lds.MRZInfo;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERTaggedObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.security.auth.x500.X500Principal;

/**
 * A simulated ePassport chip (ICAO 9303): the LDS files of one document, Basic Access Control with keys derived from
 * its machine readable zone, then 3DES secure messaging for SELECT FILE and READ BINARY. The files are built with
 * jmrtd's own LDS classes.
 */
public class SimulatedPassportChip {
    private static final byte[] APPLET = {(byte) 0xA0, 0, 0, 2, 0x47, 0x10, 1};
    private static final byte[] OK = {(byte) 0x90, 0}, NOT_FOUND = {0x6A, (byte) 0x82}, DENIED = {0x69, (byte) 0x82};
    private static final org.bouncycastle.jce.provider.BouncyCastleProvider BC = new org.bouncycastle.jce.provider.BouncyCastleProvider();

    /** The chip held to the phone's reader: Robolectric's IsoDep sends its commands here. */
    static SimulatedPassportChip present;

    private final SecretKey kEnc, kMac; // the document's BAC keys
    private final Map<Short, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private byte[] rndIcc, selected;
    private SecretKey ksEnc, ksMac; // session keys once BAC has passed
    private long ssc;
    boolean keysRefused; // an EXTERNAL AUTHENTICATE came with other BAC keys

    public SimulatedPassportChip(String[] mrz, byte[] faceJpeg) throws Exception {
        MRZInfo info = new MRZInfo(mrz[0] + mrz[1]);
        byte[] seed = Util.computeKeySeedForBAC(info.getDocumentNumber(), info.getDateOfBirth(), info.getDateOfExpiry());
        kEnc = Util.deriveKey(seed, Util.ENC_MODE);
        kMac = Util.deriveKey(seed, Util.MAC_MODE);
        byte[] dg1 = new DG1File(info).getEncoded();
        FaceImageInfo face = new FaceImageInfo(Gender.UNSPECIFIED, FaceImageInfo.EyeColor.UNSPECIFIED, 0, 0, 0, new int[3], new int[3],
                FaceImageInfo.FACE_IMAGE_TYPE_FULL_FRONTAL, FaceImageInfo.IMAGE_COLOR_SPACE_RGB24, FaceImageInfo.SOURCE_TYPE_STATIC_PHOTO_DIGITAL_CAM,
                0, 0, new FaceImageInfo.FeaturePoint[0], 8, 8, new ByteArrayInputStream(faceJpeg), faceJpeg.length, FaceImageInfo.IMAGE_DATA_TYPE_JPEG);
        byte[] dg2 = new DG2File(Collections.singletonList(new FaceInfo(Collections.singletonList(face)))).getEncoded();
        files.put(PassportService.EF_COM, new COMFile("1.7", "4.0.0", new int[] {LDSFile.EF_DG1_TAG, LDSFile.EF_DG2_TAG}).getEncoded());
        files.put(PassportService.EF_SOD, securityObject(dg1, dg2));
        files.put(PassportService.EF_DG1, dg1);
        files.put(PassportService.EF_DG2, dg2);
    }

    /** EF.SOD: the data groups' SHA-256 hashes (LDS security object) in a CMS SignedData, signed by a throwaway document signer. */
    private static byte[] securityObject(byte[] dg1, byte[] dg2) throws Exception {
        DERSequence sha256 = new DERSequence(new ASN1ObjectIdentifier("2.16.840.1.101.3.4.2.1"));
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] lds = new DERSequence(new ASN1Encodable[] {new ASN1Integer(0), sha256, new DERSequence(new ASN1Encodable[] {
                new DERSequence(new ASN1Encodable[] {new ASN1Integer(1), new DEROctetString(digest.digest(dg1))}),
                new DERSequence(new ASN1Encodable[] {new ASN1Integer(2), new DEROctetString(digest.digest(dg2))})})}).getEncoded();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        X500Principal name = new X500Principal("CN=Document Signer, C=DK");
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(keys.getPrivate());
        signature.update(lds);
        DERSequence signer = new DERSequence(new ASN1Encodable[] {new ASN1Integer(1),
                new DERSequence(new ASN1Encodable[] {ASN1Primitive.fromByteArray(name.getEncoded()), new ASN1Integer(1)}), sha256,
                new DERSequence(new ASN1ObjectIdentifier("1.2.840.113549.1.1.11")), new DEROctetString(signature.sign())});
        DERSequence signedData = new DERSequence(new ASN1Encodable[] {new ASN1Integer(3), new DERSet(sha256),
                new DERSequence(new ASN1Encodable[] {new ASN1ObjectIdentifier("2.23.136.1.1.1"), new DERTaggedObject(0, new DEROctetString(lds))}),
                new DERSet(signer)});
        byte[] contentInfo = new DERSequence(new ASN1Encodable[] {new ASN1ObjectIdentifier("1.2.840.113549.1.7.2"), new DERTaggedObject(0, signedData)}).getEncoded();
        return concat(new byte[] {0x77}, TLVUtil.getLengthAsBytes(contentInfo.length), contentInfo);
    }

    /** The chip's answer to one command APDU. */
    synchronized byte[] transceive(byte[] apdu) throws GeneralSecurityException {
        int ins = apdu[1] & 0xFF;
        byte[] data = apdu.length > 5 ? Arrays.copyOfRange(apdu, 5, 5 + (apdu[4] & 0xFF)) : new byte[0];
        if (ksMac == null) { // plain commands before BAC
            if (ins == 0xA4) return Arrays.equals(data, APPLET) ? OK : NOT_FOUND;
            if (ins == 0x84) return concat(rndIcc = random(8), OK);
            if (ins != 0x82) return DENIED;
            byte[] eIfd = Arrays.copyOf(data, 32), s = des(Cipher.DECRYPT_MODE, kEnc, eIfd);
            keysRefused = !Arrays.equals(mac(kMac, eIfd), Arrays.copyOfRange(data, 32, 40)) || !Arrays.equals(Arrays.copyOfRange(s, 8, 16), rndIcc);
            if (keysRefused) return new byte[] {0x63, 0};
            byte[] rndIfd = Arrays.copyOf(s, 8), kIcc = random(16), seed = new byte[16];
            for (int i = 0; i < 16; i++) seed[i] = (byte) (s[16 + i] ^ kIcc[i]);
            byte[] eIcc = des(Cipher.ENCRYPT_MODE, kEnc, concat(rndIcc, rndIfd, kIcc));
            ksEnc = Util.deriveKey(seed, Util.ENC_MODE);
            ksMac = Util.deriveKey(seed, Util.MAC_MODE);
            ssc = Util.computeSendSequenceCounter(rndIcc, rndIfd);
            return concat(eIcc, mac(kMac, eIcc), OK);
        }
        // secure messaging: DO87 (enciphered data), DO97 (expected length), DO8E (MAC over the counter, header and both)
        byte[] do87 = new byte[0], do97 = new byte[0], cc = null, plain = new byte[0];
        for (int i = 0; i < data.length; ) {
            int start = i, length = data[i + 1] & 0xFF; // commands' objects are short: one length byte
            i += 2 + length;
            if (data[start] == (byte) 0x87) {
                do87 = Arrays.copyOfRange(data, start, i);
                plain = Arrays.copyOfRange(data, i - length + 1, i); // after the padding indicator
            } else if (data[start] == (byte) 0x97) {
                do97 = Arrays.copyOfRange(data, start, i);
            } else if (data[start] == (byte) 0x8E) {
                cc = Arrays.copyOfRange(data, i - 8, i);
            }
        }
        ssc++;
        byte[] header = pad(new byte[] {apdu[0], apdu[1], apdu[2], apdu[3]});
        if (cc == null || !Arrays.equals(mac(ksMac, concat(counter(), header, do87, do97)), cc)) {
            ksMac = null; // a secure messaging error ends the session
            return new byte[] {0x69, (byte) 0x88};
        }
        if (plain.length > 0) plain = unpad(des(Cipher.DECRYPT_MODE, ksEnc, plain));
        byte[] answer = new byte[0], sw = OK;
        if (ins == 0xA4) {
            selected = files.get((short) (((plain[0] & 0xFF) << 8) | (plain[1] & 0xFF)));
            if (selected == null) sw = NOT_FOUND;
        } else if (ins == 0xB0 && selected != null) {
            int offset = ((apdu[2] & 0x7F) << 8) | (apdu[3] & 0xFF), le = do97[2] == 0 ? 256 : do97[2] & 0xFF;
            answer = Arrays.copyOfRange(selected, Math.min(offset, selected.length), Math.min(offset + le, selected.length));
        } else {
            sw = DENIED;
        }
        ssc++;
        byte[] r87 = new byte[0];
        if (answer.length > 0) {
            byte[] enciphered = des(Cipher.ENCRYPT_MODE, ksEnc, pad(answer));
            r87 = concat(new byte[] {(byte) 0x87}, TLVUtil.getLengthAsBytes(enciphered.length + 1), new byte[] {1}, enciphered);
        }
        byte[] r99 = concat(new byte[] {(byte) 0x99, 2}, sw);
        return concat(r87, r99, new byte[] {(byte) 0x8E, 8}, mac(ksMac, concat(counter(), r87, r99)), OK);
    }

    private byte[] counter() {
        return java.nio.ByteBuffer.allocate(8).putLong(ssc).array();
    }

    private byte[] random(int length) {
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return bytes;
    }

    private static byte[] des(int mode, SecretKey key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding", BC);
        cipher.init(mode, key, new IvParameterSpec(new byte[8]));
        return cipher.doFinal(data);
    }

    private static byte[] mac(SecretKey key, byte[] data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("ISO9797Alg3Mac", BC);
        mac.init(key);
        return Arrays.copyOf(mac.doFinal(pad(data)), 8);
    }

    private static byte[] pad(byte[] data) { // ISO/IEC 9797-1 method 2
        byte[] padded = Arrays.copyOf(data, (data.length / 8 + 1) * 8);
        padded[data.length] = (byte) 0x80;
        return padded;
    }

    private static byte[] unpad(byte[] data) {
        int end = data.length - 1;
        while (data[end] == 0) end--;
        return Arrays.copyOf(data, end);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) out.write(part, 0, part.length);
        return out.toByteArray();
    }

    /** Robolectric's IsoDep, whose transceive reaches the chip held to the reader. */
    @Implements(IsoDep.class)
    public static class ShadowChipIsoDep extends ShadowIsoDep {
        @Implementation
        @Override
        protected byte[] transceive(byte[] apdu) throws java.io.IOException {
            if (present == null) throw new android.nfc.TagLostException();
            try {
                return present.transceive(apdu);
            } catch (GeneralSecurityException e) {
                throw new java.io.IOException(e);
            }
        }
    }
}
