package apdu;

import org.bouncycastle.crypto.params.ECKeyParameters;

/**
 * An EC key whose curve comes either from Bouncy Castle parameters or from type and size.
 */
public abstract class EcKeyBase extends EcKey {

    public EcKeyBase(byte keyType, short keySize) {
        super(keyType, keySize);
    }

    public EcKeyBase(ECKeyParameters parameters) {
        super(parameters);
    }

    public boolean isDomainComplete() {
        return hasDomainParameters();
    }
}
