package apdu;

import java.security.SecureRandom;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.KeyGenerationParameters;

/**
 * Base of the EC keys: curve type and field size in bits, and the Bouncy Castle parameters the key
 * is built from or turned into.
 */
public abstract class KeyParamBase implements KeyHolder {

    public byte curveType;
    public short fieldSize;

    public byte getType() {
        return curveType;
    }

    @Override
    public short getSize() {
        return fieldSize;
    }

    public abstract void setParameters(CipherParameters parameters);

    public abstract CipherParameters getParameters();

    public abstract void clear();

    public abstract KeyGenerationParameters createKeyGenParams(SecureRandom random);
}
