/*
 * Keeps elliptic curve domain parameters in BigNum fields: a, b, base point, order, cofactor, and
 * either a prime or binary-field reduction terms. These are filled from Bouncy Castle
 * ECKeyParameters, from a named SEC curve picked by type code and field size, or piece by piece
 * through byte-range setters. buildDomainParameters turns them back into ECDomainParameters.
 * createKeyGenParams uses them when hasDomainParameters holds and otherwise uses the named curve.
 * clear resets every field and the initialized flag that setCofactor raises.
 */
package apdu;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.asn1.sec.SECNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.KeyGenerationParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECKeyParameters;
import org.bouncycastle.math.ec.ECCurve;

public abstract class EcKey extends KeyParamBase implements EcKeyOps {
    public boolean initialized; // set once a cofactor has been assigned
    /**
     * Reduction terms of the binary-field polynomial handed to ECCurve.F2m; they stay zero for
     * prime-field keys, and setReductionDegree stores only k1 with the other two zero.
     */
    public short cofactor, reductionK1, reductionK2, reductionK3;
    public BigNum coefA = new BigNum(), coefB = new BigNum(), basePoint = new BigNum(),
            order = new BigNum(), prime = new BigNum();

    public EcKey(ECKeyParameters param) {
        boolean privateKey = param.isPrivate();
        ECCurve curve = param.getParameters().getCurve();
        // Any curve that is not F2m is treated as a prime field when the type code is chosen.
        boolean isF2m = curve instanceof ECCurve.F2m;
        // 10/12: private binary/prime field key, 9/11: public binary/prime field key
        this.curveType = privateKey?
                (isF2m? (byte) 10: (byte) 12):
                (isF2m? (byte) 9: (byte) 11);
        this.fieldSize  = (short) curve.getFieldSize();
        loadDomainParameters(param.getParameters());
    }

    public final void loadDomainParameters(ECDomainParameters param){
        this.coefA.set(param.getCurve().getA().toBigInteger());
        this.coefB.set(param.getCurve().getB().toBigInteger());
        // The base point is kept in uncompressed encoding so that buildDomainParameters can turn
        // it back into a point with decodePoint.
        this.basePoint.setBytes(param.getG().getEncoded(false));
        this.order.set(param.getN());
        // The BigInteger cofactor is narrowed to a short here, and setCofactor also marks the key
        // as initialized.
        this.setCofactor(param.getH().shortValue());
        ECCurve curve = param.getCurve();
        // A prime field stores p and leaves the reduction terms untouched; any other curve is cast
        // to F2m and stores its k1, k2 and k3, while prime stays as it was.
        if (curve instanceof ECCurve.Fp) {
            ECCurve.Fp fpCurve = (ECCurve.Fp) curve;
            this.prime.set(fpCurve.getQ());
        } else {
            ECCurve.F2m f2Curve = (ECCurve.F2m) curve;
            setReduction((short) f2Curve.getK1(), (short) f2Curve.getK2(), (short) f2Curve.getK3());
        }
    }

    public EcKey(byte keyType, short keySize) {
        this.fieldSize = keySize;
        this.curveType = keyType;
        // The key type must match the field size family, e.g. type 11 with size 256 loads
        // secp256r1.
        ECDomainParameters domainParameters = getStandardCurve(keyType, keySize);
        loadDomainParameters(domainParameters);
    }

    // key type 5 selects a public prime-field curve, any other type a public binary-field curve
    public static KeyGenerationParameters createStandardKeyGenParams(byte keyType, short keySize,
            SecureRandom random) {
        // For example keyType 5 with keySize 192 becomes type 11 and so secp192r1, while keyType 6
        // with keySize 163 becomes type 9 and so sect163r1.
        int curveType = keyType == 5 ? 11 : 9;
        return new ECKeyGenerationParameters(getStandardCurve((byte) curveType, keySize), random);
    }

    @Override
    public KeyGenerationParameters createKeyGenParams(SecureRandom random) {
        // Domain parameters set on this key take precedence; otherwise the named curve for
        // curveType and fieldSize is used, which needs the same type and size pairing as
        // getStandardCurve.
        if (hasDomainParameters()) {
            return new ECKeyGenerationParameters(buildDomainParameters(), random);
        } else {
            ECDomainParameters domainParameters = getStandardCurve(this.curveType, this.fieldSize);
            return new ECKeyGenerationParameters(domainParameters, random);
        }
    }

    public ECDomainParameters buildDomainParameters() {
        if (!hasDomainParameters()) { KeyException.throwBCException((short) 2); }

        ECCurve curve;

        // A set prime picks the prime field, whose curve is built without order and cofactor
        // because ECDomainParameters receives them; otherwise fieldSize is the binary field
        // degree, used with the stored reduction terms.
        if (prime.isSet()) {
            curve = new ECCurve.Fp(prime.toBigInteger(), coefA.toBigInteger(), coefB.toBigInteger(), null, null);
        } else {
            curve = new ECCurve.F2m(fieldSize, reductionK1, reductionK2, reductionK3,
                    coefA.toBigInteger(), coefB.toBigInteger(), order.toBigInteger(), BigInteger.valueOf(cofactor));
        }

        // The stored base point bytes are decoded as a point on the curve just built, and the seed
        // is left null.
        return new ECDomainParameters(
                curve, curve.decodePoint(basePoint.getBytes((byte) 1)), order.toBigInteger(), BigInteger.valueOf(cofactor), null);
    }

    public static ECDomainParameters getStandardCurve(byte type, short fieldSize) {
        String friendlyFieldSizeSt; //as input for the bouncy castle helper getByName
        // Prime sizes 112, 128, 160, 192 and 256 need type 11 or 12 and map to secpNNNr1; binary
        // sizes 113, 131, 163 and 193 need type 9 or 10 and map to sectNNNr1, e.g. 163 with type
        // 10 gives sect163r1.
        switch(fieldSize) {
            case 128:
            case 160:
            case 256:
            case 192:
            case 112:
                if ((type != 12) && (type != 11))
                    KeyException.throwBCException((short) 1);
                friendlyFieldSizeSt = "secp" + fieldSize + "r1"; //EX: secp256r1
                break;
            case 131:
            case 193:
            case 113:
            case 163:
                if ((type != 10) && (type != 9))
                    KeyException.throwBCException((short) 1);
                friendlyFieldSizeSt = "sect" + fieldSize + "r1";//EX: sect163r1
                break;
            default:
                friendlyFieldSizeSt = "";
                KeyException.throwBCException((short) 1);
        }
        //Load the parameters of the named curve, to give them back
        X9ECParameters standardCurve = SECNamedCurves.getByName(friendlyFieldSizeSt);
        // A named curve without a cofactor gets one, and its seed is passed through.
        return new ECDomainParameters(standardCurve.getCurve(), standardCurve.getG(), standardCurve.getN(),
                standardCurve.getH() != null? standardCurve.getH(): BigInteger.ONE, standardCurve.getSeed());

    }

    @Override
    public short readBasePoint(byte[] buf, short offset) throws KeyException {
        return basePoint.readFrom(buf, offset);
    }

    @Override
    public void setReduction(short k1, short k2, short k3) throws KeyException {
        this.reductionK1 = k1;
        this.reductionK2 = k2;
        this.reductionK3 = k3;
    }

    @Override
    public void setOrder(byte[] buf, short offset, short length) throws KeyException {
        this.order.setRange(buf, offset, length);
    }

    @Override
    public void setCoefA(byte[] coefBuf, short offset, short length) throws KeyException {
        this.coefA.setRange(coefBuf, offset, length);
    }

    @Override
    public short readCoefA(byte[] buf, short offset) throws KeyException {
        return coefA.readFrom(buf, offset);
    }

    @Override
    public void setBasePoint(byte[] buf, short offset, short length) throws KeyException {
        this.basePoint.setRange(buf, offset, length);
    }

    @Override
    public void clear() {
        coefA.reset();
        coefB.reset();
        basePoint.reset();
        order.reset();
        prime.reset();
        cofactor = reductionK1 = reductionK2 = reductionK3 = 0;
        initialized = false;
    }

    @Override
    public short readOrder(byte[] buf, short offset) throws KeyException {
        return order.readFrom(buf, offset);
    }

    @Override
    public short readPrime(byte[] buf, short offset) throws KeyException {
        return prime.readFrom(buf, offset);
    }

    @Override
    public void setReductionDegree(short k1) throws KeyException {
        setReduction(k1, (short) 0, (short) 0);
    }

    @Override
    public short readCoefB(byte[] buf, short offset) throws KeyException {
        return coefB.readFrom(buf, offset);
    }
    @Override
    public void setCofactor(short cofactor) {
        this.cofactor = cofactor;
        initialized = true;
    }

    @Override
    public void setCoefB(byte[] buf, short offset, short length) throws KeyException {
        coefB.setRange(buf, offset, length);
    }

    @Override
    public void setPrime(byte[] buf, short offset, short length) throws KeyException {
        this.prime.setRange(buf, offset, length);
    }

    /**
     * Requires a, b, the base point, the order and an assigned cofactor, plus either a prime or a
     * nonzero first reduction term.
     */
    public boolean hasDomainParameters() {
        return this.coefA.isSet() && this.coefB.isSet() && this.basePoint.isSet() &&
                this.order.isSet() && this.initialized &&
                (this.prime.isSet() || this.reductionK1 != 0);
    }

    @Override
    public short getCofactor() throws KeyException {
        if (!initialized) KeyException.throwBCException((short) 2);
        return cofactor;
    }

}
