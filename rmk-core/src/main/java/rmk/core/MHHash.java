/*
 * Wraps the byte array of a Marr-Hildreth hash as a Hash subtype.
 */
package rmk.core;

public class MHHash extends Hash {

    /**
     * Holds a Marr-Hildreth hash value.
     */
    private byte[] hashValue;

    public MHHash(byte[] hashValue) {
        this.hashValue = hashValue;
    }

    public byte[] getHashValue() {
        return hashValue;
    }
}
