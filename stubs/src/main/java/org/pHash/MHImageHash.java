/*
 * Stand-in for the pHash library's Java binding: a Marr-Hildreth image hash.
 */
package org.pHash;

public class MHImageHash {

    private byte[] hash;

    public byte[] getHash() {
        return hash;
    }

    public void setHash(byte[] hash) {
        this.hash = hash;
    }
}
