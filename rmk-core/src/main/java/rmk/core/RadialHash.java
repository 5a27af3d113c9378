package rmk.core;

public class RadialHash extends Hash {

    /**
     * Holds a radial variance hash value.
     */
    private byte[] hashValue;

    public RadialHash(byte[] hashValue) {
        this.hashValue = hashValue;
    }

    public byte[] getHashValue() {
        return hashValue;
    }
}
