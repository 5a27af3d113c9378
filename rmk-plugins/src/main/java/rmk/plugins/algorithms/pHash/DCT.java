/*
 * Wraps the pHash DCT image hash, which takes no settings, as a Rihamark algorithm whose hash is a
 * single long. getHash stores that long in a DCTHash, cmpHashes loads two stored longs into pHash
 * wrappers to get their distance, and cmpImages lets pHash hash both files by path.
 */
package rmk.plugins.algorithms.pHash;

import java.io.File;

import org.pHash.DCTImageHash;
import org.pHash.pHash;
import org.simpleframework.xml.Element;

import rmk.SPArguments.Label;
import rmk.SPInterfaces.Algorithm;
import rmk.core.DCTHash;
import rmk.core.Debug;
import rmk.core.Hash;

/**
 * Implements the pHash {@link DCTImageHash} class for use in Rihamark.
 */
public class DCT extends Algorithm {

    private static String name = "DCT Based Image Hash";
    private static String bundleName = "pHash";
    private static String description = "Fast inter testing: Supported";
    /**
     * Serialized with the algorithm and shown as a Label argument only when the object is built
     * fresh rather than deserialized.
     */
    @Element private String label = "No options for algorithm DCT available.";

    public DCT() {
        super(name, bundleName, description, true);

        Debug.debugPrint(Debug.LogLevel.DEBUG2,
                "Constructor in " + this.getClass().getCanonicalName());

        if (!deserialization) {            
            addSPArgument(new Label(label));
        }
    }

    public Hash getHash(File file) {
        long hashValue = pHash.getDCTImageHash(file).getHash();
        return new DCTHash(hashValue);
    }

    public double cmpHashes(Hash hashA, Hash hashB) {
        DCTImageHash phHashA = new DCTImageHash();
        DCTImageHash phHashB = new DCTImageHash();
        // Passing a hash from another algorithm makes these casts throw ClassCastException.
        phHashA.setHash(((DCTHash) hashA).getHashValue());
        phHashB.setHash(((DCTHash) hashB).getHashValue());
        return pHash.getDCTImageHashDistance(phHashA, phHashB);
    }

    public double cmpImages(File fileA, File fileB) {
        return pHash.getDCTImageHashDistance(fileA.toString(), fileB.toString());
    }
}
