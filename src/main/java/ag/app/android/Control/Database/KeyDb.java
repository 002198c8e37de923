/*
 * Reads and writes key-chain data in the SnappyDB store wrapped by Database, each entry under a
 * fixed prefix followed by a reservation number or hotel id. Only the endpoint health cache has a
 * store method here; every getter returns null when the read yields nothing or throws.
 */
package ag.app.android.Control.Database;

import ag.app.android.Model.Key.DormaKaba.DormaKabaKeyChain;
import ag.app.android.Model.Key.Tesa.RukoKeyChainHealth;
import ag.app.android.Model.KeyChain.EndpointHealthCache;

import androidx.annotation.Nullable;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Database Handling class for data related to keys
 *
 */
@Singleton
public class KeyDb {

    /**
     * Prefixes are joined with no separator, so reservation "R1" gives the key
     * "RUKO_ENDPOINT_HEALTHR1".
     */
    private static final String DORMA_KABA_ENDPOINT_INFO = "DORMA_KABA_ENDPOINT_INFO";
    private static final String RUKO_ENDPOINT_HEALTH = "RUKO_ENDPOINT_HEALTH";
    private static final String SESSION_KEY = "SESSION_KEY";

    @Inject
    public Database db;

    /**
     * Call to inject dependencies using dagger2 and constructor injection
     */
    @Inject
    public KeyDb() {
    }

    @Nullable
    public RukoKeyChainHealth getRukoKeyChainHealth(String reservationNo) {

        try {
            return (RukoKeyChainHealth) this.db.getData(RUKO_ENDPOINT_HEALTH + reservationNo,
                    RukoKeyChainHealth.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Keyed by hotel id, unlike the two reservation-keyed entries.
     */
    @Nullable
    public DormaKabaKeyChain getDormaKabaChainInfo(String hotelId) {

        try {
            return (DormaKabaKeyChain) this.db.getData(DORMA_KABA_ENDPOINT_INFO + hotelId,
                    DormaKabaKeyChain.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public EndpointHealthCache getEndpointHealthCache(String reservationNo) {

        try {
            return (EndpointHealthCache) this.db.getData(SESSION_KEY + reservationNo, EndpointHealthCache
                    .class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes under the SESSION_KEY prefix that getEndpointHealthCache reads, so both must receive
     * the same reservation id for the cached value to be found.
     */
    public void storeEndpointHealthCache(String reservationId,
                                         EndpointHealthCache endpointHealthCache) {
        this.db.putData(SESSION_KEY + reservationId,
                endpointHealthCache);
    }
}
