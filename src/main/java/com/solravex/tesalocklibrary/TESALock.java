package com.solravex.tesalocklibrary;

import com.bratevio.bluetoothlowenergy.OnCharacteristicChangedListener;
import com.bratevio.bluetoothlowenergy.ScannedDevice;
import com.bratevio.bluetoothlowenergy.hexUtil.HexManager;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class TESALock {

    public Date lastSeen;

    public static final byte[] defaultKey = new byte[]{17, 7, 10, -75, -74, 120, -62, -50, -60, -85, -25, 17, 65, -59, -84, 82, 8, -102};
    public static final UUID lockServiceUuid = UUID.fromString("9A0852AC-C541-11E7-ABC4-CEC278B6B50A");
    public static final UUID lockCommandUuid = UUID.fromString("9A085658-C541-11E7-ABC4-CEC278B6B50A");
    public static final UUID lockStatusUuid = UUID.fromString("9A085D10-C541-11E7-ABC4-CEC278B6B50A");

    static {
        UUID.fromString("9A085E14-C541-11E7-ABC4-CEC278B6B50A");
    }

    public static final UUID lockAckUuid = UUID.fromString("9A085AD6-C541-11E7-ABC4-CEC278B6B50A");
    public static final UUID lockNameUuid = UUID.fromString("9A085F9A-C541-11E7-ABC4-CEC278B6B50A");
    public static final UUID lockSeedUuid = UUID.fromString("9A08608A-C541-11E7-ABC4-CEC278B6B50A");
    public static final UUID deviceInfoServiceUuid = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb");
    public static final UUID deviceNameUuid = UUID.fromString("00002a00-0000-1000-8000-00805f9b34fb");
    public static final UUID deviceInfoServiceUuid2 = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    public static final UUID firmwareVersionUuid = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
    public static final byte keyOffset = (byte)(defaultKey.length - 18);

    public final byte[] seed;
    public final AtomicBoolean ready = new AtomicBoolean(false);
    public static final byte[] deviceModeBytes = new byte[]{16, 9, 68, 101, 118, 105, 99, 101, 32, 68, 70, 85, 32, 77, 111, 100, 101};
    public static final byte[] appLoaderBytes = new byte[]{10, 9, 65, 112, 112, 76, 111, 97, 100, 101, 114};

    public String advertisedText = null;
    public String trimmedName = null;

    public final byte[] encryptWithSeed(byte[] content, String nonce) throws Exception {
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");

        synchronized (seed){
            sha1.update(seed, 0, seed.length);
        }
        byte shaDigest[] = sha1.digest();

        byte[] sha1Seedplus = new byte[shaDigest.length + nonce.getBytes().length];
        System.arraycopy(shaDigest, 0, sha1Seedplus, 0, shaDigest.length);
        System.arraycopy(nonce.getBytes(), 0, sha1Seedplus, shaDigest.length, nonce.getBytes().length);

        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(sha1Seedplus);
        byte[] key = md5.digest();
        int keylen = key.length;

        char[] hexArray = HexManager.hexArray;

        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec );

        //alinear mensaje
        if (content.length % keylen != 0) {
            content = Arrays.copyOf(content, keylen - content.length % keylen + content.length);
        }

        return cipher.doFinal(content);
    }

    public void attachDevice(ScannedDevice d) {
        device = d;

        ready.set(false);
        lastSeen = new Date();

        d.setOnCharacteristicListener(deviceInfoServiceUuid, deviceNameUuid, new OnCharacteristicChangedListener(){

            @Override public void characteristicChangedTo(Object newValue){

            }

            @Override public Object parseContent(byte[] data){
                try {
                    advertisedText = new String(data, "ISO-8859-1");
                } catch (Exception e) {
                    advertisedText = null;
                    e.printStackTrace();
                }
                return null;
            }
        });

        d.setOnCharacteristicListener(lockServiceUuid, lockNameUuid, new OnCharacteristicChangedListener(){

            @Override public void characteristicChangedTo(Object newValue) {

            }

            @Override public Object parseContent(byte[] data) {
                try {
                    trimmedName = new String(data, "ISO-8859-1").trim();
                } catch (Exception e) {
                    trimmedName = null;
                    e.printStackTrace();
                }
                return null;
            }
        });

        d.setOnCharacteristicListener(lockServiceUuid, lockCommandUuid, new OnCharacteristicChangedListener<byte[]>(){

            @Override
            public void characteristicChangedTo(byte[] newValue) {

                int bytesToCopy;
                byte[] source = newValue;

                if (seed.length < source.length) {
                    bytesToCopy = seed.length;
                } else {
                    bytesToCopy = source.length;
                }
                synchronized (seed){
                    System.arraycopy(source,0,seed,0,bytesToCopy);
                    ready.set(true);
                }
            }

            @Override
            public byte[] parseContent(byte[] data) {
                return data;
            }
        });

        d.setOnCharacteristicListener(lockServiceUuid, lockStatusUuid, new OnCharacteristicChangedListener(){

            @Override public void characteristicChangedTo(Object newValue){

            }

            @Override public Object parseContent(byte[] data){
                return HexManager.byteArrayToString(data);
            }
        });

        d.setOnCharacteristicListener(lockServiceUuid, lockAckUuid, new OnCharacteristicChangedListener(){

            @Override public void characteristicChangedTo(Object newValue){

            }

            @Override public Object parseContent(byte[] data){
                return HexManager.byteArrayToString(data);
            }
        });

        d.setOnCharacteristicListener(deviceInfoServiceUuid2, firmwareVersionUuid, new OnCharacteristicChangedListener<String>(){

            @Override
            public void characteristicChangedTo(String newValue) {
            }

            @Override
            public String parseContent(byte[] data) {
                return HexManager.byteArrayToString(data);
            }
        });

    }

    public final void waitUntilReady(){

        while (!ready.get())
        {
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    public TESALock(ScannedDevice d){
        device = d;
        attachDevice(d);
        seed = new byte[20];
    }

    public String getDisplayName(){
        if(trimmedName != null) return trimmedName;
        String txt = advertisedText;
        if(txt == null) txt = device.getAdvertisedName();
        txt = txt.trim();
        return txt;
    }

    public ScannedDevice device;
    @Override public String toString() {
        return "TESA_Lock{" +
                "device=" + device.getAdvertisedName() +
                '}';
    }

}
