/*
 * Holds DSA domain values (prime, subgroup order, generator) in three KeyComponent fields. These
 * can be filled from Bouncy Castle parameters or from byte buffers, and they are turned back into
 * Bouncy Castle parameters on request. The key is complete only once all three are set.
 * getParameters demands that, while generateKeyParameters uses them when complete and otherwise
 * falls back to a fixed domain chosen by the key size. Type 8 marks a private key and 7 a public
 * one, and the privateKey flag carries that into the parameters handed out.
 */
package apdu;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.KeyGenerationParameters;
import org.bouncycastle.crypto.params.DSAKeyGenerationParameters;
import org.bouncycastle.crypto.params.DSAKeyParameters;
import org.bouncycastle.crypto.params.DSAParameters;
import org.bouncycastle.crypto.params.DSAValidationParameters;

public class DsaKey extends KeyBase implements ParameterizedKey{
    public DsaKey(DSAKeyParameters Parameters){
        // Type 8 is chosen for a private key and 7 otherwise. The size is the bit length of P, so
        // a 1024-bit prime gives size 1024, which can later select the matching fixed domain.
        this(Parameters.isPrivate()?(byte)8:(byte)7,(short)Parameters.getParameters().getP().bitLength());
        
        setParameters(Parameters);
    }
    
    @Override
    public void setParameters(CipherParameters p) {
        // Only the domain values P, Q and G are copied; the key's own value inside the DSA
        // parameters is not read here. The cast throws ClassCastException for any other
        // CipherParameters class.
        prime.setValue(((DSAKeyParameters)p).getParameters().getP());
        subgroupOrder.setValue(((DSAKeyParameters)p).getParameters().getQ());
        generator.setValue(((DSAKeyParameters)p).getParameters().getG());
    }
    
    
    public KeyComponent prime = new KeyComponent();
    public KeyComponent subgroupOrder = new KeyComponent();
    public KeyComponent generator = new KeyComponent();
    /**
     * True only when the type byte is 8; passed as the private flag in getParameters.
     */
    public boolean privateKey;
    
    
    /**
     * Leaves all three components unset, so isComplete is false until they are read or set.
     */
    public DsaKey(byte keyType,short size){
        this.size=size;
        type=keyType;
        privateKey=(keyType==(byte)8);
    }
    
    /**
     * Builds key-generation parameters from a fixed domain keyed on size. Only 512, 768 and 1024
     * are accepted; any other size raises KeyException with code 1 before parameters are built.
     */
    public static KeyGenerationParameters generationParameters(short keySize,SecureRandom rnd){
        BigInteger p,q,g,seed;
        int counter;
        
        // Fixed DSA domain parameters with the seed and counter they were generated from
        switch(keySize){
            case 512:
            p=new BigInteger("fca682ce8e12caba26efccf7110e526db078b05edecbcd1eb4a208f3ae1617ae01f35b91a47e6df63413c5e12ed0899bcd132acd50d99151bdc43ee737592e17",16);
            q=new BigInteger("962eddcc369cba8ebb260ee6b6a126d9346e38c5",16);
            g=new BigInteger("678471b27a9cf44ee91a49c5147db1a9aaf244f05a434d6486931d2d14271b9e35030b71fd73da179069b32e2935630e1c2062354d0da20a6c416e50be794ca4",16);
            seed=new BigInteger("b869c82b35d70e1b1ff91b28e37a62ecdc34409b",16);
            counter=123;
            break;
            
            case 768:  
            p=new BigInteger("e9e642599d355f37c97ffd3567120b8e25c9cd43e927b3a9670fbec5d890141922d2c3b3ad2480093799869d1e846aab49fab0ad26d2ce6a22219d470bce7d777d4a21fbe9c270b57f607002f3cef8393694cf45ee3688c11a8c56ab127a3daf",16);
            q=new BigInteger("9cdbd84c9f1ac2f38d0f80f42ab952e7338bf511",16);
            g=new BigInteger("30470ad5a005fb14ce2d9dcd87e38bc7d1b1c5facbaecbe95f190aa7a31d23c4dbbcbe06174544401a5b2c020965d8c2bd2171d3668445771f74ba084d2029d83c1c158547f3a9f1a2715be23d51ae4d3e5a1f6a7064f316933a346d3f529252",16);
            seed=new BigInteger("77d0f8c4dad15eb8c4f2f8d6726cefd96d5bb399",16);
            counter=263;
            break;
            
            case 1024: counter=92;
            p=new BigInteger("fd7f53811d75122952df4a9c2eece4e7f611b7523cef4400c31e3f80b6512669455d402251fb593d8d58fabfc5f5ba30f6cb9b556cd7813b801d346ff26660b76b9950a5a49f9fe8047b1022c24fbba9d7feb7c61bf83b57e7c6a8a6150f04fb83f6d3c51ec3023554135a169132f675f3ae2b61d72aeff22203199dd14801c7",16);
            q=new BigInteger("9760508f15230bccb292b982a2eb840bf0581cf5",16);
            g=new BigInteger("f7e1a085d69b3ddecbbcab5c36b857b97994afbbfa3aea82f9574c0b3d0782675159578ebad4594fe67107108180b449167123e84c281613b7cf09328cc8a6e13c167a8b547c8d28e0a3ae1e2bb3a675916ea37f0bfa213562f1fb627a01243bcca4f1bea8519089a883dfe15ae59f06928b665e807b552564014c3bfecf492a",16);
            seed=new BigInteger("8d5155894229d5e689ee01e6018a237e2cae64cd",16);
            break;
            
            default:
                counter=0;
                p=null;
                q=null;
                g=null;
                seed=null;
                KeyException.throwIt((short)1);
        }    
        
        // The seed and counter travel as validation parameters. BigInteger.toByteArray adds a
        // leading zero byte when the top bit is set, so the seeds starting b8 and 8d give 21-byte
        // arrays while the one starting 77 gives 20.
        DSAParameters params = new DSAParameters(p,q,g,new DSAValidationParameters(seed.toByteArray(),counter));
        
        return new DSAKeyGenerationParameters(rnd,params);
    }

    @Override
    public boolean isComplete() {
        // Completeness depends only on the domain components, so a key with P, Q and G set counts
        // as complete whatever its type.
        return (prime.isInitialized()&&subgroupOrder.isInitialized()&&generator.isInitialized());
    }
    
    /**
     * The read methods overwrite one component with length bytes taken from buffer at offset.
     */
    @Override
    public void readPrime(byte[] buffer, short offset, short length) throws KeyException {
        prime.setBytes(buffer, offset, length);
    }

    @Override
    public void readSubgroupOrder(byte[] buffer, short offset, short length) throws KeyException {
        subgroupOrder.setBytes(buffer, offset, length);
    }

    @Override
    public void readGenerator(byte[] buffer, short offset, short length) throws KeyException {
        generator.setBytes(buffer, offset, length);
    }
    
    /**
     * The write methods copy one component into buffer at offset and return the byte count
     * KeyComponent reports.
     */
    @Override
    public short writePrime(byte[] buffer, short offset){
        return prime.writeTo(buffer, offset);
    }

    @Override
    public short writeSubgroupOrder(byte[] buffer, short offset) {
        return subgroupOrder.writeTo(buffer, offset);
    }

    @Override
    public short writeGenerator(byte[] buffer, short offset) {
        return generator.writeTo(buffer, offset);
    }
    
    @Override
    public CipherParameters getParameters() {
        // Code 2 signals that some domain component is still unset.
        if(!isComplete()){
           KeyException.throwIt((short)2);
        }
        
        // The parameters are built from the current component values on each call, with no
        // validation parameters attached, unlike the fixed domains.
        return new DSAKeyParameters(privateKey, new DSAParameters(prime.getValue(), subgroupOrder.getValue(), generator.getValue()));
    }

    @Override
    public void clear() {
        // Size and type are left unchanged, so generateKeyParameters can still choose a fixed
        // domain by size.
        prime.clear();
        subgroupOrder.clear();
        generator.clear();
    }

    @Override
    public KeyGenerationParameters generateKeyParameters(SecureRandom rnd) {
        // A complete key reuses its own domain. Otherwise the size decides: an incomplete key of
        // size 768 gets the fixed 768-bit domain, and one of size 2048 gets code 1.
        if(isComplete()){
            return new DSAKeyGenerationParameters(rnd, new DSAParameters(prime.getValue(), subgroupOrder.getValue(), generator.getValue()));
        }else{
           return generationParameters(size, rnd);          
        }
    }
}
