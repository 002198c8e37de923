/*
 * Keeps the SDK's settings, device data, pinned certificates, cards and pending records in two
 * record databases, and encrypts each table with its own AesCipher. The key and IV records for
 * every table live in the JDRJK table. initialize must run first. It initialises the seven
 * ciphers, creates or reopens the tables through ensureDatabaseReady and initDatabase, refreshes
 * the pinned certificates, and opens the legacy WalletStore so migrateOldData knows whether it has
 * work to do. Most typed getters and setters encode through ByteCodec and go through readBytes or
 * writeBytes, which load or save one settingsStore record. Per-table marker records let
 * verifyTableMarkers detect keys that no longer decrypt, and the tables are then dropped and
 * rebuilt once.
 */
package com.telmerex.mobile.sdk.storage;

import android.content.Context;
import android.util.Log;

import com.idconnect.params.WalletApplication;
import com.telmerex.mobile.sdk.api.types.BleOutputPower;
import com.telmerex.mobile.sdk.common.BleHceStatus;
import com.telmerex.mobile.sdk.common.ErrorInfo;
import com.telmerex.mobile.sdk.common.OperationResult;
import com.telmerex.mobile.sdk.core.CoreException;
import com.telmerex.mobile.sdk.core.CoreManager;
import com.telmerex.mobile.sdk.core.ErrorCode;
import com.telmerex.mobile.sdk.core.ErrorFactory;
import com.telmerex.mobile.sdk.crypto2.AesCipher;
import com.telmerex.mobile.sdk.crypto2.CryptoException;
import com.telmerex.mobile.sdk.database.DatabaseException;
import com.telmerex.mobile.sdk.database.RecordDatabaseHelper;
import com.telmerex.mobile.sdk.device.DeviceInfo;
import com.telmerex.mobile.sdk.file.CardParseException;
import com.telmerex.mobile.sdk.file.Priority;
import com.telmerex.mobile.sdk.file.PushProvider;
import com.telmerex.mobile.sdk.file.SdkFile;
import com.telmerex.mobile.sdk.json.CardJsonMapper;
import com.telmerex.mobile.sdk.storage2.WalletStore;
import com.telmerex.mobile.sdk.storage2.WalletStoreException;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The two stores, the legacy store and the seven ciphers are public mutable fields. A cipher holds
 * no key until loadTableKeys has run for its table, so any method that reads or writes a table
 * depends on initialize having completed first.
 */
public class StorageManager {
    /**
     * Holds the tables JDRJK, LHTEG, TPBYN, HVGAO, RUNWC and JPXBG. readBytes and writeBytes
     * always address this store, whatever table name they are given. It stays null until
     * initialize creates it.
     */
    public RecordDatabaseHelper settingsStore;
    /**
     * Holds only the OWPAC table of pending records, reached through storeRecord,
     * exportCardsAsJson and removePendingRecords. The key records for OWPAC are still kept in
     * JDRJK in settingsStore.
     */
    public RecordDatabaseHelper indexStore;
    /**
     * Legacy store that initialize opens and migrateOldData reads from. It stays null if
     * initialize fails before opening it.
     */
    public WalletStore database;
    /**
     * Passed to both RecordDatabaseHelper stores and to the legacy WalletStore when initialize
     * builds them.
     */
    public Context context;
    /**
     * Cipher for JDRJK's own marker (TOLYM) and version (CDVHX) records. The key, IV and
     * IV-version records that JDRJK holds for every table are written with useCipher false, so
     * this cipher does not encrypt them.
     */
    public AesCipher mainVault;
    /**
     * Cipher for the LHTEG configuration table: active flag, account name and id, counter, and the
     * two config flags.
     */
    public AesCipher configVault;
    /**
     * Cipher for the TPBYN card records that saveCard writes and loadCards reads.
     */
    public AesCipher cardVault;
    /**
     * Cipher for the HVGAO BLE table: the RSSI threshold, the mode and the FHZOD record.
     */
    public AesCipher bleVault;
    /**
     * Cipher for the RUNWC device table: push provider and token, the device strings and the
     * device flags.
     */
    public AesCipher deviceVault;
    /**
     * Cipher for the JPXBG certificate table. It also encrypts the BOFAJ version record that
     * initCertificateTable writes into JDRJK and initDatabase checks.
     */
    public AesCipher certVault;
    /**
     * Cipher for the OWPAC pending records in indexStore, used by storeRecord when useCipher is
     * true and by exportCardsAsJson.
     */
    public AesCipher keyVault;
    /**
     * Supplies DeviceInfo to initDeviceTable. It also receives the RSSI threshold and BLE output
     * power that applyBleSettings reads from the legacy store.
     */
    public CoreManager deviceInfoSource;
    /**
     * Set by initialize, and true only when the legacy store needs no setup and its converted
     * marker is missing, empty, unreadable or zero. migrateOldData does nothing while it is false.
     */
    public boolean initialized;

    /**
     * Only creates the seven ciphers, without initialising them. The stores stay null until
     * initialize runs, so calling any storage method first reaches a null store.
     */
    public StorageManager(Context context, CoreManager deviceInfoSource) {
        this.context = context;
        this.mainVault = new AesCipher();
        this.configVault = new AesCipher();
        this.cardVault = new AesCipher();
        this.bleVault = new AesCipher();
        this.deviceVault = new AesCipher();
        this.certVault = new AesCipher();
        this.keyVault = new AesCipher();
        this.deviceInfoSource = deviceInfoSource;
        this.initialized = false;
    }

    // --- INITIALIZATION ---

    public void initialize() throws StorageException {
        // Both stores are opened with version 1. The tables inside them are created later by
        // initDatabase.
        this.settingsStore = new RecordDatabaseHelper(this.context, "ARFAD", 1);
        this.indexStore = new RecordDatabaseHelper(this.context, "HFGRT", 1);
        // Every cipher must be initialised before ensureDatabaseReady, because loadTableKeys hands
        // keys to them and the marker writes encrypt with them. A CryptoException here is the only
        // failure initialize rethrows.
        try {
            this.mainVault.init();
            this.configVault.init();
            this.cardVault.init();
            this.bleVault.init();
            this.deviceVault.init();
            this.certVault.init();
            this.keyVault.init();
        } catch (CryptoException e) {
            // The CryptoException's own ErrorInfo is carried over, so the caller sees the cipher's
            // error rather than a storage code.
            throw new StorageException(e.getErrorInfo());
        }
        try {
            // Runs before pinCertificates, because pinning reads and writes JPXBG and needs that
            // table to exist and certVault to hold its key.
            this.ensureDatabaseReady();
            this.pinCertificates();
            this.database = new WalletStore(this.context, "helix.db", 1);
            this.database.open();
            // When the legacy store reports mNeedsSetup, there is nothing to migrate, so
            // initialized stays false.
            if (this.database.mNeedsSetup) {
                this.initialized = false;
            } else {
                byte convertedState;
                try {
                    // Only the first byte of the converted marker decides. For example, a stored
                    // {1} gives convertedState 1 and initialized false, while a missing record, an
                    // empty array or a read error all count as 0 and allow migration.
                    byte[] state = this.database.mDb.loadRecord("TABLE_CONVERTED", "KEY_STORAGE_CONVERTED");
                    if (state != null && state.length > 0) {
                        convertedState = state[0];
                    } else {
                        convertedState = 0;
                    }
                } catch (Exception e) {
                    convertedState = 0;
                }
                // Only a legacy store that was never converted is migrated
                this.initialized = convertedState == 0;
            }
        } catch (Exception e) {
            // Any failure in table setup, pinning or opening the legacy store lands here.
            // initialize then returns normally with initialized false, so a failed
            // ensureDatabaseReady does not reach the caller as an exception.
            this.initialized = false;
        }
    }

    /**
     * Copies session data from the legacy store into LHTEG and RUNWC, and is called from
     * migrateOldData after applyBleSettings. Writes made before a failing step stay in place.
     */
    public final void restoreSession() throws InitException {
        try {
            try {
                // A non-null token marks the provider as GCM before the token itself is stored.
                // With a null token, or when the read fails, the provider and token keep whatever
                // RUNWC already holds.
                String pushToken = this.database.getGcmToken();
                if (pushToken != null) {
                    this.setPushProvider(PushProvider.GCM);
                    this.setPushToken(pushToken);
                }
            } catch (StorageException | WalletStoreException e) {
            }
            try {
                // The legacy key-registration state becomes the stored active flag. A legacy read
                // error here aborts the restore, unlike the token read above.
                this.setActive(this.database.isKeyRegistered());
            } catch (WalletStoreException e) {
                throw new InitException(e);
            }
            try {
                // The legacy wallet instance id becomes the stored account name, replacing any
                // earlier value such as the "NOT SET" default.
                this.setAccountName(this.database.getWalletInstanceId());
            } catch (StorageException | WalletStoreException e) {
                throw new InitException(e);
            }
            try {
                // The device id bytes are turned into a string by ErrorFactory.encodeBase64 and
                // stored as the account id through setAccountId.
                this.setAccountId(ErrorFactory.encodeBase64(this.database.getDeviceId()));
            } catch (StorageException | WalletStoreException e) {
                throw new InitException(e);
            }
            // The config flags are overwritten with a fixed BleHceStatus(true, false) instead of
            // values read from the legacy store.
            BleHceStatus bleHceStatus = new BleHceStatus(true, false);
            this.saveConfigFlags(bleHceStatus);
        } catch (Exception e) {
            throw new InitException(e);
        }
    }

    /**
     * Reads the RSSI threshold and BLE power level from legacy string settings and passes them to
     * deviceInfoSource, not into HVGAO. Only an exception from handling an RSSI failure escapes,
     * as InitException. Any other problem just skips the affected setting.
     */
    public final void applyBleSettings() throws InitException {
        // Leaving this labeled block through break skips only the RSSI log line. The power-level
        // step below still runs.
        rssi:
        {
            int rssiValue;
            try {
                String rssiString = null;
                // The lowercase key is tried first. rssiString is still null both when that key is
                // absent and when reading it threw, and either case falls back to the uppercase
                // key. An exception from the uppercase read goes to the handler below.
                try {
                    rssiString = this.database.readString("rssi");
                } catch (WalletStoreException e) {
                }
                if (rssiString == null) {
                    rssiString = this.database.readString("RSSI");
                }
                if (rssiString == null) {
                    // A value missing under both keys is raised as an exception, so the same
                    // handler that deals with a parse error deals with this case too.
                    throw new WalletStoreException("RSSI Value not found");
                }
                // For example, a stored "-65" becomes -65 and is passed on. A non-numeric text
                // such as "abc" throws NumberFormatException, which the handler below turns into a
                // skipped RSSI setting.
                rssiValue = Integer.parseInt(rssiString);
                this.deviceInfoSource.setRssiThreshold(rssiValue);
            } catch (Exception e) {
                // If the caught exception is also an OperationResult, its handle() method runs. If
                // handle() throws, the whole method fails with InitException; otherwise the RSSI
                // part is abandoned and control leaves the labeled block.
                try {
                    if (e instanceof OperationResult) {
                        ((OperationResult) e).handle();
                    }
                    break rssi;
                } catch (Exception e2) {
                    throw new InitException(e2);
                }
            }
            try {
                // Reached only after setRssiThreshold succeeded. A failure while logging is
                // ignored so it cannot stop the power-level step.
                this.logDebug("Converted RSSI Value " + rssiValue);
            } catch (Exception e) {
            }
        }
        // The power-level step runs whether or not the RSSI step succeeded. Everything inside it
        // is caught by the empty handler at its end.
        try {
            String powerString = null;
            try {
                // The same lowercase-then-uppercase lookup as for RSSI. A thrown lowercase read is
                // treated like a missing value.
                powerString = this.database.readString("powerlevel");
            } catch (WalletStoreException e) {
            }
            if (powerString == null) {
                powerString = this.database.readString("POWERLEVEL");
            }
            if (powerString == null) {
                throw new WalletStoreException("Power level value not found");
            }
            // The mapping has two steps: the text becomes a level byte, then the byte becomes a
            // BleOutputPower. For example, "low" gives 2 and then LOW. Matching is case-sensitive,
            // so "LOW" keeps -1 and reaches the default branch.
            byte powerLevel = -1;
            switch (powerString) {
                case "ultralow":
                    powerLevel = 3;
                    break;
                case "medium":
                    powerLevel = 1;
                    break;
                case "low":
                    powerLevel = 2;
                    break;
                case "high":
                    powerLevel = 0;
                    break;
                default:
                    break;
            }
            BleOutputPower bleOutputPower;
            switch (powerLevel) {
                case 0x0:
                    bleOutputPower = BleOutputPower.HIGH;
                    break;
                case 0x1:
                    bleOutputPower = BleOutputPower.MEDIUM;
                    break;
                case 0x2:
                    bleOutputPower = BleOutputPower.LOW;
                    break;
                case 0x3:
                    bleOutputPower = BleOutputPower.ULTRALOW;
                    break;
                default:
                    // This exception, like a missing value, is swallowed by the handler below, so
                    // deviceInfoSource keeps its previous power level and nothing is logged.
                    throw new WalletStoreException("Power level value not valid: " + powerString);
            }
            this.deviceInfoSource.setBlePower(bleOutputPower);
            this.logDebug("Converted BLE Output Power " + bleOutputPower);
        } catch (Exception e) {
        }
    }

    // Rewrites every pinned CA certificate whose stored copy differs from the built-in one
    public final void pinCertificates() {
        // Each alias is loaded separately. A failed load leaves an empty string, which differs
        // from the built-in text, so that alias is rewritten below.
        String uzwewCert = "";
        try {
            uzwewCert = this.loadCertificate("UZWEW");
        } catch (StorageException e) {
        }
        String aosmkCert = "";
        try {
            aosmkCert = this.loadCertificate("AOSMK");
        } catch (StorageException e) {
        }
        String fcmczCert = "";
        try {
            fcmczCert = this.loadCertificate("FCMCZ");
        } catch (StorageException e) {
        }
        String fiyjzCert = "";
        try {
            fiyjzCert = this.loadCertificate("FIYJZ");
        } catch (StorageException e) {
        }
        String ceasoCert = "";
        try {
            ceasoCert = this.loadCertificate("CEASO");
        } catch (StorageException e) {
        }
        String kmquiCert = "";
        try {
            kmquiCert = this.loadCertificate("KMQUI");
        } catch (StorageException e) {
        }
        // All six comparisons share one try block, so a StorageException from any storeCertificate
        // skips the remaining aliases without being reported.
        try {
            if (!"MIIEtjCCA56gAwIBAgIQDHmpRLCMEZUgkmFf4msdgzANBgkqhkiG9w0BAQsFADBsMQswCQYDVQQGEwJVUzEVMBMGA1UEChMMRGlnaUNlcnQgSW5jMRkwFwYDVQQLExB3d3cuZGlnaWNlcnQuY29tMSswKQYDVQQDEyJEaWdpQ2VydCBIaWdoIEFzc3VyYW5jZSBFViBSb290IENBMB4XDTEzMTAyMjEyMDAwMFoXDTI4MTAyMjEyMDAwMFowdTELMAkGA1UEBhMCVVMxFTATBgNVBAoTDERpZ2lDZXJ0IEluYzEZMBcGA1UECxMQd3d3LmRpZ2ljZXJ0LmNvbTE0MDIGA1UEAxMrRGlnaUNlcnQgU0hBMiBFeHRlbmRlZCBWYWxpZGF0aW9uIFNlcnZlciBDQTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBANdTpARR+JmmFkhLZyeqk0nQOe0MsLAAh/FnKIaFjI5j2ryxQDji0/XspQUYuD0+xZkXMuwYjPrxDKZkIYXLBxA0sFKIKx9om9KxjxKws9LniB8f7zh3VFNfgHk/LhqqqB5LKw2rt2O5Nbd9FLxZS99RStKh4gzikIKHaq7q12TWmFXo/a8aUGxUvBHy/Urynbt/DvTVvo4WiRJV2MBxNO723C3sxIclho3YIeSwTQyJ3DkmF93215SF2AQhcJ1vb/9cuhnhRctWVyh+HA1BV6q3uCe7seT6Ku8hI3UarS2bhjWMnHe1c63YlC3k8wyd7sFOYn4XwHGeLN7x+RAoGTMCAwEAAaOCAUkwggFFMBIGA1UdEwEB/wQIMAYBAf8CAQAwDgYDVR0PAQH/BAQDAgGGMB0GA1UdJQQWMBQGCCsGAQUFBwMBBggrBgEFBQcDAjA0BggrBgEFBQcBAQQoMCYwJAYIKwYBBQUHMAGGGGh0dHA6Ly9vY3NwLmRpZ2ljZXJ0LmNvbTBLBgNVHR8ERDBCMECgPqA8hjpodHRwOi8vY3JsNC5kaWdpY2VydC5jb20vRGlnaUNlcnRIaWdoQXNzdXJhbmNlRVZSb290Q0EuY3JsMD0GA1UdIAQ2MDQwMgYEVR0gADAqMCgGCCsGAQUFBwIBFhxodHRwczovL3d3dy5kaWdpY2VydC5jb20vQ1BTMB0GA1UdDgQWBBQ901Cl1qCt7vNKYApl0yHU+PjWDzAfBgNVHSMEGDAWgBSxPsNpA/i/RwHUmCYaCALvY2QrwzANBgkqhkiG9w0BAQsFAAOCAQEAnbbQkIbhhgLtxaDwNBx0wY12zIYKqPBKikLWP8ipTa18CK3mtlC4ohpNiAexKSHc59rGPCHg4xFJcKx6HQGkyhE6V6t9VypAdP3THYUYUN9XR3WhfVUgLkc3UHKMf4Ib0mKPLQNa2sPIoc4sUqIAY+tzunHISScjl2SFnjgOrWNoPLpSgVh5oywM395t6zHyuqB8bPEs1OG9d4Q3A84ytciagRpKkk47RpqF/oOi+Z6Mo8wNXrM9zwR4jxQUezKcxwCmXMS1oVWNWlZopCJwqjyBcdmdqEU79OX2olHdx3ti6G8MdOu42vi/hw15UJGQmxg7kVkn8TUoE6smftX3eg==".equals(uzwewCert)) {
                this.storeCertificate("UZWEW", "MIIEtjCCA56gAwIBAgIQDHmpRLCMEZUgkmFf4msdgzANBgkqhkiG9w0BAQsFADBsMQswCQYDVQQGEwJVUzEVMBMGA1UEChMMRGlnaUNlcnQgSW5jMRkwFwYDVQQLExB3d3cuZGlnaWNlcnQuY29tMSswKQYDVQQDEyJEaWdpQ2VydCBIaWdoIEFzc3VyYW5jZSBFViBSb290IENBMB4XDTEzMTAyMjEyMDAwMFoXDTI4MTAyMjEyMDAwMFowdTELMAkGA1UEBhMCVVMxFTATBgNVBAoTDERpZ2lDZXJ0IEluYzEZMBcGA1UECxMQd3d3LmRpZ2ljZXJ0LmNvbTE0MDIGA1UEAxMrRGlnaUNlcnQgU0hBMiBFeHRlbmRlZCBWYWxpZGF0aW9uIFNlcnZlciBDQTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBANdTpARR+JmmFkhLZyeqk0nQOe0MsLAAh/FnKIaFjI5j2ryxQDji0/XspQUYuD0+xZkXMuwYjPrxDKZkIYXLBxA0sFKIKx9om9KxjxKws9LniB8f7zh3VFNfgHk/LhqqqB5LKw2rt2O5Nbd9FLxZS99RStKh4gzikIKHaq7q12TWmFXo/a8aUGxUvBHy/Urynbt/DvTVvo4WiRJV2MBxNO723C3sxIclho3YIeSwTQyJ3DkmF93215SF2AQhcJ1vb/9cuhnhRctWVyh+HA1BV6q3uCe7seT6Ku8hI3UarS2bhjWMnHe1c63YlC3k8wyd7sFOYn4XwHGeLN7x+RAoGTMCAwEAAaOCAUkwggFFMBIGA1UdEwEB/wQIMAYBAf8CAQAwDgYDVR0PAQH/BAQDAgGGMB0GA1UdJQQWMBQGCCsGAQUFBwMBBggrBgEFBQcDAjA0BggrBgEFBQcBAQQoMCYwJAYIKwYBBQUHMAGGGGh0dHA6Ly9vY3NwLmRpZ2ljZXJ0LmNvbTBLBgNVHR8ERDBCMECgPqA8hjpodHRwOi8vY3JsNC5kaWdpY2VydC5jb20vRGlnaUNlcnRIaWdoQXNzdXJhbmNlRVZSb290Q0EuY3JsMD0GA1UdIAQ2MDQwMgYEVR0gADAqMCgGCCsGAQUFBwIBFhxodHRwczovL3d3dy5kaWdpY2VydC5jb20vQ1BTMB0GA1UdDgQWBBQ901Cl1qCt7vNKYApl0yHU+PjWDzAfBgNVHSMEGDAWgBSxPsNpA/i/RwHUmCYaCALvY2QrwzANBgkqhkiG9w0BAQsFAAOCAQEAnbbQkIbhhgLtxaDwNBx0wY12zIYKqPBKikLWP8ipTa18CK3mtlC4ohpNiAexKSHc59rGPCHg4xFJcKx6HQGkyhE6V6t9VypAdP3THYUYUN9XR3WhfVUgLkc3UHKMf4Ib0mKPLQNa2sPIoc4sUqIAY+tzunHISScjl2SFnjgOrWNoPLpSgVh5oywM395t6zHyuqB8bPEs1OG9d4Q3A84ytciagRpKkk47RpqF/oOi+Z6Mo8wNXrM9zwR4jxQUezKcxwCmXMS1oVWNWlZopCJwqjyBcdmdqEU79OX2olHdx3ti6G8MdOu42vi/hw15UJGQmxg7kVkn8TUoE6smftX3eg==");
            }
            if (!"MIIGDjCCA/agAwIBAgIQBqdDgNTr/tQ1taP34Wq92DANBgkqhkiG9w0BAQwFADCBhTELMAkGA1UEBhMCR0IxGzAZBgNVBAgTEkdyZWF0ZXIgTWFuY2hlc3RlcjEQMA4GA1UEBxMHU2FsZm9yZDEaMBgGA1UEChMRQ09NT0RPIENBIExpbWl0ZWQxKzApBgNVBAMTIkNPTU9ETyBSU0EgQ2VydGlmaWNhdGlvbiBBdXRob3JpdHkwHhcNMTIwMjEyMDAwMDAwWhcNMjcwMjExMjM1OTU5WjCBkjELMAkGA1UEBhMCR0IxGzAZBgNVBAgTEkdyZWF0ZXIgTWFuY2hlc3RlcjEQMA4GA1UEBxMHU2FsZm9yZDEaMBgGA1UEChMRQ09NT0RPIENBIExpbWl0ZWQxODA2BgNVBAMTL0NPTU9ETyBSU0EgRXh0ZW5kZWQgVmFsaWRhdGlvbiBTZWN1cmUgU2VydmVyIENBMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlVbeVLTf1QJJe9FbXKKyHo+cK2JMK40SKPMalaPGEP0p3uGfCzhAk9HvbpUQ/OGQF3cs7nU+e2PsYZJuTzurgElr3wDqAwB/L3XVKC/sVmePgIOjvdwDmZOLlJFWW6G4ajo/Br0OksxgnP214J9mMF/b5pTwlWqvyIqvgNnmiDkBfBzAxSr3e5Wg8narbZtyOTDr0VdVAZ1YEZ18bYSPSeidCfw8/QpKdhQhXBZzQCMZdMO6WAqmli7eNuWf0MLw4eDBYuPCGEUZUaoXHugjddTI0JYT/8ck0YwLJ66eetw6YWNgiJctXQUL5Tvrrs46R3N2qPos3cCHF+msMJn4HwIDAQABo4IBaTCCAWUwHwYDVR0jBBgwFoAUu69+Aj36pvE8hI6t7jiY7NkyMtQwHQYDVR0OBBYEFDna/8ooFIqodBMIueQOqdL6fp1pMA4GA1UdDwEB/wQEAwIBBjASBgNVHRMBAf8ECDAGAQH/AgEAMD4GA1UdIAQ3MDUwMwYEVR0gADArMCkGCCsGAQUFBwIBFh1odHRwczovL3NlY3VyZS5jb21vZG8uY29tL0NQUzBMBgNVHR8ERTBDMEGgP6A9hjtodHRwOi8vY3JsLmNvbW9kb2NhLmNvbS9DT01PRE9SU0FDZXJ0aWZpY2F0aW9uQXV0aG9yaXR5LmNybDBxBggrBgEFBQcBAQRlMGMwOwYIKwYBBQUHMAKGL2h0dHA6Ly9jcnQuY29tb2RvY2EuY29tL0NPTU9ET1JTQUFkZFRydXN0Q0EuY3J0MCQGCCsGAQUFBzABhhhodHRwOi8vb2NzcC5jb21vZG9jYS5jb20wDQYJKoZIhvcNAQEMBQADggIBAERCnUFRK0iIXZebeV4RAUpSGXtBLMeJPNBy3IX6WK/VJeQT+FhlZ58N/1eLqYVeyqZLsKeyLeCMIs37/3mkjCuN/gI9JN6pXV/kD0fQ22YlPodHDK4ixVAihNftSlka9pOlk7DgG4HyVsTIEFPk1Hax0VtpS3ey4E/EhOfUoFDuPPpE/NBXueEoU/1Tzdy5H3pAvTA/2GzS8+cHnx8iteoiccsq8FZ8/qyo0QYPFBRSTP5kKwxpKrgNUG4+BAe/eiCL+O5lCeHHSQgyPQ0ofkkdt0rvAucNgBfIXOBhYsvss2B5JdoaZXOcOBCgJjqwyBZ9kzEi7nQLiMBciUEAKKlHMd99SUWa9eanRRrSjhMQ34Ovmw2tfn6dNVA0BM7pINae253UqNpktNEvWS5eojZh1CSggjMziqHRbO9haKPl0latxf1eYusVqHQSTC8xjOnB3xBLAer2VBvNfzu9XJ/B288ByvK6YBIhMe2pZLiySVgXbVrXzYxtvp5/4gJYp9vDLVj2dAZqmvZh+fYAtmnYOosxWd2R5nwnI4fdAw+PKowegwFOAWEMUnNt/AiiuSpm5HZNMaBWm9lTjaK2jwLI5jqmBNFI+8NKAnb9L9K8E7bobTQk+p0pisehKxTxlgBzuRPpwLk6R1YCcYAnpLwltum95OmYdBbxN4SBB7SC".equals(aosmkCert)) {
                this.storeCertificate("AOSMK", "MIIGDjCCA/agAwIBAgIQBqdDgNTr/tQ1taP34Wq92DANBgkqhkiG9w0BAQwFADCBhTELMAkGA1UEBhMCR0IxGzAZBgNVBAgTEkdyZWF0ZXIgTWFuY2hlc3RlcjEQMA4GA1UEBxMHU2FsZm9yZDEaMBgGA1UEChMRQ09NT0RPIENBIExpbWl0ZWQxKzApBgNVBAMTIkNPTU9ETyBSU0EgQ2VydGlmaWNhdGlvbiBBdXRob3JpdHkwHhcNMTIwMjEyMDAwMDAwWhcNMjcwMjExMjM1OTU5WjCBkjELMAkGA1UEBhMCR0IxGzAZBgNVBAgTEkdyZWF0ZXIgTWFuY2hlc3RlcjEQMA4GA1UEBxMHU2FsZm9yZDEaMBgGA1UEChMRQ09NT0RPIENBIExpbWl0ZWQxODA2BgNVBAMTL0NPTU9ETyBSU0EgRXh0ZW5kZWQgVmFsaWRhdGlvbiBTZWN1cmUgU2VydmVyIENBMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlVbeVLTf1QJJe9FbXKKyHo+cK2JMK40SKPMalaPGEP0p3uGfCzhAk9HvbpUQ/OGQF3cs7nU+e2PsYZJuTzurgElr3wDqAwB/L3XVKC/sVmePgIOjvdwDmZOLlJFWW6G4ajo/Br0OksxgnP214J9mMF/b5pTwlWqvyIqvgNnmiDkBfBzAxSr3e5Wg8narbZtyOTDr0VdVAZ1YEZ18bYSPSeidCfw8/QpKdhQhXBZzQCMZdMO6WAqmli7eNuWf0MLw4eDBYuPCGEUZUaoXHugjddTI0JYT/8ck0YwLJ66eetw6YWNgiJctXQUL5Tvrrs46R3N2qPos3cCHF+msMJn4HwIDAQABo4IBaTCCAWUwHwYDVR0jBBgwFoAUu69+Aj36pvE8hI6t7jiY7NkyMtQwHQYDVR0OBBYEFDna/8ooFIqodBMIueQOqdL6fp1pMA4GA1UdDwEB/wQEAwIBBjASBgNVHRMBAf8ECDAGAQH/AgEAMD4GA1UdIAQ3MDUwMwYEVR0gADArMCkGCCsGAQUFBwIBFh1odHRwczovL3NlY3VyZS5jb21vZG8uY29tL0NQUzBMBgNVHR8ERTBDMEGgP6A9hjtodHRwOi8vY3JsLmNvbW9kb2NhLmNvbS9DT01PRE9SU0FDZXJ0aWZpY2F0aW9uQXV0aG9yaXR5LmNybDBxBggrBgEFBQcBAQRlMGMwOwYIKwYBBQUHMAKGL2h0dHA6Ly9jcnQuY29tb2RvY2EuY29tL0NPTU9ET1JTQUFkZFRydXN0Q0EuY3J0MCQGCCsGAQUFBzABhhhodHRwOi8vb2NzcC5jb21vZG9jYS5jb20wDQYJKoZIhvcNAQEMBQADggIBAERCnUFRK0iIXZebeV4RAUpSGXtBLMeJPNBy3IX6WK/VJeQT+FhlZ58N/1eLqYVeyqZLsKeyLeCMIs37/3mkjCuN/gI9JN6pXV/kD0fQ22YlPodHDK4ixVAihNftSlka9pOlk7DgG4HyVsTIEFPk1Hax0VtpS3ey4E/EhOfUoFDuPPpE/NBXueEoU/1Tzdy5H3pAvTA/2GzS8+cHnx8iteoiccsq8FZ8/qyo0QYPFBRSTP5kKwxpKrgNUG4+BAe/eiCL+O5lCeHHSQgyPQ0ofkkdt0rvAucNgBfIXOBhYsvss2B5JdoaZXOcOBCgJjqwyBZ9kzEi7nQLiMBciUEAKKlHMd99SUWa9eanRRrSjhMQ34Ovmw2tfn6dNVA0BM7pINae253UqNpktNEvWS5eojZh1CSggjMziqHRbO9haKPl0latxf1eYusVqHQSTC8xjOnB3xBLAer2VBvNfzu9XJ/B288ByvK6YBIhMe2pZLiySVgXbVrXzYxtvp5/4gJYp9vDLVj2dAZqmvZh+fYAtmnYOosxWd2R5nwnI4fdAw+PKowegwFOAWEMUnNt/AiiuSpm5HZNMaBWm9lTjaK2jwLI5jqmBNFI+8NKAnb9L9K8E7bobTQk+p0pisehKxTxlgBzuRPpwLk6R1YCcYAnpLwltum95OmYdBbxN4SBB7SC");
            }
            if (!"MIIEbjCCA1agAwIBAgIQboqQ68/wRIpyDQgF0IKlRDANBgkqhkiG9w0BAQsFADBYMQswCQYDVQQGEwJVUzEWMBQGA1UEChMNR2VvVHJ1c3QgSW5jLjExMC8GA1UEAxMoR2VvVHJ1c3QgUHJpbWFyeSBDZXJ0aWZpY2F0aW9uIEF1dGhvcml0eTAeFw0xMzEwMzEwMDAwMDBaFw0yMzEwMzAyMzU5NTlaMEcxCzAJBgNVBAYTAlVTMRYwFAYDVQQKEw1HZW9UcnVzdCBJbmMuMSAwHgYDVQQDExdHZW9UcnVzdCBFViBTU0wgQ0EgLSBHNDCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBANm0BfI4Zw8J53z1YyrluV6oEa51cdlMhGetiV38KD0qsKXV1OYwCoTU5BjLhTfFRnHrHHtp22VpjDAFPgfhbzzBC2HmOET8vIwvTnVX9ZaZfD6HHw+QS3DDPzlFOzpry7t7QFTRi0uhctIE6eByGpMRei/xq52cmFiuLOp3Xy8uh6+4a+Pi4j/WPeCWRN8RVWNSL/QmeMQPIE0KwGhwFYY47rd2iKsYj081HtSMydt+PUTUNozBN7VZW4f56fHUxSi9HdzMlnLReqGnILW4r/hupWB7K40f7vQr1mnNr8qAWCnoTAAgikkKbo6MqNEAEoS2xeKVosA7pGvwgtCWXSUCAwEAAaOCAUMwggE/MBIGA1UdEwEB/wQIMAYBAf8CAQAwDgYDVR0PAQH/BAQDAgEGMC8GCCsGAQUFBwEBBCMwITAfBggrBgEFBQcwAYYTaHR0cDovL2cyLnN5bWNiLmNvbTBHBgNVHSAEQDA+MDwGBFUdIAAwNDAyBggrBgEFBQcCARYmaHR0cHM6Ly93d3cuZ2VvdHJ1c3QuY29tL3Jlc291cmNlcy9jcHMwNAYDVR0fBC0wKzApoCegJYYjaHR0cDovL2cxLnN5bWNiLmNvbS9HZW9UcnVzdFBDQS5jcmwwKQYDVR0RBCIwIKQeMBwxGjAYBgNVBAMTEVN5bWFudGVjUEtJLTEtNTM4MB0GA1UdDgQWBBTez1xQt64CHxUXqhboDbUonWpa8zAfBgNVHSMEGDAWgBQs1VBBlxWL8I82YVtK+2vZmckzkjANBgkqhkiG9w0BAQsFAAOCAQEAtI69B7mahew7Z70HYGHmhNHU7+sbuguCS5VktmZTI723hN3ke40J2s+y9fHDv4eEvk6mqMLnEjkoNOCkVkRADJ+IoxXT6NNe4xwEYPtpNk9qfgwqKMHzqlgObM4dB8NKwJyNw3SxroLwGuH5Tim9Rt63Hfl929kPhMuSRcwcsxj2oM9xbwwum9Its5mTg0SsFaqbLmfsT4hpBVZ7i7JDqTpsHBMzJRv9qMhXAvsc4NG9O1ZEZcNj9Rvv7DDZ424uE+k5CCoMcvOazPYnKYTT70zHhBFlH8bjgQPbh8x497Wdlj5qf7wRhXp15kF9Dc/55YVpJY/HjQct+GkPy0FTAA==".equals(fcmczCert)) {
                this.storeCertificate("FCMCZ", "MIIEbjCCA1agAwIBAgIQboqQ68/wRIpyDQgF0IKlRDANBgkqhkiG9w0BAQsFADBYMQswCQYDVQQGEwJVUzEWMBQGA1UEChMNR2VvVHJ1c3QgSW5jLjExMC8GA1UEAxMoR2VvVHJ1c3QgUHJpbWFyeSBDZXJ0aWZpY2F0aW9uIEF1dGhvcml0eTAeFw0xMzEwMzEwMDAwMDBaFw0yMzEwMzAyMzU5NTlaMEcxCzAJBgNVBAYTAlVTMRYwFAYDVQQKEw1HZW9UcnVzdCBJbmMuMSAwHgYDVQQDExdHZW9UcnVzdCBFViBTU0wgQ0EgLSBHNDCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBANm0BfI4Zw8J53z1YyrluV6oEa51cdlMhGetiV38KD0qsKXV1OYwCoTU5BjLhTfFRnHrHHtp22VpjDAFPgfhbzzBC2HmOET8vIwvTnVX9ZaZfD6HHw+QS3DDPzlFOzpry7t7QFTRi0uhctIE6eByGpMRei/xq52cmFiuLOp3Xy8uh6+4a+Pi4j/WPeCWRN8RVWNSL/QmeMQPIE0KwGhwFYY47rd2iKsYj081HtSMydt+PUTUNozBN7VZW4f56fHUxSi9HdzMlnLReqGnILW4r/hupWB7K40f7vQr1mnNr8qAWCnoTAAgikkKbo6MqNEAEoS2xeKVosA7pGvwgtCWXSUCAwEAAaOCAUMwggE/MBIGA1UdEwEB/wQIMAYBAf8CAQAwDgYDVR0PAQH/BAQDAgEGMC8GCCsGAQUFBwEBBCMwITAfBggrBgEFBQcwAYYTaHR0cDovL2cyLnN5bWNiLmNvbTBHBgNVHSAEQDA+MDwGBFUdIAAwNDAyBggrBgEFBQcCARYmaHR0cHM6Ly93d3cuZ2VvdHJ1c3QuY29tL3Jlc291cmNlcy9jcHMwNAYDVR0fBC0wKzApoCegJYYjaHR0cDovL2cxLnN5bWNiLmNvbS9HZW9UcnVzdFBDQS5jcmwwKQYDVR0RBCIwIKQeMBwxGjAYBgNVBAMTEVN5bWFudGVjUEtJLTEtNTM4MB0GA1UdDgQWBBTez1xQt64CHxUXqhboDbUonWpa8zAfBgNVHSMEGDAWgBQs1VBBlxWL8I82YVtK+2vZmckzkjANBgkqhkiG9w0BAQsFAAOCAQEAtI69B7mahew7Z70HYGHmhNHU7+sbuguCS5VktmZTI723hN3ke40J2s+y9fHDv4eEvk6mqMLnEjkoNOCkVkRADJ+IoxXT6NNe4xwEYPtpNk9qfgwqKMHzqlgObM4dB8NKwJyNw3SxroLwGuH5Tim9Rt63Hfl929kPhMuSRcwcsxj2oM9xbwwum9Its5mTg0SsFaqbLmfsT4hpBVZ7i7JDqTpsHBMzJRv9qMhXAvsc4NG9O1ZEZcNj9Rvv7DDZ424uE+k5CCoMcvOazPYnKYTT70zHhBFlH8bjgQPbh8x497Wdlj5qf7wRhXp15kF9Dc/55YVpJY/HjQct+GkPy0FTAA==");
            }
            if (!"MIIEsTCCA5mgAwIBAgIQBOHnpNxc8vNtwCtCuF0VnzANBgkqhkiG9w0BAQsFADBsMQswCQYDVQQGEwJVUzEVMBMGA1UEChMMRGlnaUNlcnQgSW5jMRkwFwYDVQQLExB3d3cuZGlnaWNlcnQuY29tMSswKQYDVQQDEyJEaWdpQ2VydCBIaWdoIEFzc3VyYW5jZSBFViBSb290IENBMB4XDTEzMTAyMjEyMDAwMFoXDTI4MTAyMjEyMDAwMFowcDELMAkGA1UEBhMCVVMxFTATBgNVBAoTDERpZ2lDZXJ0IEluYzEZMBcGA1UECxMQd3d3LmRpZ2ljZXJ0LmNvbTEvMC0GA1UEAxMmRGlnaUNlcnQgU0hBMiBIaWdoIEFzc3VyYW5jZSBTZXJ2ZXIgQ0EwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQC24C/CJAbIbQRf1+8KZAayfSImZRauQkCbztyfn3YHPsMwVYcZuU+UDlqUH1VWtMICKq/QmO4LQNfE0DtyyBSe75CxEamu0si4QzrZCwvV1ZX1QK/IHe1NnF9Xt4ZQaJn1itrSxwUfqJfJ3KSxgoQtxq2lnMcZgqaFD15EWCo3j/018QsIJzJa9buLnqS9UdAn4t07QjOjBSjEuyjMmqwrIw14xnvmXnG3Sj4I+4G3FhahnSMSTeXXkgisdaScus0Xsh5ENWV/UyU50RwKmmMbGZJ0aAo3wsJSSMs5WqK24V3B3aAguCGikyZvFEohQcftbZvySC/zA/WiaJJTL17jAgMBAAGjggFJMIIBRTASBgNVHRMBAf8ECDAGAQH/AgEAMA4GA1UdDwEB/wQEAwIBhjAdBgNVHSUEFjAUBggrBgEFBQcDAQYIKwYBBQUHAwIwNAYIKwYBBQUHAQEEKDAmMCQGCCsGAQUFBzABhhhodHRwOi8vb2NzcC5kaWdpY2VydC5jb20wSwYDVR0fBEQwQjBAoD6gPIY6aHR0cDovL2NybDQuZGlnaWNlcnQuY29tL0RpZ2lDZXJ0SGlnaEFzc3VyYW5jZUVWUm9vdENBLmNybDA9BgNVHSAENjA0MDIGBFUdIAAwKjAoBggrBgEFBQcCARYcaHR0cHM6Ly93d3cuZGlnaWNlcnQuY29tL0NQUzAdBgNVHQ4EFgQUUWj/kK8CB3U8zNllZGKiErhZcjswHwYDVR0jBBgwFoAUsT7DaQP4v0cB1JgmGggC72NkK8MwDQYJKoZIhvcNAQELBQADggEBABiKlYkD5m3fXPwdaOpKj4PWUS+Na0QWnqxj9dJubISZi6qBcYRb7TROsLd5kinMLYBq8I4g4Xmk/gNHE+r1hspZcX30BJZr01lYPf7TMSVcGDiEo+afgv2MW5gxTs14nhr9hctJqvIni5ly/D6q1UEL2tU2ob8cbkdJf17ZSHwD2f2LSaCYJkJA69aSEaRkCldUxPUd1gJea6zuxICaEnL6VpPX/78whQYwvwt/Tv9XBZ0k7YXDK/umdaisLRbvfXknsuvCnQsH6qqF0wGjIChBWUMo0oHjqvbsezt3tkBigAVBRQHvFwY+3sAzm2fTYS5yh+Rp/BIAV0AecPUeybQ=".equals(fiyjzCert)) {
                this.storeCertificate("FIYJZ", "MIIEsTCCA5mgAwIBAgIQBOHnpNxc8vNtwCtCuF0VnzANBgkqhkiG9w0BAQsFADBsMQswCQYDVQQGEwJVUzEVMBMGA1UEChMMRGlnaUNlcnQgSW5jMRkwFwYDVQQLExB3d3cuZGlnaWNlcnQuY29tMSswKQYDVQQDEyJEaWdpQ2VydCBIaWdoIEFzc3VyYW5jZSBFViBSb290IENBMB4XDTEzMTAyMjEyMDAwMFoXDTI4MTAyMjEyMDAwMFowcDELMAkGA1UEBhMCVVMxFTATBgNVBAoTDERpZ2lDZXJ0IEluYzEZMBcGA1UECxMQd3d3LmRpZ2ljZXJ0LmNvbTEvMC0GA1UEAxMmRGlnaUNlcnQgU0hBMiBIaWdoIEFzc3VyYW5jZSBTZXJ2ZXIgQ0EwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQC24C/CJAbIbQRf1+8KZAayfSImZRauQkCbztyfn3YHPsMwVYcZuU+UDlqUH1VWtMICKq/QmO4LQNfE0DtyyBSe75CxEamu0si4QzrZCwvV1ZX1QK/IHe1NnF9Xt4ZQaJn1itrSxwUfqJfJ3KSxgoQtxq2lnMcZgqaFD15EWCo3j/018QsIJzJa9buLnqS9UdAn4t07QjOjBSjEuyjMmqwrIw14xnvmXnG3Sj4I+4G3FhahnSMSTeXXkgisdaScus0Xsh5ENWV/UyU50RwKmmMbGZJ0aAo3wsJSSMs5WqK24V3B3aAguCGikyZvFEohQcftbZvySC/zA/WiaJJTL17jAgMBAAGjggFJMIIBRTASBgNVHRMBAf8ECDAGAQH/AgEAMA4GA1UdDwEB/wQEAwIBhjAdBgNVHSUEFjAUBggrBgEFBQcDAQYIKwYBBQUHAwIwNAYIKwYBBQUHAQEEKDAmMCQGCCsGAQUFBzABhhhodHRwOi8vb2NzcC5kaWdpY2VydC5jb20wSwYDVR0fBEQwQjBAoD6gPIY6aHR0cDovL2NybDQuZGlnaWNlcnQuY29tL0RpZ2lDZXJ0SGlnaEFzc3VyYW5jZUVWUm9vdENBLmNybDA9BgNVHSAENjA0MDIGBFUdIAAwKjAoBggrBgEFBQcCARYcaHR0cHM6Ly93d3cuZGlnaWNlcnQuY29tL0NQUzAdBgNVHQ4EFgQUUWj/kK8CB3U8zNllZGKiErhZcjswHwYDVR0jBBgwFoAUsT7DaQP4v0cB1JgmGggC72NkK8MwDQYJKoZIhvcNAQELBQADggEBABiKlYkD5m3fXPwdaOpKj4PWUS+Na0QWnqxj9dJubISZi6qBcYRb7TROsLd5kinMLYBq8I4g4Xmk/gNHE+r1hspZcX30BJZr01lYPf7TMSVcGDiEo+afgv2MW5gxTs14nhr9hctJqvIni5ly/D6q1UEL2tU2ob8cbkdJf17ZSHwD2f2LSaCYJkJA69aSEaRkCldUxPUd1gJea6zuxICaEnL6VpPX/78whQYwvwt/Tv9XBZ0k7YXDK/umdaisLRbvfXknsuvCnQsH6qqF0wGjIChBWUMo0oHjqvbsezt3tkBigAVBRQHvFwY+3sAzm2fTYS5yh+Rp/BIAV0AecPUeybQ=");
            }
            if (!"MIIGDjCCA/agAwIBAgIQNoJef7WkgZN+9tFza7k8pjANBgkqhkiG9w0BAQwFADCBhTELMAkGA1UEBhMCR0IxGzAZBgNVBAgTEkdyZWF0ZXIgTWFuY2hlc3RlcjEQMA4GA1UEBxMHU2FsZm9yZDEaMBgGA1UEChMRQ09NT0RPIENBIExpbWl0ZWQxKzApBgNVBAMTIkNPTU9ETyBSU0EgQ2VydGlmaWNhdGlvbiBBdXRob3JpdHkwHhcNMTQwMjEyMDAwMDAwWhcNMjkwMjExMjM1OTU5WjCBljELMAkGA1UEBhMCR0IxGzAZBgNVBAgTEkdyZWF0ZXIgTWFuY2hlc3RlcjEQMA4GA1UEBxMHU2FsZm9yZDEaMBgGA1UEChMRQ09NT0RPIENBIExpbWl0ZWQxPDA6BgNVBAMTM0NPTU9ETyBSU0EgT3JnYW5pemF0aW9uIFZhbGlkYXRpb24gU2VjdXJlIFNlcnZlciBDQTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBALkU2YXyQURX/zBEHtw8RKMXuG4B+KNfwqkhHc5Z9OzziKkJMjyxi2OkPic284/5OGYuB5dBj0um3cNfnnM858ogDU98MgXPwS5IZUqF0B9WMW2O5cYy1Bu8n32W/JjXT/j0WFb440W+kRiC5Iq+r81SN1GHTx6Xweg6rvn/RuRlPz/DR4MvzLhCXi1+91porl1LwKY1IfWGo8hJi5hjYA3JIUjCkjBlRrKGNQRCJX6tp05LEkAAeohoXG+fo6R4ESGuPQsOvkUUI8/rddf2oPG8RWxevKEy7PNYeEIoCzoBdvDFoJ7BaXDej0umed/ydrbjDxN8GDuxUWxqIDnOnmkCAwEAAaOCAWUwggFhMB8GA1UdIwQYMBaAFLuvfgI9+qbxPISOre44mOzZMjLUMB0GA1UdDgQWBBSa8yvaz61Pti+7KkhIKhK3G0LBJDAOBgNVHQ8BAf8EBAMCAYYwEgYDVR0TAQH/BAgwBgEB/wIBADAdBgNVHSUEFjAUBggrBgEFBQcDAQYIKwYBBQUHAwIwGwYDVR0gBBQwEjAGBgRVHSAAMAgGBmeBDAECAjBMBgNVHR8ERTBDMEGgP6A9hjtodHRwOi8vY3JsLmNvbW9kb2NhLmNvbS9DT01PRE9SU0FDZXJ0aWZpY2F0aW9uQXV0aG9yaXR5LmNybDBxBggrBgEFBQcBAQRlMGMwOwYIKwYBBQUHMAKGL2h0dHA6Ly9jcnQuY29tb2RvY2EuY29tL0NPTU9ET1JTQUFkZFRydXN0Q0EuY3J0MCQGCCsGAQUFBzABhhhodHRwOi8vb2NzcC5jb21vZG9jYS5jb20wDQYJKoZIhvcNAQEMBQADggIBAGmKNmiaHjtlC+B8z6arcTuvYaQ/5GQBSRDTHY/i1e1n055bl71CHgf50Ltt9zKVWiIpYvgMnFlWJzagIhIR+kf0UclZeylKpUg1fMWXZuAnJTsVejJ1SpH7pmue4lP6DYwT+yO4CxIsru3bHUeQ1dCTaXaROBU01xjqfrxrWN4qOZADRARKVtho5fV8aX6efVRL0NiGq2dmE1deiSoXrS2uvUAOZu2K/1S0wQHLqeBHuhFhj62uI0gqxiV5iRxBBJXAEepXK9a0l/qx6RVi7Epxd/3zoZza9msAKcUy5/pO6rMqpxiXHFinQjZf7BTP+HsO993MiBWamlzI8SDH0YZyoRebrrr+bKgy0QB2SXP3PyeHPLbJLfqqkJDJCgmfyWkfBxmpv966+AuIgkQWEH8HwIAiX3+8MN66zQd5ZFbY//NPnDC7bh5RS+bNvRfExb/IP46xH4pGtwZDb2Itz1GdRcqK6ROLwMeRvlu2+jdKif7wndoTJiIsBpA+ixOYoBnW3dpKSH89D4mdJHJLDntE/9Q2toN2I1iLFGy4XfdhbTl27d0SPWuHiJeRvsBGAh52HN22r1xP9QDWnE2p4J6ijvyxFnlcIdNFgZoMOWxtKNcl0rcRkND23m9e9Pqki2Z3ci+bkEAsUhJg+f+1cC6JmnkJiYEt7Fx4b4GH8fxV".equals(ceasoCert)) {
                this.storeCertificate("CEASO", "MIIGDjCCA/agAwIBAgIQNoJef7WkgZN+9tFza7k8pjANBgkqhkiG9w0BAQwFADCBhTELMAkGA1UEBhMCR0IxGzAZBgNVBAgTEkdyZWF0ZXIgTWFuY2hlc3RlcjEQMA4GA1UEBxMHU2FsZm9yZDEaMBgGA1UEChMRQ09NT0RPIENBIExpbWl0ZWQxKzApBgNVBAMTIkNPTU9ETyBSU0EgQ2VydGlmaWNhdGlvbiBBdXRob3JpdHkwHhcNMTQwMjEyMDAwMDAwWhcNMjkwMjExMjM1OTU5WjCBljELMAkGA1UEBhMCR0IxGzAZBgNVBAgTEkdyZWF0ZXIgTWFuY2hlc3RlcjEQMA4GA1UEBxMHU2FsZm9yZDEaMBgGA1UEChMRQ09NT0RPIENBIExpbWl0ZWQxPDA6BgNVBAMTM0NPTU9ETyBSU0EgT3JnYW5pemF0aW9uIFZhbGlkYXRpb24gU2VjdXJlIFNlcnZlciBDQTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBALkU2YXyQURX/zBEHtw8RKMXuG4B+KNfwqkhHc5Z9OzziKkJMjyxi2OkPic284/5OGYuB5dBj0um3cNfnnM858ogDU98MgXPwS5IZUqF0B9WMW2O5cYy1Bu8n32W/JjXT/j0WFb440W+kRiC5Iq+r81SN1GHTx6Xweg6rvn/RuRlPz/DR4MvzLhCXi1+91porl1LwKY1IfWGo8hJi5hjYA3JIUjCkjBlRrKGNQRCJX6tp05LEkAAeohoXG+fo6R4ESGuPQsOvkUUI8/rddf2oPG8RWxevKEy7PNYeEIoCzoBdvDFoJ7BaXDej0umed/ydrbjDxN8GDuxUWxqIDnOnmkCAwEAAaOCAWUwggFhMB8GA1UdIwQYMBaAFLuvfgI9+qbxPISOre44mOzZMjLUMB0GA1UdDgQWBBSa8yvaz61Pti+7KkhIKhK3G0LBJDAOBgNVHQ8BAf8EBAMCAYYwEgYDVR0TAQH/BAgwBgEB/wIBADAdBgNVHSUEFjAUBggrBgEFBQcDAQYIKwYBBQUHAwIwGwYDVR0gBBQwEjAGBgRVHSAAMAgGBmeBDAECAjBMBgNVHR8ERTBDMEGgP6A9hjtodHRwOi8vY3JsLmNvbW9kb2NhLmNvbS9DT01PRE9SU0FDZXJ0aWZpY2F0aW9uQXV0aG9yaXR5LmNybDBxBggrBgEFBQcBAQRlMGMwOwYIKwYBBQUHMAKGL2h0dHA6Ly9jcnQuY29tb2RvY2EuY29tL0NPTU9ET1JTQUFkZFRydXN0Q0EuY3J0MCQGCCsGAQUFBzABhhhodHRwOi8vb2NzcC5jb21vZG9jYS5jb20wDQYJKoZIhvcNAQEMBQADggIBAGmKNmiaHjtlC+B8z6arcTuvYaQ/5GQBSRDTHY/i1e1n055bl71CHgf50Ltt9zKVWiIpYvgMnFlWJzagIhIR+kf0UclZeylKpUg1fMWXZuAnJTsVejJ1SpH7pmue4lP6DYwT+yO4CxIsru3bHUeQ1dCTaXaROBU01xjqfrxrWN4qOZADRARKVtho5fV8aX6efVRL0NiGq2dmE1deiSoXrS2uvUAOZu2K/1S0wQHLqeBHuhFhj62uI0gqxiV5iRxBBJXAEepXK9a0l/qx6RVi7Epxd/3zoZza9msAKcUy5/pO6rMqpxiXHFinQjZf7BTP+HsO993MiBWamlzI8SDH0YZyoRebrrr+bKgy0QB2SXP3PyeHPLbJLfqqkJDJCgmfyWkfBxmpv966+AuIgkQWEH8HwIAiX3+8MN66zQd5ZFbY//NPnDC7bh5RS+bNvRfExb/IP46xH4pGtwZDb2Itz1GdRcqK6ROLwMeRvlu2+jdKif7wndoTJiIsBpA+ixOYoBnW3dpKSH89D4mdJHJLDntE/9Q2toN2I1iLFGy4XfdhbTl27d0SPWuHiJeRvsBGAh52HN22r1xP9QDWnE2p4J6ijvyxFnlcIdNFgZoMOWxtKNcl0rcRkND23m9e9Pqki2Z3ci+bkEAsUhJg+f+1cC6JmnkJiYEt7Fx4b4GH8fxV");
            }
            if (!"MIIETzCCAzegAwIBAgIDAjpvMA0GCSqGSIb3DQEBCwUAMEIxCzAJBgNVBAYTAlVTMRYwFAYDVQQKEw1HZW9UcnVzdCBJbmMuMRswGQYDVQQDExJHZW9UcnVzdCBHbG9iYWwgQ0EwHhcNMTMxMTA1MjEzNjUwWhcNMjIwNTIwMjEzNjUwWjBEMQswCQYDVQQGEwJVUzEWMBQGA1UEChMNR2VvVHJ1c3QgSW5jLjEdMBsGA1UEAxMUR2VvVHJ1c3QgU1NMIENBIC0gRzMwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQDjvn4KhqPPa209K6GXrUkkTdd3uTR5CKWeop7eRxKSPX7qGYax6E89X/fQp3eaWx8KA7UZU9ulIZRpY51qTJEMEEe+EfpshiW3qwRoQjgJZfAU2hme+msLq2LvjafvY3AjqK+B89FuiGdT7BKkKXWKp/JXPaKDmJfyCn3U50NuMHhiIllZuHEnRaoPZsZVP/oyFysxj0ag+mkUfJ2fWuLrM04QprPtd2PYw5703d95mnrU7t7dmszDt6ldzBE6B7tvl6QBI0eVH6N3+liSxsfQvc+TGEK3fveeZerVO8rtrMVwof7UEJrwEgRErBpbeFBFV0xvvYDLgVwts7x2oR5lAgMBAAGjggFKMIIBRjAfBgNVHSMEGDAWgBTAephojYn7qwVkDBF9qn1luMrMTjAdBgNVHQ4EFgQU0m/3lvSFP3I8MH0j2oV4m6N8WnwwEgYDVR0TAQH/BAgwBgEB/wIBADAOBgNVHQ8BAf8EBAMCAQYwNgYDVR0fBC8wLTAroCmgJ4YlaHR0cDovL2cxLnN5bWNiLmNvbS9jcmxzL2d0Z2xvYmFsLmNybDAvBggrBgEFBQcBAQQjMCEwHwYIKwYBBQUHMAGGE2h0dHA6Ly9nMi5zeW1jYi5jb20wTAYDVR0gBEUwQzBBBgpghkgBhvhFAQc2MDMwMQYIKwYBBQUHAgEWJWh0dHA6Ly93d3cuZ2VvdHJ1c3QuY29tL3Jlc291cmNlcy9jcHMwKQYDVR0RBCIwIKQeMBwxGjAYBgNVBAMTEVN5bWFudGVjUEtJLTEtNTM5MA0GCSqGSIb3DQEBCwUAA4IBAQCg1Pcs+3QLf2TxzUNqn2JTHAJ8mJCi7k9o1CAacxI+d7NQ63K87oi+fxfqd4+DYZVPhKHLMk9sIb7SaZZ9Y73cK6gf0BOEcP72NZWJ+aZ3sEbIu7cT9clgadZM/tKO79NgwYCA4ef7i28heUrg3Kkbwbf7w0lZXLV3B0TUl/xJAIlvBk4BcBmsLxHA4uYPL4ZLjXvDuacu9PGsFj45SVGeF0tPEDpbpaiSb/361gsDTUdWVxnzy2v189bPsPX1oxHSIFMTNDcFLENaY9+NQNaFHlHpURceA1bJ8TCt55sRornQMYGbaLHZ6PPmlH7HrhMvh+3QJbBo+d4IWvMpzNSS".equals(kmquiCert)) {
                this.storeCertificate("KMQUI", "MIIETzCCAzegAwIBAgIDAjpvMA0GCSqGSIb3DQEBCwUAMEIxCzAJBgNVBAYTAlVTMRYwFAYDVQQKEw1HZW9UcnVzdCBJbmMuMRswGQYDVQQDExJHZW9UcnVzdCBHbG9iYWwgQ0EwHhcNMTMxMTA1MjEzNjUwWhcNMjIwNTIwMjEzNjUwWjBEMQswCQYDVQQGEwJVUzEWMBQGA1UEChMNR2VvVHJ1c3QgSW5jLjEdMBsGA1UEAxMUR2VvVHJ1c3QgU1NMIENBIC0gRzMwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQDjvn4KhqPPa209K6GXrUkkTdd3uTR5CKWeop7eRxKSPX7qGYax6E89X/fQp3eaWx8KA7UZU9ulIZRpY51qTJEMEEe+EfpshiW3qwRoQjgJZfAU2hme+msLq2LvjafvY3AjqK+B89FuiGdT7BKkKXWKp/JXPaKDmJfyCn3U50NuMHhiIllZuHEnRaoPZsZVP/oyFysxj0ag+mkUfJ2fWuLrM04QprPtd2PYw5703d95mnrU7t7dmszDt6ldzBE6B7tvl6QBI0eVH6N3+liSxsfQvc+TGEK3fveeZerVO8rtrMVwof7UEJrwEgRErBpbeFBFV0xvvYDLgVwts7x2oR5lAgMBAAGjggFKMIIBRjAfBgNVHSMEGDAWgBTAephojYn7qwVkDBF9qn1luMrMTjAdBgNVHQ4EFgQU0m/3lvSFP3I8MH0j2oV4m6N8WnwwEgYDVR0TAQH/BAgwBgEB/wIBADAOBgNVHQ8BAf8EBAMCAQYwNgYDVR0fBC8wLTAroCmgJ4YlaHR0cDovL2cxLnN5bWNiLmNvbS9jcmxzL2d0Z2xvYmFsLmNybDAvBggrBgEFBQcBAQQjMCEwHwYIKwYBBQUHMAGGE2h0dHA6Ly9nMi5zeW1jYi5jb20wTAYDVR0gBEUwQzBBBgpghkgBhvhFAQc2MDMwMQYIKwYBBQUHAgEWJWh0dHA6Ly93d3cuZ2VvdHJ1c3QuY29tL3Jlc291cmNlcy9jcHMwKQYDVR0RBCIwIKQeMBwxGjAYBgNVBAMTEVN5bWFudGVjUEtJLTEtNTM5MA0GCSqGSIb3DQEBCwUAA4IBAQCg1Pcs+3QLf2TxzUNqn2JTHAJ8mJCi7k9o1CAacxI+d7NQ63K87oi+fxfqd4+DYZVPhKHLMk9sIb7SaZZ9Y73cK6gf0BOEcP72NZWJ+aZ3sEbIu7cT9clgadZM/tKO79NgwYCA4ef7i28heUrg3Kkbwbf7w0lZXLV3B0TUl/xJAIlvBk4BcBmsLxHA4uYPL4ZLjXvDuacu9PGsFj45SVGeF0tPEDpbpaiSb/361gsDTUdWVxnzy2v189bPsPX1oxHSIFMTNDcFLENaY9+NQNaFHlHpURceA1bJ8TCt55sRornQMYGbaLHZ6PPmlH7HrhMvh+3QJbBo+d4IWvMpzNSS");
            }
        } catch (StorageException e) {
        }
    }

    // --- DATABASE INTEGRITY & SETUP ---

    public final boolean initDatabase() throws StorageException {
        // Creates each missing table and generates its keys, or loads the keys of an existing
        // table, then checks every table's marker. It returns false instead of throwing so
        // ensureDatabaseReady can rebuild. JDRJK comes first because every table's key records are
        // read from it.
        try {
            if (!this.settingsStore.tableExists("JDRJK")) {
                // For a new table the order is fixed: create it, generate its key records, load
                // them into the cipher, and only then write the marker. The marker is encrypted
                // with the table's own cipher, which has no key before loadTableKeys.
                this.settingsStore.createTable("JDRJK", false);
                this.generateTableKeys("JDRJK");
                this.loadTableKeys("JDRJK");
                this.putEncrypted("WMJYL", "TOLYM", this.mainVault);
                // The version record CDVHX is written as the integer 1 and is not read back in
                // this method.
                this.putInt(1, "CDVHX", this.mainVault);
            } else {
                this.loadTableKeys("JDRJK");
            }
            if (!this.settingsStore.tableExists("LHTEG")) {
                this.settingsStore.createTable("LHTEG", false);
                this.generateTableKeys("LHTEG");
                this.loadTableKeys("LHTEG");
                // initConfigTable runs only when LHTEG is created, so an existing table keeps its
                // stored values across restarts.
                this.initConfigTable();
            } else {
                this.loadTableKeys("LHTEG");
            }
            if (!this.settingsStore.tableExists("TPBYN")) {
                this.settingsStore.createTable("TPBYN", false);
                // A failure to create the index does not stop the table setup that follows.
                try {
                    this.settingsStore.createIndex("TPBYN", "index1", "id, record");
                } catch (Exception e) {
                }
                this.generateTableKeys("TPBYN");
                this.loadTableKeys("TPBYN");
                this.putEncrypted("HHPHM", "VVZMW", this.cardVault);
                this.putInt(1, "TSRIU", this.cardVault);
            } else {
                this.loadTableKeys("TPBYN");
            }
            if (!this.settingsStore.tableExists("HVGAO")) {
                this.settingsStore.createTable("HVGAO", false);
                this.generateTableKeys("HVGAO");
                this.loadTableKeys("HVGAO");
                // initBleTable runs only on creation; an existing HVGAO keeps its stored threshold
                // and mode.
                this.initBleTable();
            } else {
                this.loadTableKeys("HVGAO");
            }
            if (!this.settingsStore.tableExists("RUNWC")) {
                this.settingsStore.createTable("RUNWC", false);
                this.generateTableKeys("RUNWC");
                this.loadTableKeys("RUNWC");
                // initDeviceTable asks deviceInfoSource for device data. A CoreException there
                // fails this call, and initDatabase then returns false.
                this.initDeviceTable();
            } else {
                this.loadTableKeys("RUNWC");
            }
            if (!this.settingsStore.tableExists("JPXBG")) {
                this.settingsStore.createTable("JPXBG", false);
                this.generateTableKeys("JPXBG");
                this.loadTableKeys("JPXBG");
                // initCertificateTable stores the six certificates only when JPXBG is new. For an
                // existing table, pinCertificates later rewrites any that differ.
                this.initCertificateTable();
            } else {
                this.loadTableKeys("JPXBG");
            }
            // OWPAC lives in indexStore, so its existence check and creation use that store, and
            // auto-vacuum is enabled before the table is created. Its key records still go to
            // JDRJK.
            if (!this.indexStore.tableExists("OWPAC")) {
                this.indexStore.enableAutoVacuum();
                this.indexStore.createTable("OWPAC", true);
                try {
                    // A unique index on id and two secondary indexes are attempted in one try
                    // block. A failure on one skips the later ones, and setup continues.
                    this.indexStore.createUniqueIndex("OWPAC", "index1", "id");
                    this.indexStore.createIndex("OWPAC", "index2", "val1");
                    this.indexStore.createIndex("OWPAC", "index3", "id ASC, val4");
                } catch (Exception e) {
                }
                this.generateTableKeys("OWPAC");
                this.loadTableKeys("OWPAC");
                this.putEncrypted("FJEAI", "ZXTAF", this.keyVault);
                this.putInt(1, "YBTKZ", this.keyVault);
            } else {
                this.loadTableKeys("OWPAC");
            }
            // A marker that does not decrypt to its expected text means the loaded keys and stored
            // data disagree. Returning false makes ensureDatabaseReady drop and recreate all seven
            // tables.
            if (!this.verifyTableMarkers()) {
                return false;
            }
        } catch (Exception e) {
            // Any exception, including a failed marker read inside verifyTableMarkers, makes the
            // method report failure rather than throw.
            return false;
        }
        try {
            try {
                // The BOFAJ record in JDRJK is decoded with certVault only to prove it is
                // readable; the decoded value is discarded.
                ByteCodec.decodeInt(this.readBytes("JDRJK", "BOFAJ", true, this.certVault));
                return true;
            } catch (Exception e) {
                // This StorageException goes straight to the outer handler, which rewrites BOFAJ
                // as 1. Only a failure of that write makes the method return false.
                throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getCode(), "error", e));
            }
        } catch (Exception e) {
            // A missing or unreadable version record is written anew
            try {
                this.putInt(1, "BOFAJ", this.certVault);
                return true;
            } catch (Exception e2) {
                return false;
            }
        }
    }

    /**
     * Seeds LHTEG in this order: marker and version, then active false, account name "NOT SET",
     * counter -1, the fixed account id text, and both config flags false. It relies on
     * initDatabase having already loaded the LHTEG keys into configVault.
     */
    public final void initConfigTable() throws StorageException {
        this.putEncrypted("RYIBO", "NJRLJ", this.configVault);
        this.putInt(1, "WSMMZ", this.configVault);
        this.setActive(false);
        this.setAccountName("NOT SET");
        this.saveCounter(-1L);
        this.setAccountId("AAAAAAAAAAA=");
        BleHceStatus bleHceStatus = new BleHceStatus(false, false);
        this.saveConfigFlags(bleHceStatus);
    }

    /**
     * Seeds HVGAO with its marker and version, the FHZOD record as "central", an RSSI threshold of
     * -70 and mode Priority.high. Any failing step throws StorageException, which initDatabase
     * turns into false.
     */
    public final void initBleTable() throws StorageException {
        this.putEncrypted("YNCRK", "YMKXY", this.bleVault);
        this.putInt(1, "YONUT", this.bleVault);
        try {
            this.writeBytes("HVGAO", "FHZOD", ByteCodec.encodeString("central"), true, this.bleVault);
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getCode(), "error", e));
        }
        this.setRssiThreshold(-70);
        this.setBleMode(Priority.high);
    }

    /**
     * Seeds RUNWC with the marker and version, provider UNKNOWN, an empty push token, and the
     * strings and flags from deviceInfoSource.getDeviceInfo.
     */
    public final void initDeviceTable() throws StorageException {
        this.putEncrypted("BEXKM", "QTJQP", this.deviceVault);
        this.putInt(1, "ZNWRW", this.deviceVault);
        this.setPushProvider(PushProvider.UNKNOWN);
        this.setPushToken("");
        DeviceInfo info;
        try {
            // A CoreException here aborts device setup with GENERAL_ERROR. The marker, provider
            // and token written above stay in place.
            info = this.deviceInfoSource.getDeviceInfo();
        } catch (CoreException e) {
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.GENERAL_ERROR.getCode(), "Error fetching device infos", e));
        }
        this.setDeviceModel(info.vendor);
        this.setDeviceManufacturer(info.model);
        this.setDeviceSerial(info.osVersion);
        this.setDeviceOsVersion(info.sdkVersion);
        this.saveDeviceFlags(info.interfaces);
    }

    /**
     * Writes the JPXBG marker, the BOFAJ version record in JDRJK, and the six certificates. The
     * same aliases are later compared by pinCertificates and read by getRootCertificates and
     * getIntermediateCertificates.
     */
    public final void initCertificateTable() throws StorageException {
        this.putEncrypted("IXPZN", "TYVEI", this.certVault);
        this.putInt(1, "BOFAJ", this.certVault);
        this.storeCertificate("UZWEW", "MIIEtjCCA56gAwIBAgIQDHmpRLCMEZUgkmFf4msdgzANBgkqhkiG9w0BAQsFADBsMQswCQYDVQQGEwJVUzEVMBMGA1UEChMMRGlnaUNlcnQgSW5jMRkwFwYDVQQLExB3d3cuZGlnaWNlcnQuY29tMSswKQYDVQQDEyJEaWdpQ2VydCBIaWdoIEFzc3VyYW5jZSBFViBSb290IENBMB4XDTEzMTAyMjEyMDAwMFoXDTI4MTAyMjEyMDAwMFowdTELMAkGA1UEBhMCVVMxFTATBgNVBAoTDERpZ2lDZXJ0IEluYzEZMBcGA1UECxMQd3d3LmRpZ2ljZXJ0LmNvbTE0MDIGA1UEAxMrRGlnaUNlcnQgU0hBMiBFeHRlbmRlZCBWYWxpZGF0aW9uIFNlcnZlciBDQTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBANdTpARR+JmmFkhLZyeqk0nQOe0MsLAAh/FnKIaFjI5j2ryxQDji0/XspQUYuD0+xZkXMuwYjPrxDKZkIYXLBxA0sFKIKx9om9KxjxKws9LniB8f7zh3VFNfgHk/LhqqqB5LKw2rt2O5Nbd9FLxZS99RStKh4gzikIKHaq7q12TWmFXo/a8aUGxUvBHy/Urynbt/DvTVvo4WiRJV2MBxNO723C3sxIclho3YIeSwTQyJ3DkmF93215SF2AQhcJ1vb/9cuhnhRctWVyh+HA1BV6q3uCe7seT6Ku8hI3UarS2bhjWMnHe1c63YlC3k8wyd7sFOYn4XwHGeLN7x+RAoGTMCAwEAAaOCAUkwggFFMBIGA1UdEwEB/wQIMAYBAf8CAQAwDgYDVR0PAQH/BAQDAgGGMB0GA1UdJQQWMBQGCCsGAQUFBwMBBggrBgEFBQcDAjA0BggrBgEFBQcBAQQoMCYwJAYIKwYBBQUHMAGGGGh0dHA6Ly9vY3NwLmRpZ2ljZXJ0LmNvbTBLBgNVHR8ERDBCMECgPqA8hjpodHRwOi8vY3JsNC5kaWdpY2VydC5jb20vRGlnaUNlcnRIaWdoQXNzdXJhbmNlRVZSb290Q0EuY3JsMD0GA1UdIAQ2MDQwMgYEVR0gADAqMCgGCCsGAQUFBwIBFhxodHRwczovL3d3dy5kaWdpY2VydC5jb20vQ1BTMB0GA1UdDgQWBBQ901Cl1qCt7vNKYApl0yHU+PjWDzAfBgNVHSMEGDAWgBSxPsNpA/i/RwHUmCYaCALvY2QrwzANBgkqhkiG9w0BAQsFAAOCAQEAnbbQkIbhhgLtxaDwNBx0wY12zIYKqPBKikLWP8ipTa18CK3mtlC4ohpNiAexKSHc59rGPCHg4xFJcKx6HQGkyhE6V6t9VypAdP3THYUYUN9XR3WhfVUgLkc3UHKMf4Ib0mKPLQNa2sPIoc4sUqIAY+tzunHISScjl2SFnjgOrWNoPLpSgVh5oywM395t6zHyuqB8bPEs1OG9d4Q3A84ytciagRpKkk47RpqF/oOi+Z6Mo8wNXrM9zwR4jxQUezKcxwCmXMS1oVWNWlZopCJwqjyBcdmdqEU79OX2olHdx3ti6G8MdOu42vi/hw15UJGQmxg7kVkn8TUoE6smftX3eg==");
        this.storeCertificate("AOSMK", "MIIGDjCCA/agAwIBAgIQBqdDgNTr/tQ1taP34Wq92DANBgkqhkiG9w0BAQwFADCBhTELMAkGA1UEBhMCR0IxGzAZBgNVBAgTEkdyZWF0ZXIgTWFuY2hlc3RlcjEQMA4GA1UEBxMHU2FsZm9yZDEaMBgGA1UEChMRQ09NT0RPIENBIExpbWl0ZWQxKzApBgNVBAMTIkNPTU9ETyBSU0EgQ2VydGlmaWNhdGlvbiBBdXRob3JpdHkwHhcNMTIwMjEyMDAwMDAwWhcNMjcwMjExMjM1OTU5WjCBkjELMAkGA1UEBhMCR0IxGzAZBgNVBAgTEkdyZWF0ZXIgTWFuY2hlc3RlcjEQMA4GA1UEBxMHU2FsZm9yZDEaMBgGA1UEChMRQ09NT0RPIENBIExpbWl0ZWQxODA2BgNVBAMTL0NPTU9ETyBSU0EgRXh0ZW5kZWQgVmFsaWRhdGlvbiBTZWN1cmUgU2VydmVyIENBMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlVbeVLTf1QJJe9FbXKKyHo+cK2JMK40SKPMalaPGEP0p3uGfCzhAk9HvbpUQ/OGQF3cs7nU+e2PsYZJuTzurgElr3wDqAwB/L3XVKC/sVmePgIOjvdwDmZOLlJFWW6G4ajo/Br0OksxgnP214J9mMF/b5pTwlWqvyIqvgNnmiDkBfBzAxSr3e5Wg8narbZtyOTDr0VdVAZ1YEZ18bYSPSeidCfw8/QpKdhQhXBZzQCMZdMO6WAqmli7eNuWf0MLw4eDBYuPCGEUZUaoXHugjddTI0JYT/8ck0YwLJ66eetw6YWNgiJctXQUL5Tvrrs46R3N2qPos3cCHF+msMJn4HwIDAQABo4IBaTCCAWUwHwYDVR0jBBgwFoAUu69+Aj36pvE8hI6t7jiY7NkyMtQwHQYDVR0OBBYEFDna/8ooFIqodBMIueQOqdL6fp1pMA4GA1UdDwEB/wQEAwIBBjASBgNVHRMBAf8ECDAGAQH/AgEAMD4GA1UdIAQ3MDUwMwYEVR0gADArMCkGCCsGAQUFBwIBFh1odHRwczovL3NlY3VyZS5jb21vZG8uY29tL0NQUzBMBgNVHR8ERTBDMEGgP6A9hjtodHRwOi8vY3JsLmNvbW9kb2NhLmNvbS9DT01PRE9SU0FDZXJ0aWZpY2F0aW9uQXV0aG9yaXR5LmNybDBxBggrBgEFBQcBAQRlMGMwOwYIKwYBBQUHMAKGL2h0dHA6Ly9jcnQuY29tb2RvY2EuY29tL0NPTU9ET1JTQUFkZFRydXN0Q0EuY3J0MCQGCCsGAQUFBzABhhhodHRwOi8vb2NzcC5jb21vZG9jYS5jb20wDQYJKoZIhvcNAQEMBQADggIBAERCnUFRK0iIXZebeV4RAUpSGXtBLMeJPNBy3IX6WK/VJeQT+FhlZ58N/1eLqYVeyqZLsKeyLeCMIs37/3mkjCuN/gI9JN6pXV/kD0fQ22YlPodHDK4ixVAihNftSlka9pOlk7DgG4HyVsTIEFPk1Hax0VtpS3ey4E/EhOfUoFDuPPpE/NBXueEoU/1Tzdy5H3pAvTA/2GzS8+cHnx8iteoiccsq8FZ8/qyo0QYPFBRSTP5kKwxpKrgNUG4+BAe/eiCL+O5lCeHHSQgyPQ0ofkkdt0rvAucNgBfIXOBhYsvss2B5JdoaZXOcOBCgJjqwyBZ9kzEi7nQLiMBciUEAKKlHMd99SUWa9eanRRrSjhMQ34Ovmw2tfn6dNVA0BM7pINae253UqNpktNEvWS5eojZh1CSggjMziqHRbO9haKPl0latxf1eYusVqHQSTC8xjOnB3xBLAer2VBvNfzu9XJ/B288ByvK6YBIhMe2pZLiySVgXbVrXzYxtvp5/4gJYp9vDLVj2dAZqmvZh+fYAtmnYOosxWd2R5nwnI4fdAw+PKowegwFOAWEMUnNt/AiiuSpm5HZNMaBWm9lTjaK2jwLI5jqmBNFI+8NKAnb9L9K8E7bobTQk+p0pisehKxTxlgBzuRPpwLk6R1YCcYAnpLwltum95OmYdBbxN4SBB7SC");
        this.storeCertificate("FCMCZ", "MIIEbjCCA1agAwIBAgIQboqQ68/wRIpyDQgF0IKlRDANBgkqhkiG9w0BAQsFADBYMQswCQYDVQQGEwJVUzEWMBQGA1UEChMNR2VvVHJ1c3QgSW5jLjExMC8GA1UEAxMoR2VvVHJ1c3QgUHJpbWFyeSBDZXJ0aWZpY2F0aW9uIEF1dGhvcml0eTAeFw0xMzEwMzEwMDAwMDBaFw0yMzEwMzAyMzU5NTlaMEcxCzAJBgNVBAYTAlVTMRYwFAYDVQQKEw1HZW9UcnVzdCBJbmMuMSAwHgYDVQQDExdHZW9UcnVzdCBFViBTU0wgQ0EgLSBHNDCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBANm0BfI4Zw8J53z1YyrluV6oEa51cdlMhGetiV38KD0qsKXV1OYwCoTU5BjLhTfFRnHrHHtp22VpjDAFPgfhbzzBC2HmOET8vIwvTnVX9ZaZfD6HHw+QS3DDPzlFOzpry7t7QFTRi0uhctIE6eByGpMRei/xq52cmFiuLOp3Xy8uh6+4a+Pi4j/WPeCWRN8RVWNSL/QmeMQPIE0KwGhwFYY47rd2iKsYj081HtSMydt+PUTUNozBN7VZW4f56fHUxSi9HdzMlnLReqGnILW4r/hupWB7K40f7vQr1mnNr8qAWCnoTAAgikkKbo6MqNEAEoS2xeKVosA7pGvwgtCWXSUCAwEAAaOCAUMwggE/MBIGA1UdEwEB/wQIMAYBAf8CAQAwDgYDVR0PAQH/BAQDAgEGMC8GCCsGAQUFBwEBBCMwITAfBggrBgEFBQcwAYYTaHR0cDovL2cyLnN5bWNiLmNvbTBHBgNVHSAEQDA+MDwGBFUdIAAwNDAyBggrBgEFBQcCARYmaHR0cHM6Ly93d3cuZ2VvdHJ1c3QuY29tL3Jlc291cmNlcy9jcHMwNAYDVR0fBC0wKzApoCegJYYjaHR0cDovL2cxLnN5bWNiLmNvbS9HZW9UcnVzdFBDQS5jcmwwKQYDVR0RBCIwIKQeMBwxGjAYBgNVBAMTEVN5bWFudGVjUEtJLTEtNTM4MB0GA1UdDgQWBBTez1xQt64CHxUXqhboDbUonWpa8zAfBgNVHSMEGDAWgBQs1VBBlxWL8I82YVtK+2vZmckzkjANBgkqhkiG9w0BAQsFAAOCAQEAtI69B7mahew7Z70HYGHmhNHU7+sbuguCS5VktmZTI723hN3ke40J2s+y9fHDv4eEvk6mqMLnEjkoNOCkVkRADJ+IoxXT6NNe4xwEYPtpNk9qfgwqKMHzqlgObM4dB8NKwJyNw3SxroLwGuH5Tim9Rt63Hfl929kPhMuSRcwcsxj2oM9xbwwum9Its5mTg0SsFaqbLmfsT4hpBVZ7i7JDqTpsHBMzJRv9qMhXAvsc4NG9O1ZEZcNj9Rvv7DDZ424uE+k5CCoMcvOazPYnKYTT70zHhBFlH8bjgQPbh8x497Wdlj5qf7wRhXp15kF9Dc/55YVpJY/HjQct+GkPy0FTAA==");
        this.storeCertificate("FIYJZ", "MIIEsTCCA5mgAwIBAgIQBOHnpNxc8vNtwCtCuF0VnzANBgkqhkiG9w0BAQsFADBsMQswCQYDVQQGEwJVUzEVMBMGA1UEChMMRGlnaUNlcnQgSW5jMRkwFwYDVQQLExB3d3cuZGlnaWNlcnQuY29tMSswKQYDVQQDEyJEaWdpQ2VydCBIaWdoIEFzc3VyYW5jZSBFViBSb290IENBMB4XDTEzMTAyMjEyMDAwMFoXDTI4MTAyMjEyMDAwMFowcDELMAkGA1UEBhMCVVMxFTATBgNVBAoTDERpZ2lDZXJ0IEluYzEZMBcGA1UECxMQd3d3LmRpZ2ljZXJ0LmNvbTEvMC0GA1UEAxMmRGlnaUNlcnQgU0hBMiBIaWdoIEFzc3VyYW5jZSBTZXJ2ZXIgQ0EwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQC24C/CJAbIbQRf1+8KZAayfSImZRauQkCbztyfn3YHPsMwVYcZuU+UDlqUH1VWtMICKq/QmO4LQNfE0DtyyBSe75CxEamu0si4QzrZCwvV1ZX1QK/IHe1NnF9Xt4ZQaJn1itrSxwUfqJfJ3KSxgoQtxq2lnMcZgqaFD15EWCo3j/018QsIJzJa9buLnqS9UdAn4t07QjOjBSjEuyjMmqwrIw14xnvmXnG3Sj4I+4G3FhahnSMSTeXXkgisdaScus0Xsh5ENWV/UyU50RwKmmMbGZJ0aAo3wsJSSMs5WqK24V3B3aAguCGikyZvFEohQcftbZvySC/zA/WiaJJTL17jAgMBAAGjggFJMIIBRTASBgNVHRMBAf8ECDAGAQH/AgEAMA4GA1UdDwEB/wQEAwIBhjAdBgNVHSUEFjAUBggrBgEFBQcDAQYIKwYBBQUHAwIwNAYIKwYBBQUHAQEEKDAmMCQGCCsGAQUFBzABhhhodHRwOi8vb2NzcC5kaWdpY2VydC5jb20wSwYDVR0fBEQwQjBAoD6gPIY6aHR0cDovL2NybDQuZGlnaWNlcnQuY29tL0RpZ2lDZXJ0SGlnaEFzc3VyYW5jZUVWUm9vdENBLmNybDA9BgNVHSAENjA0MDIGBFUdIAAwKjAoBggrBgEFBQcCARYcaHR0cHM6Ly93d3cuZGlnaWNlcnQuY29tL0NQUzAdBgNVHQ4EFgQUUWj/kK8CB3U8zNllZGKiErhZcjswHwYDVR0jBBgwFoAUsT7DaQP4v0cB1JgmGggC72NkK8MwDQYJKoZIhvcNAQELBQADggEBABiKlYkD5m3fXPwdaOpKj4PWUS+Na0QWnqxj9dJubISZi6qBcYRb7TROsLd5kinMLYBq8I4g4Xmk/gNHE+r1hspZcX30BJZr01lYPf7TMSVcGDiEo+afgv2MW5gxTs14nhr9hctJqvIni5ly/D6q1UEL2tU2ob8cbkdJf17ZSHwD2f2LSaCYJkJA69aSEaRkCldUxPUd1gJea6zuxICaEnL6VpPX/78whQYwvwt/Tv9XBZ0k7YXDK/umdaisLRbvfXknsuvCnQsH6qqF0wGjIChBWUMo0oHjqvbsezt3tkBigAVBRQHvFwY+3sAzm2fTYS5yh+Rp/BIAV0AecPUeybQ=");
        this.storeCertificate("CEASO", "MIIGDjCCA/agAwIBAgIQNoJef7WkgZN+9tFza7k8pjANBgkqhkiG9w0BAQwFADCBhTELMAkGA1UEBhMCR0IxGzAZBgNVBAgTEkdyZWF0ZXIgTWFuY2hlc3RlcjEQMA4GA1UEBxMHU2FsZm9yZDEaMBgGA1UEChMRQ09NT0RPIENBIExpbWl0ZWQxKzApBgNVBAMTIkNPTU9ETyBSU0EgQ2VydGlmaWNhdGlvbiBBdXRob3JpdHkwHhcNMTQwMjEyMDAwMDAwWhcNMjkwMjExMjM1OTU5WjCBljELMAkGA1UEBhMCR0IxGzAZBgNVBAgTEkdyZWF0ZXIgTWFuY2hlc3RlcjEQMA4GA1UEBxMHU2FsZm9yZDEaMBgGA1UEChMRQ09NT0RPIENBIExpbWl0ZWQxPDA6BgNVBAMTM0NPTU9ETyBSU0EgT3JnYW5pemF0aW9uIFZhbGlkYXRpb24gU2VjdXJlIFNlcnZlciBDQTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBALkU2YXyQURX/zBEHtw8RKMXuG4B+KNfwqkhHc5Z9OzziKkJMjyxi2OkPic284/5OGYuB5dBj0um3cNfnnM858ogDU98MgXPwS5IZUqF0B9WMW2O5cYy1Bu8n32W/JjXT/j0WFb440W+kRiC5Iq+r81SN1GHTx6Xweg6rvn/RuRlPz/DR4MvzLhCXi1+91porl1LwKY1IfWGo8hJi5hjYA3JIUjCkjBlRrKGNQRCJX6tp05LEkAAeohoXG+fo6R4ESGuPQsOvkUUI8/rddf2oPG8RWxevKEy7PNYeEIoCzoBdvDFoJ7BaXDej0umed/ydrbjDxN8GDuxUWxqIDnOnmkCAwEAAaOCAWUwggFhMB8GA1UdIwQYMBaAFLuvfgI9+qbxPISOre44mOzZMjLUMB0GA1UdDgQWBBSa8yvaz61Pti+7KkhIKhK3G0LBJDAOBgNVHQ8BAf8EBAMCAYYwEgYDVR0TAQH/BAgwBgEB/wIBADAdBgNVHSUEFjAUBggrBgEFBQcDAQYIKwYBBQUHAwIwGwYDVR0gBBQwEjAGBgRVHSAAMAgGBmeBDAECAjBMBgNVHR8ERTBDMEGgP6A9hjtodHRwOi8vY3JsLmNvbW9kb2NhLmNvbS9DT01PRE9SU0FDZXJ0aWZpY2F0aW9uQXV0aG9yaXR5LmNybDBxBggrBgEFBQcBAQRlMGMwOwYIKwYBBQUHMAKGL2h0dHA6Ly9jcnQuY29tb2RvY2EuY29tL0NPTU9ET1JTQUFkZFRydXN0Q0EuY3J0MCQGCCsGAQUFBzABhhhodHRwOi8vb2NzcC5jb21vZG9jYS5jb20wDQYJKoZIhvcNAQEMBQADggIBAGmKNmiaHjtlC+B8z6arcTuvYaQ/5GQBSRDTHY/i1e1n055bl71CHgf50Ltt9zKVWiIpYvgMnFlWJzagIhIR+kf0UclZeylKpUg1fMWXZuAnJTsVejJ1SpH7pmue4lP6DYwT+yO4CxIsru3bHUeQ1dCTaXaROBU01xjqfrxrWN4qOZADRARKVtho5fV8aX6efVRL0NiGq2dmE1deiSoXrS2uvUAOZu2K/1S0wQHLqeBHuhFhj62uI0gqxiV5iRxBBJXAEepXK9a0l/qx6RVi7Epxd/3zoZza9msAKcUy5/pO6rMqpxiXHFinQjZf7BTP+HsO993MiBWamlzI8SDH0YZyoRebrrr+bKgy0QB2SXP3PyeHPLbJLfqqkJDJCgmfyWkfBxmpv966+AuIgkQWEH8HwIAiX3+8MN66zQd5ZFbY//NPnDC7bh5RS+bNvRfExb/IP46xH4pGtwZDb2Itz1GdRcqK6ROLwMeRvlu2+jdKif7wndoTJiIsBpA+ixOYoBnW3dpKSH89D4mdJHJLDntE/9Q2toN2I1iLFGy4XfdhbTl27d0SPWuHiJeRvsBGAh52HN22r1xP9QDWnE2p4J6ijvyxFnlcIdNFgZoMOWxtKNcl0rcRkND23m9e9Pqki2Z3ci+bkEAsUhJg+f+1cC6JmnkJiYEt7Fx4b4GH8fxV");
        this.storeCertificate("KMQUI", "MIIETzCCAzegAwIBAgIDAjpvMA0GCSqGSIb3DQEBCwUAMEIxCzAJBgNVBAYTAlVTMRYwFAYDVQQKEw1HZW9UcnVzdCBJbmMuMRswGQYDVQQDExJHZW9UcnVzdCBHbG9iYWwgQ0EwHhcNMTMxMTA1MjEzNjUwWhcNMjIwNTIwMjEzNjUwWjBEMQswCQYDVQQGEwJVUzEWMBQGA1UEChMNR2VvVHJ1c3QgSW5jLjEdMBsGA1UEAxMUR2VvVHJ1c3QgU1NMIENBIC0gRzMwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQDjvn4KhqPPa209K6GXrUkkTdd3uTR5CKWeop7eRxKSPX7qGYax6E89X/fQp3eaWx8KA7UZU9ulIZRpY51qTJEMEEe+EfpshiW3qwRoQjgJZfAU2hme+msLq2LvjafvY3AjqK+B89FuiGdT7BKkKXWKp/JXPaKDmJfyCn3U50NuMHhiIllZuHEnRaoPZsZVP/oyFysxj0ag+mkUfJ2fWuLrM04QprPtd2PYw5703d95mnrU7t7dmszDt6ldzBE6B7tvl6QBI0eVH6N3+liSxsfQvc+TGEK3fveeZerVO8rtrMVwof7UEJrwEgRErBpbeFBFV0xvvYDLgVwts7x2oR5lAgMBAAGjggFKMIIBRjAfBgNVHSMEGDAWgBTAephojYn7qwVkDBF9qn1luMrMTjAdBgNVHQ4EFgQU0m/3lvSFP3I8MH0j2oV4m6N8WnwwEgYDVR0TAQH/BAgwBgEB/wIBADAOBgNVHQ8BAf8EBAMCAQYwNgYDVR0fBC8wLTAroCmgJ4YlaHR0cDovL2cxLnN5bWNiLmNvbS9jcmxzL2d0Z2xvYmFsLmNybDAvBggrBgEFBQcBAQQjMCEwHwYIKwYBBQUHMAGGE2h0dHA6Ly9nMi5zeW1jYi5jb20wTAYDVR0gBEUwQzBBBgpghkgBhvhFAQc2MDMwMQYIKwYBBQUHAgEWJWh0dHA6Ly93d3cuZ2VvdHJ1c3QuY29tL3Jlc291cmNlcy9jcHMwKQYDVR0RBCIwIKQeMBwxGjAYBgNVBAMTEVN5bWFudGVjUEtJLTEtNTM5MA0GCSqGSIb3DQEBCwUAA4IBAQCg1Pcs+3QLf2TxzUNqn2JTHAJ8mJCi7k9o1CAacxI+d7NQ63K87oi+fxfqd4+DYZVPhKHLMk9sIb7SaZZ9Y73cK6gf0BOEcP72NZWJ+aZ3sEbIu7cT9clgadZM/tKO79NgwYCA4ef7i28heUrg3Kkbwbf7w0lZXLV3B0TUl/xJAIlvBk4BcBmsLxHA4uYPL4ZLjXvDuacu9PGsFj45SVGeF0tPEDpbpaiSb/361gsDTUdWVxnzy2v189bPsPX1oxHSIFMTNDcFLENaY9+NQNaFHlHpURceA1bJ8TCt55sRornQMYGbaLHZ6PPmlH7HrhMvh+3QJbBo+d4IWvMpzNSS");
    }

    public final boolean verifyTableMarkers() throws StorageException {
        // Each table's marker is read from JDRJK through that table's own cipher and compared with
        // its expected text. Evaluation stops at the first mismatch. A read or decrypt failure
        // throws StorageException instead of returning false, and initDatabase treats that as
        // failure too.
        if (!this.readString("TOLYM", this.mainVault).equals("WMJYL")
                || !this.readString("NJRLJ", this.configVault).equals("RYIBO")
                || !this.readString("VVZMW", this.cardVault).equals("HHPHM")
                || !this.readString("YMKXY", this.bleVault).equals("YNCRK")
                || !this.readString("QTJQP", this.deviceVault).equals("BEXKM")
                || !this.readString("TYVEI", this.certVault).equals("IXPZN")
                || !this.readString("ZXTAF", this.keyVault).equals("FJEAI")) {
            return false;
        }
        return true;
    }

    /**
     * Writes the two flags as separate LHTEG records: HLSJL from hceEnabled and IKOZH from
     * bleEnabled. If the second write fails, the first one stays written.
     */
    public void saveConfigFlags(BleHceStatus status) throws StorageException {
        try {
            boolean hceEnabled = status.hceEnabled;
            boolean bleEnabled = status.bleEnabled;
            this.writeBytes("LHTEG", "HLSJL", ByteCodec.encodeBoolean(hceEnabled), true, this.configVault);
            this.writeBytes("LHTEG", "IKOZH", ByteCodec.encodeBoolean(bleEnabled), true, this.configVault);
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getCode(), "error", e));
        }
    }

    /**
     * Any failure reaches callers only as StorageException with INVALID_STORAGE_DATA. This
     * includes a serialization error from longToBytes, because the outer handler catches the inner
     * SerializationException.
     */
    public void saveCounter(long counter) throws StorageException {
        try {
            byte[] counterBytes;
            try {
                counterBytes = ErrorFactory.longToBytes(counter);
            } catch (Exception e) {
                throw new SerializationException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.GENERAL_ERROR.getCode(), "Serialization error", e));
            }
            this.writeBytes("LHTEG", "TXXGD", counterBytes, true, this.configVault);
        } catch (Exception e2) {
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getCode(), "error", e2));
        }
    }

    /**
     * Gives initDatabase one more chance. On failure it drops all seven tables, ignoring drop
     * errors, and rebuilds them, which discards stored cards, settings, certificates, pending
     * records and the key records in JDRJK. A second failure throws GENERAL_ERROR.
     */
    public void ensureDatabaseReady() throws StorageException {
        if (!this.initDatabase()) {
            try {
                this.settingsStore.dropTable("JDRJK");
            } catch (DatabaseException e) {
            }
            try {
                this.settingsStore.dropTable("LHTEG");
            } catch (DatabaseException e2) {
            }
            try {
                this.settingsStore.dropTable("TPBYN");
            } catch (DatabaseException e3) {
            }
            try {
                this.settingsStore.dropTable("HVGAO");
            } catch (DatabaseException e4) {
            }
            try {
                this.settingsStore.dropTable("RUNWC");
            } catch (DatabaseException e5) {
            }
            try {
                this.settingsStore.dropTable("JPXBG");
            } catch (DatabaseException e6) {
            }
            try {
                this.indexStore.dropTable("OWPAC");
            } catch (DatabaseException e7) {
            }
            // The retry runs against freshly dropped tables, so every table takes its creation
            // path and gets new keys and defaults.
            if (!this.initDatabase()) {
                throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.GENERAL_ERROR.getCode(), "Unable to init database", (Exception) null));
            }
        }
    }

    /**
     * Drops only the card, config and pending-record tables. Their old key records stay in JDRJK
     * until the next initDatabase finds the tables missing and generates new keys and defaults for
     * them.
     */
    public void resetTables() {
        try {
            // Each drop failure is ignored so the remaining drops still run.
            this.settingsStore.dropTable("TPBYN");
        } catch (DatabaseException e) {
        }
        try {
            this.settingsStore.dropTable("LHTEG");
        } catch (DatabaseException e2) {
        }
        try {
            this.indexStore.dropTable("OWPAC");
        } catch (DatabaseException e3) {
        }
    }

    /**
     * Stores the string in RUNWC record FPUIB, encrypted with deviceVault.
     */
    public void setDeviceManufacturer(String value) throws StorageException {
        try {
            this.writeBytes("RUNWC", "FPUIB", ByteCodec.encodeString(value), true, this.deviceVault);
        } catch (Exception e) {
            // writeBytes already throws StorageException, and this handler wraps it again. Callers
            // therefore see INVALID_STORAGE_DATA with the original exception as its cause; the
            // other setters built this way behave the same.
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getCode(), "error", e));
        }
    }

    /**
     * Stores the string in RUNWC record NIAPE, encrypted with deviceVault.
     */
    public void setDeviceSerial(String value) throws StorageException {
        try {
            this.writeBytes("RUNWC", "NIAPE", ByteCodec.encodeString(value), true, this.deviceVault);
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getCode(), "error", e));
        }
    }

    /**
     * Stores the string in RUNWC record IGSPQ, encrypted with deviceVault.
     */
    public void setDeviceOsVersion(String value) throws StorageException {
        try {
            this.writeBytes("RUNWC", "IGSPQ", ByteCodec.encodeString(value), true, this.deviceVault);
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getCode(), "error", e));
        }
    }

    /**
     * Rebuilds a long from the first eight decrypted bytes, most significant first. For example,
     * bytes 00 00 00 00 00 00 01 2C give (1 << 8) | 44 = 300. Fewer than eight bytes throw an
     * index error that ends as StorageException, and bytes after the eighth are ignored.
     */
    public long getCounter() throws StorageException {
        try {
            int i = 0;
            long counter = 0;
            byte[] counterBytes = this.readBytes("LHTEG", "TXXGD", true, this.configVault);
            try {
                while (i < 8) {
                    // Masking with 255 stops a negative byte such as 0xFF from sign-extending and
                    // overwriting the higher bytes already shifted in.
                    counter = (counter << 8) | ((long) (counterBytes[i] & 255));
                    i++;
                }
                return counter;
            } catch (Exception e) {
                throw new SerializationException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.GENERAL_ERROR.getCode(), "Serialization error", e));
            }
        } catch (Exception e2) {
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getCode(), "error", e2));
        }
    }

    // --- PUBLIC API: GETTERS & SETTERS ---

    public final String loadCertificate(String alias) throws StorageException {
        try {
            // Reads the JPXBG record under the alias and decrypts it with certVault. A missing
            // record or a failed decrypt throws, and pinCertificates treats that as a stored copy
            // that differs.
            return ByteCodec.decodeString(this.readBytes("JPXBG", alias, true, this.certVault));
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getCode(), "error", e));
        }
    }

    public BleHceStatus getConfigFlags() throws StorageException {
        try {
            // HLSJL is the record saveConfigFlags writes from hceEnabled, and IKOZH the one it
            // writes from bleEnabled. The two values go to the BleHceStatus constructor in the
            // order (bleEnabled, hceEnabled).
            boolean hceEnabled = ByteCodec.decodeBoolean(this.readBytes("LHTEG", "HLSJL", true, this.configVault));
            boolean bleEnabled = ByteCodec.decodeBoolean(this.readBytes("LHTEG", "IKOZH", true, this.configVault));
            return new BleHceStatus(bleEnabled, hceEnabled);
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getCode(), "error", e));
        }
    }

    public int getRssiThreshold() throws StorageException {
        try {
            // Returns the integer setRssiThreshold stored, which is -70 after initBleTable. This
            // is separate from the value applyBleSettings passes to deviceInfoSource.
            return ByteCodec.decodeInt(this.readBytes("HVGAO", "CCWFM", true, this.bleVault));
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getCode(), "error", e));
        }
    }

    public Priority getBleMode() throws StorageException {
        try {
            // The stored string must exactly match a Priority constant name; anything else throws
            // and is reported as StorageException.
            return Priority.valueOf(ByteCodec.decodeString(this.readBytes("HVGAO", "CDTRZ", true, this.bleVault)));
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getCode(), "error", e));
        }
    }

    // --- CORE CRYPTO OPERATIONS ---

    public final void generateTableKeys(String tableName) throws StorageException {
        // Draws a 16-byte key and a 16-byte IV and stores them in JDRJK without encryption,
        // together with an IV-version record of 1. loadTableKeys must run afterwards to hand them
        // to the table's cipher.
        SecureRandom rng = new SecureRandom();
        byte[] keyData = new byte[16];
        rng.nextBytes(keyData);
        SecureRandom rng2 = new SecureRandom();
        byte[] ivData = new byte[16];
        rng2.nextBytes(ivData);
        // Each table has its own triple of key, IV and version record names. loadTableKeys uses
        // the same triples, so a table added here must be added there with matching names.
        String keyRec, ivRec, ivVerRec;

        if (tableName.equals("JDRJK")) {
            keyRec = "VZZGG";
            ivRec = "FNCXI";
            ivVerRec = "FSKSV";
        } else if (tableName.equals("LHTEG")) {
            keyRec = "GBDEJ";
            ivRec = "LDDAB";
            ivVerRec = "FFHBZ";
        } else if (tableName.equals("TPBYN")) {
            keyRec = "GNMUQ";
            ivRec = "HLZGL";
            ivVerRec = "OYRDM";
        } else if (tableName.equals("HVGAO")) {
            keyRec = "YBHEY";
            ivRec = "SSCVY";
            ivVerRec = "DBIYD";
        } else if (tableName.equals("RUNWC")) {
            keyRec = "OMXXQ";
            ivRec = "EATIO";
            ivVerRec = "YZIRQ";
        } else if (tableName.equals("JPXBG")) {
            keyRec = "XLMUM";
            ivRec = "FILCM";
            ivVerRec = "ZZATF";
        } else if (tableName.equals("OWPAC")) {
            keyRec = "NJSGS";
            ivRec = "MVPPR";
            ivVerRec = "ZGUKU";
        } else {
            // An unknown table name fails before any record is written.
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.GENERAL_ERROR.getCode(), "Error", (Exception) null));
        }

        // The records are written in the order key, version, IV. A failure part way leaves the
        // earlier records already written and the later ones unchanged.
        this.writeBytes("JDRJK", keyRec, keyData, false, this.mainVault);
        try {
            this.writeBytes("JDRJK", ivVerRec, ByteCodec.encodeInt(1), false, this.mainVault);
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getCode(), "error", e));
        }
        this.writeBytes("JDRJK", ivRec, ivData, false, this.mainVault);
    }

    public final void loadTableKeys(String tableName) throws StorageException {
        // Picks the cipher, mask and record names for the table, reads the IV and key from JDRJK
        // without decryption, and installs them with setKeyAndIv. The version record must decode
        // as an integer, but its value is not used.
        AesCipher cipher;
        byte[] mask;
        String keyRec, ivRec, ivVerRec;

        if (tableName.equals("JDRJK")) {
            cipher = this.mainVault;
            mask = MaskTable.jdrjk;
            keyRec = "VZZGG";
            ivRec = "FNCXI";
            ivVerRec = "FSKSV";
        } else if (tableName.equals("LHTEG")) {
            cipher = this.configVault;
            mask = MaskTable.lhteg;
            keyRec = "GBDEJ";
            ivRec = "LDDAB";
            ivVerRec = "FFHBZ";
        } else if (tableName.equals("TPBYN")) {
            cipher = this.cardVault;
            mask = MaskTable.tpbyn;
            keyRec = "GNMUQ";
            ivRec = "HLZGL";
            ivVerRec = "OYRDM";
        } else if (tableName.equals("HVGAO")) {
            cipher = this.bleVault;
            mask = MaskTable.hvgao;
            keyRec = "YBHEY";
            ivRec = "SSCVY";
            ivVerRec = "DBIYD";
        } else if (tableName.equals("RUNWC")) {
            cipher = this.deviceVault;
            mask = MaskTable.runwc;
            keyRec = "OMXXQ";
            ivRec = "EATIO";
            ivVerRec = "YZIRQ";
        } else if (tableName.equals("JPXBG")) {
            cipher = this.certVault;
            mask = MaskTable.jpxbg;
            keyRec = "XLMUM";
            ivRec = "FILCM";
            ivVerRec = "ZZATF";
        } else if (tableName.equals("OWPAC")) {
            cipher = this.keyVault;
            mask = MaskTable.owpac;
            keyRec = "NJSGS";
            ivRec = "MVPPR";
            ivVerRec = "ZGUKU";
        } else {
            // An unknown table name fails before any record is read, leaving every cipher
            // untouched.
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.GENERAL_ERROR.getCode(), "Error", (Exception) null));
        }

        byte[] iv = this.readBytes("JDRJK", ivRec, false, this.mainVault);
        try {
            ByteCodec.decodeInt(this.readBytes("JDRJK", ivVerRec, false, this.mainVault));
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getCode(), "error", e));
        }

        // Unmask the stored value with the table's mask; a malformed value becomes empty
        if (iv.length != mask.length) {
            iv = new byte[0];
        } else if (iv.length != 16) {
            iv = new byte[0];
        } else {
            // Some positions are XORed twice or with a mask byte from a different index. The
            // result is therefore defined by this exact sequence of steps, not by applying mask[i]
            // to iv[i].
            iv[11] ^= mask[11]; iv[3] ^= mask[3]; iv[14] ^= mask[4]; iv[4] ^= mask[5];
            iv[2] ^= mask[6]; iv[0] ^= mask[7]; iv[8] ^= mask[12]; iv[0] ^= mask[0];
            iv[1] ^= mask[1]; iv[15] ^= mask[2]; iv[13] ^= mask[13]; iv[3] ^= mask[14];
            iv[2] ^= mask[15]; iv[9] ^= mask[9]; iv[8] ^= mask[8]; iv[10] ^= mask[10];
        }

        // The key is read after the IV and passed unchanged; only the IV goes through the mask
        // step.
        byte[] key = this.readBytes("JDRJK", keyRec, false, this.mainVault);
        cipher.setKeyAndIv(key, iv);
    }

    /**
     * Logs at verbose level under the tag shown, with the text prefixed by "StorageManager:". For
     * example, "x" is logged as "StorageManager:x".
     */
    public final void logDebug(String msg) {
        String[] args = new String[]{msg};
        StringBuilder sb = new StringBuilder();
        sb.append("StorageManager").append(":");
        for (String arg : args) sb.append(arg);
        Log.v("TELMEREX-SDK-Core", sb.toString());
    }

    public PushProvider getPushProvider() throws StorageException {
        try {
            // Maps the stored code back to a provider. For example, a stored 2 gives FCM, and any
            // code other than 1 or 2 gives UNKNOWN rather than an error.
            int val = ByteCodec.decodeInt(this.readBytes("RUNWC", "QBQDJ", true, this.deviceVault));
            switch (val) {
                case 1: return PushProvider.GCM;
                case 2: return PushProvider.FCM;
                default: return PushProvider.UNKNOWN;
            }
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getCode(), "error", e));
        }
    }

    public String getPushToken() throws StorageException {
        try {
            byte[] data = this.readBytes("RUNWC", "HUEJX", true, this.deviceVault);
            // A null record gives an empty string. setPushToken also stores null as an empty
            // string, so both cases read back as "".
            if (data == null) return "";
            return ByteCodec.decodeString(data);
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getCode(), "error", e));
        }
    }

    public BleHceStatus getDeviceFlags() throws StorageException {
        try {
            // UEJZW and XXAHE are the records saveDeviceFlags writes from hceEnabled and
            // bleEnabled. They go to the constructor in that order.
            boolean status1 = ByteCodec.decodeBoolean(this.readBytes("RUNWC", "UEJZW", true, this.deviceVault));
            boolean status2 = ByteCodec.decodeBoolean(this.readBytes("RUNWC", "XXAHE", true, this.deviceVault));
            return new BleHceStatus(status1, status2);
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getCode(), "error", e));
        }
    }

    public Certificate[] getRootCertificates() throws StorageException {
        // Parses the UZWEW, AOSMK and FCMCZ texts in that order. If any alias fails to load,
        // StorageException propagates and no partial array is returned.
        ArrayList<Certificate> certs = new ArrayList<>();
        certs.add(ErrorFactory.parseCertificate(this.loadCertificate("UZWEW")));
        certs.add(ErrorFactory.parseCertificate(this.loadCertificate("AOSMK")));
        certs.add(ErrorFactory.parseCertificate(this.loadCertificate("FCMCZ")));
        return certs.toArray(new Certificate[0]);
    }

    public Certificate[] getIntermediateCertificates() throws StorageException {
        // Parses the FIYJZ, CEASO and KMQUI texts in that order. A load failure propagates as
        // StorageException, with no partial result.
        ArrayList<Certificate> certs = new ArrayList<>();
        certs.add(ErrorFactory.parseCertificate(this.loadCertificate("FIYJZ")));
        certs.add(ErrorFactory.parseCertificate(this.loadCertificate("CEASO")));
        certs.add(ErrorFactory.parseCertificate(this.loadCertificate("KMQUI")));
        return certs.toArray(new Certificate[0]);
    }

    /**
     * Returns each TPBYN record that decrypts with cardVault and parses into an SdkFile. Records
     * that fail decryption, UTF-8 decoding or JSON parsing are dropped silently, so the list can
     * be shorter than the table. A database error is rethrown with its own ErrorInfo.
     */
    public ArrayList<SdkFile> loadCards() throws StorageException {
        try {
            ArrayList<SdkFile> cardList = new ArrayList<>();
            ArrayList<byte[]> records = this.settingsStore.loadRecords("TPBYN");
            // All records are decrypted first and parsed afterwards, so the result keeps the order
            // that loadRecords returned.
            ArrayList<byte[]> decrypted = new ArrayList<>(records.size());

            for (byte[] record : records) {
                try {
                    decrypted.add(this.cardVault.decrypt(record));
                } catch (CryptoException e) {
                }
            }
            for (byte[] data : decrypted) {
                try {
                    // The bytes are read as UTF-8, the encoding saveCard writes.
                    String jsonStr = new String(data, "UTF-8");
                    SdkFile file = SdkFile.fromJson(new JSONObject(jsonStr));
                    cardList.add(file);
                } catch (JSONException | UnsupportedEncodingException e2) {
                }
            }
            return cardList;
        } catch (DatabaseException e) {
            throw new StorageException(e.getErrorInfo());
        }
    }

    /**
     * Decrypts each pending OWPAC record with keyVault, parses it as JSON and adds
     * CardJsonMapper's mapping of it. Unlike loadCards, a single record that fails to decrypt or
     * parse aborts the whole export.
     */
    public JSONArray exportCardsAsJson() throws StorageException {
        JSONArray resultArray = new JSONArray();
        try {
            ArrayList<byte[]> encryptedRecords = (ArrayList) this.indexStore.getPendingRecords();
            for (byte[] encrypted : encryptedRecords) {
                byte[] decrypted = this.keyVault.decrypt(encrypted);
                JSONObject card = new JSONObject(new String(decrypted, "UTF-8"));
                resultArray.put(CardJsonMapper.mapCard(card));
            }
            return resultArray;
        } catch (CryptoException | DatabaseException e) {
            // Crypto and database errors keep their own ErrorInfo; encoding and JSON errors become
            // GENERAL_ERROR.
            throw new StorageException(e.getErrorInfo());
        } catch (UnsupportedEncodingException | JSONException e2) {
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.GENERAL_ERROR.getCode(), "Error", e2));
        }
    }

    /**
     * Stores the string in RUNWC record TQSCU, encrypted with deviceVault.
     */
    public void setDeviceModel(String value) throws StorageException {
        try {
            this.writeBytes("RUNWC", "TQSCU", ByteCodec.encodeString(value), true, this.deviceVault);
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getCode(), "error", e));
        }
    }

    /**
     * Makes two separate writes, so a failure on XXAHE leaves the new UEJZW value in place.
     */
    public void saveDeviceFlags(BleHceStatus status) throws StorageException {
        try {
            this.writeBytes("RUNWC", "UEJZW", ByteCodec.encodeBoolean(status.hceEnabled), true, this.deviceVault);
            this.writeBytes("RUNWC", "XXAHE", ByteCodec.encodeBoolean(status.bleEnabled), true, this.deviceVault);
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getCode(), "error", e));
        }
    }

    public void setPushToken(String value) throws StorageException {
        try {
            // null is stored as an empty string, the same value initDeviceTable writes as the
            // default token.
            this.writeBytes("RUNWC", "HUEJX", ByteCodec.encodeString(value == null ? "" : value), true, this.deviceVault);
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getCode(), "error", e));
        }
    }

    /**
     * Stores the string in LHTEG record RZCGT. initConfigTable writes a fixed default here, and
     * restoreSession later writes the encoded legacy device id.
     */
    public void setAccountId(String value) throws StorageException {
        try {
            this.writeBytes("LHTEG", "RZCGT", ByteCodec.encodeString(value), true, this.configVault);
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getCode(), "error", e));
        }
    }

    // Removes as many of the oldest records as fit together into the given size
    public int removePendingRecords(int maxBytes) throws StorageException {
        try {
            // The plaintext sizes storeRecord kept with each record, oldest first
            List<Integer> sizes = this.indexStore.getPriorities();
            long total = 0L;
            Iterator<Integer> iterator = sizes.iterator();
            int count = 0;
            while (iterator.hasNext()) {
                Integer size = iterator.next();
                // For example, sizes [100, 200, 50] with maxBytes 320 take 100 (total 100) and 200
                // (total 300), then stop at 50 because 350 exceeds 320, so two records are marked.
                // The loop stops at the first size that does not fit, even if a later smaller one
                // would fit, and the method returns markPendingRecords' result rather than count.
                if (size.intValue() + total > maxBytes) {
                    break;
                }
                // total is a long and the comparison above is done in long arithmetic, so summing
                // many sizes cannot overflow an int.
                total += (long) size.intValue();
                count++;
            }
            // An empty size list, or a maxBytes below the first size (including a negative value),
            // removes nothing and returns 0 without touching the store. Records are counted in the
            // order getPriorities returns them, and markPendingRecords is given only the
            // count.
            return count > 0 ? this.indexStore.markPendingRecords(count) : 0;
        } catch (DatabaseException e) {
            throw new StorageException(e.getErrorInfo());
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.GENERAL_ERROR.getCode(), "Error", e));
        }
    }

    // Moves the data of the legacy store into the encrypted tables and clears it on success
    public void migrateOldData(long counter) {
        if (!this.initialized) {
            return;
        }
        // migrated becomes true only if the BLE settings, session restore, counter write and
        // legacy card load all complete.
        boolean migrated = false;
        try {
            // applyBleSettings swallows most of its own failures, so only an InitException from it
            // stops the migration here.
            this.applyBleSettings();
            this.restoreSession();
            // The counter value comes from the caller, not from the legacy store.
            this.saveCounter(counter);
            // Legacy applications are filtered and converted by toCards, then saved one by one. A
            // StorageException on one card skips only that card and does not clear migrated.
            for (SdkFile card : this.toCards(this.database.loadCards())) {
                try {
                    this.saveCard(card);
                } catch (StorageException e) {
                }
            }
            migrated = true;
        } catch (Exception e) {
        }
        try {
            if (migrated) {
                // The legacy store is marked converted before its tables are deleted, and each
                // delete failure is ignored, so a partial delete still counts as a completed
                // migration.
                this.database.setStorageConverted(true);
                try {
                    this.database.deleteTable("TABLE_CONFIG");
                } catch (WalletStoreException e) {
                }
                try {
                    this.database.deleteTable("TABLE_BLE");
                } catch (WalletStoreException e) {
                }
                try {
                    this.database.deleteTable("TABLE_CARDS");
                } catch (WalletStoreException e) {
                }
                try {
                    this.database.deleteTable("TABLE_ACTIVE");
                } catch (WalletStoreException e) {
                }
            } else {
                // On failure the session is marked inactive and setStorageConverted(false) is
                // called. Any exception from these calls, or from the success branch, is ignored.
                this.setActive(false);
                this.database.setStorageConverted(false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores the flag in LHTEG record FBOAO. initConfigTable and a failed migrateOldData both set
     * it to false; restoreSession sets it from the legacy key registration.
     */
    public void setActive(boolean active) throws StorageException {
        try {
            this.writeBytes("LHTEG", "FBOAO", ByteCodec.encodeBoolean(active), true, this.configVault);
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getCode(), "error", e));
        }
    }

    public void setAccountName(String value) throws StorageException {
        try {
            this.writeBytes("LHTEG", "UWXTR", ByteCodec.encodeString(value), true, this.configVault);
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getCode(), "error", e));
        }
    }

    /**
     * Stores the threshold in HVGAO record CCWFM via ByteCodec.encodeInt, to be read back by
     * getRssiThreshold.
     */
    public void setRssiThreshold(int threshold) throws StorageException {
        try {
            this.writeBytes("HVGAO", "CCWFM", ByteCodec.encodeInt(threshold), true, this.bleVault);
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getCode(), "error", e));
        }
    }

    /**
     * Stores mode.getValue() as text. getBleMode reads that text back through Priority.valueOf.
     */
    public void setBleMode(Priority mode) throws StorageException {
        try {
            this.writeBytes("HVGAO", "CDTRZ", ByteCodec.encodeString(mode.getValue()), true, this.bleVault);
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getCode(), "error", e));
        }
    }

    /**
     * Stores provider.getCode() as an integer. getPushProvider maps 1 and 2 back to GCM and FCM.
     */
    public void setPushProvider(PushProvider provider) throws StorageException {
        try {
            this.writeBytes("RUNWC", "QBQDJ", ByteCodec.encodeInt(provider.getCode()), true, this.deviceVault);
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getCode(), "error", e));
        }
    }

    /**
     * Serialises the card to UTF-8 JSON and writes it to TPBYN with card.getName() as the record
     * id. JSON and encoding failures become GENERAL_ERROR, while a StorageException from
     * writeBytes passes through unchanged.
     */
    public void saveCard(SdkFile card) throws StorageException {
        try {
            JSONObject cardJson = SdkFile.toJson(card);
            byte[] bytes = cardJson.toString().getBytes("UTF-8");
            this.writeBytes("TPBYN", card.getName(), bytes, true, this.cardVault);
        } catch (JSONException | UnsupportedEncodingException e) {
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.GENERAL_ERROR.getCode(), "Error", e));
        }
    }

    /**
     * Turns legacy WalletApplication entries into SdkFile cards. An entry that throws
     * CardParseException is skipped; any other exception, such as one from a null list, becomes
     * InitException.
     */
    public final ArrayList<SdkFile> toCards(List<WalletApplication> apps) throws InitException {
        ArrayList<SdkFile> cards = new ArrayList<>(0);
        try {
            for (WalletApplication app : apps) {
                // Child applications and media definitions are not stored as cards
                if (app.getParentId() == null || app.getParentId().isEmpty()) {
                    if (!app.isMediaDefinition()) {
                        try {
                            SdkFile file = SdkFile.fromWalletApplication(app);
                            cards.add(file);
                        } catch (CardParseException e) {
                        }
                    }
                }
            }
            return cards;
        } catch (Exception e) {
            throw new InitException(e);
        }
    }

    public final void storeCertificate(String alias, String data) throws StorageException {
        // Writes the certificate text to JPXBG under the alias, encrypted with certVault. Both
        // initCertificateTable and pinCertificates store certificates through this method.
        try {
            this.writeBytes("JPXBG", alias, ByteCodec.encodeString(data), true, this.certVault);
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getCode(), "error", e));
        }
    }

    public final void putEncrypted(String value, String tableName, AesCipher vault) throws StorageException {
        // The second parameter, though called tableName, is a record id inside JDRJK. The value is
        // encrypted with the vault passed in, so each table's marker can be read back only through
        // that table's cipher.
        try {
            this.writeBytes("JDRJK", tableName, ByteCodec.encodeString(value), true, vault);
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getCode(), "error", e));
        }
    }

    public final String readString(String tableName, AesCipher vault) throws StorageException {
        // Counterpart of putEncrypted: it reads the JDRJK record, decrypts it with the given vault
        // and decodes it as a string. verifyTableMarkers relies on it.
        try {
            return ByteCodec.decodeString(this.readBytes("JDRJK", tableName, true, vault));
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getCode(), "error", e));
        }
    }

    public final void putInt(int value, String tableName, AesCipher vault) throws StorageException {
        // Stores an encoded integer in JDRJK under the given record id, encrypted with the vault
        // passed in. It is used for the per-table version records and BOFAJ.
        try {
            this.writeBytes("JDRJK", tableName, ByteCodec.encodeInt(value), true, vault);
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getCode(), "error", e));
        }
    }

    public final byte[] readBytes(String dbName, String recordId, boolean useCipher, AesCipher vault) throws StorageException {
        // Loads one settingsStore record by table and record id, and decrypts it only when
        // useCipher is true. Key records are read with useCipher false because they are stored in
        // plain form. Crypto and database errors keep their ErrorInfo; any other error becomes
        // INVALID_STORAGE_DATA.
        try {
            byte[] result = this.settingsStore.loadRecord(dbName, recordId);
            if (useCipher) {
                result = vault.decrypt(result);
            }
            return result;
        } catch (CryptoException | DatabaseException e) {
            throw new StorageException(e.getErrorInfo());
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getCode(), "Error", e));
        }
    }

    public final void writeBytes(String dbName, String recordId, byte[] data, boolean useCipher, AesCipher vault) throws StorageException {
        // Mirror of readBytes: it encrypts with the vault only when useCipher is true, then saves
        // into settingsStore. When useCipher is false the vault argument is not used.
        try {
            byte[] payload = data;
            if (useCipher) {
                payload = vault.encrypt(data);
            }
            this.settingsStore.saveRecord(dbName, recordId, payload);
        } catch (CryptoException | DatabaseException e) {
            throw new StorageException(e.getErrorInfo());
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getCode(), "Error", e));
        }
    }

    public final void storeRecord(byte[] data, boolean useCipher) throws StorageException {
        // Inserts one pending record into indexStore together with the plaintext length, taken
        // before encryption; removePendingRecords later sums these lengths. A null data array
        // fails on data.length and ends as StorageException.
        try {
            int originalSize = data.length;
            byte[] payload = data;
            if (useCipher) {
                payload = this.keyVault.encrypt(data);
            }
            this.indexStore.insertPendingRecord(payload, originalSize);
        } catch (CryptoException | DatabaseException e) {
            throw new StorageException(e.getErrorInfo());
        } catch (Exception e) {
            throw new StorageException(ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getCode(), "Error", e));
        }
    }
}
