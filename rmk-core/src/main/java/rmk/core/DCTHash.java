/*
 * Holds one long value as a Hash, which can be read and replaced through its getter and setter.
 */
package rmk.core;

public class DCTHash extends Hash {

    private long hashValue;

    public DCTHash(long hashValue) {
        this.hashValue = hashValue;
    }

    public long getHashValue() {
        return hashValue;
    }

    public void setHashValue(long hashValue) {
        this.hashValue = hashValue;
    }
}
