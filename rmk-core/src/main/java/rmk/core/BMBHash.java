package rmk.core;

public class BMBHash extends Hash {

    /**
     * Holds a block mean value hash value.
     */
    private byte[] hashValue;

    public BMBHash(byte[] hashValue) {
        this.hashValue = hashValue;
    }

    public byte[] getHashValue() {
        return hashValue;
    }
}
