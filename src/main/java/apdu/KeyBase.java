package apdu;

import java.security.SecureRandom;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.KeyGenerationParameters;

/**
 * Base of the keys: key type and size in bits, and the Bouncy Castle parameters the key is built
 * from or turned into.
 */
public abstract class KeyBase implements KeyHolder {

    public byte type;
    public short size;

    public byte getType() {
        return type;
    }

    @Override
    public short getSize() {
        return size;
    }

    public abstract void setParameters(CipherParameters parameters);

    public abstract CipherParameters getParameters();

    public abstract void clear();

    public abstract KeyGenerationParameters generateKeyParameters(SecureRandom rnd);
}
