/*
 * Holds a DSA public value y on top of the domain parameters kept by DsaKey, and converts it to
 * and from Bouncy Castle DSAPublicKeyParameters. y can also be set from, or read into, byte
 * buffers, and getParameters works only once both parts are complete.
 */
package apdu;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.DSAKeyParameters;
import org.bouncycastle.crypto.params.DSAParameters;
import org.bouncycastle.crypto.params.DSAPublicKeyParameters;

public class DsaPublicKey extends DsaKey implements DsaKeyOps {
    public BigNum publicValue = new BigNum(); // public value y

    @Override
    public short fetchKey(byte[] bytes, short i) {
        return this.publicValue.readFrom(bytes, i);
    }


    @Override
    public void setParameters(CipherParameters params) {
        this.publicValue.set(((DSAPublicKeyParameters) params).getY());
    }

    public DsaPublicKey(short keySize) { super((byte) 7, keySize); }
    /**
     * The superclass takes the domain part from params first, then y is copied in.
     */
    public DsaPublicKey(DSAPublicKeyParameters params) { super(params); setParameters(params);}

    @Override
    public CipherParameters getParameters() {
        if (! isComplete()) { KeyException.throwBCException((short) 2); }
        // The domain parameters come from the superclass's own result, so the returned object
        // pairs them with this key's y.
        DSAParameters dsaParams = ((DSAKeyParameters) super.getParameters()).getParameters();
        return new DSAPublicKeyParameters(this.publicValue.toBigInteger(), dsaParams);
    }

    @Override
    public boolean isComplete() { return super.isComplete() && publicValue.isSet(); }

    @Override
    public void clear() {
        super.clear();
        this.publicValue.reset();
    }

    @Override
    public void setKeyBytes(byte[] buf, short offset, short length) throws KeyException {
        this.publicValue.setRange(buf, offset, length);
    }
}
