package apdu;

/**
 * A key accepted by a key agreement.
 */
public interface KeyParameters extends DsaParameterizedKey {
}
