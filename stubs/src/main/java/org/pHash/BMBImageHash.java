/*
 * Stand-in for the pHash library's Java binding: a block mean value image hash.
 */
package org.pHash;

public class BMBImageHash {

    private byte[] hash;

    public byte[] getHash() {
        return hash;
    }

    public void setHash(byte[] hash) {
        this.hash = hash;
    }
}
