/*
 * Stand-in for the pHash library's Java binding: a 64-bit DCT image hash.
 */
package org.pHash;

public class DCTImageHash {

    private long hash;

    public long getHash() {
        return hash;
    }

    public void setHash(long hash) {
        this.hash = hash;
    }
}
