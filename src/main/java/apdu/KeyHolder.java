package apdu;

/**
 * A key as signers and agreements see it: whether all its parts are set, and its size in bits.
 */
public interface KeyHolder {

    boolean isComplete();

    short getSize();
}
