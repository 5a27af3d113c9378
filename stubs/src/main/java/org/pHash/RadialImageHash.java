/*
 * Stand-in for the pHash library's Java binding: a radial variance image hash.
 */
package org.pHash;

public class RadialImageHash {

    private byte[] hash;

    public byte[] getHash() {
        return hash;
    }

    public void setHash(byte[] hash) {
        this.hash = hash;
    }
}
