/*
 * Adds a private scalar to the elliptic-curve domain state kept by EcKeyBase, and converts between
 * that state and Bouncy Castle ECPrivateKeyParameters. The key is complete only when the base
 * reports its domain complete and the private value is set. getParameters requires that and pairs
 * the scalar with buildDomainParameters.
 */
package apdu;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;

public class EcPrivateKey extends EcKeyBase implements EcParameterizedKey{
    public KeyComponent privateValue = new KeyComponent();
    
    @Override
    public CipherParameters getParameters() {
        if(!isComplete()){
           KeyException.throwIt((short)2);
        }
        return new ECPrivateKeyParameters(privateValue.getValue(), buildDomainParameters());
    }

    @Override
    public void setParameters(CipherParameters p) {
        // Only D is copied here; the constructor below first hands the same parameters to the
        // superclass.
        privateValue.setValue(((ECPrivateKeyParameters)p).getD());
    }
    
    public EcPrivateKey(byte keyType,short size){
        super(keyType,size);
    }
    
    public EcPrivateKey(ECPrivateKeyParameters e){
        super(e);
        setParameters(e);
    }
    
    @Override
    public void readPrivateValue(byte[] buffer, short offset, short length) throws KeyException {
        privateValue.setBytes(buffer, offset, length);
    }
    
    @Override
    public short writePrivateValue(byte tempBuffer[], short scratchOffset) throws KeyException {
        return privateValue.writeTo(tempBuffer, scratchOffset);
    }

    @Override
    public void clear() {
        // Clears the base class's domain state as well as the private value.
        super.clear();
        privateValue.clear();
    }

    @Override
    public boolean isComplete() {
        return (isDomainComplete()&&(privateValue.isInitialized()));
    }
    
}
