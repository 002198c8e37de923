package apdu;

import org.bouncycastle.crypto.CipherParameters;

/**
 * A key that hands its value to Bouncy Castle as cipher parameters.
 */
public interface DsaParameterizedKey extends KeyHolder {

    CipherParameters getParameters();
}
