/*
 * Wraps the pHash Marr/Hildreth image hash as a Rihamark algorithm with two decimal settings,
 * alpha and level. Outside deserialization the constructor creates and registers both spinners.
 * getHash and cmpImages push the current values to pHash before hashing. cmpHashes only restores
 * two stored byte arrays and asks pHash for their distance.
 */
package rmk.plugins.algorithms.pHash;

import java.io.File;

import org.pHash.MHImageHash;
import org.pHash.pHash;
import org.simpleframework.xml.Element;

import rmk.SPArguments.SpinnerDbl;
import rmk.SPInterfaces.Algorithm;
import rmk.core.Debug;
import rmk.core.Hash;
import rmk.core.MHHash;

/**
 * Implements the pHash {@link MHImageHash} class for use in Rihamark.
 */
public class MH extends Algorithm {

    private static String name = "Marr/Hildreth Operator Based Image Hash";
    private static String bundleName = "pHash";
    private static String description = "Fast inter testing: Supported";
    @Element private SpinnerDbl alpha;
    @Element private SpinnerDbl level;

    public MH() {
        super(name, bundleName, description, true);

        Debug.debugPrint(Debug.LogLevel.DEBUG2,
                "Constructor in " + this.getClass().getCanonicalName());

        // During deserialization the @Element fields come from the stored XML, so no defaults are
        // built here.
        if (!deserialization) { 
            alpha = new SpinnerDbl(
                    2.0,
                    "Wavelet scale factor",
                    0.0,
                    100.0,
                    0.1);
            addSPArgument(alpha);
            
            level = new SpinnerDbl(
                    1.0,
                    "Scale factor level",
                    0.0,
                    100.0,
                    0.1);
            addSPArgument(level);
        }
    }

    public Hash getHash(File file) {
        // The spinners hold doubles but pHash takes floats, so the values are narrowed. They are
        // pushed on each call because they pass through a static pHash method rather than this
        // instance.
        pHash.setMHImageHashArgs((float) alpha.getValue(), (float) level.getValue());
        byte[] hashValue = pHash.getMHImageHash(file).getHash();
        return new MHHash(hashValue);
    }

    public double cmpHashes(Hash hashA, Hash hashB) {
        MHImageHash phHashA = new MHImageHash();
        MHImageHash phHashB = new MHImageHash();
        // Both hashes must be MHHash values from this algorithm, or the cast throws
        // ClassCastException.
        phHashA.setHash(((MHHash) hashA).getHashValue());
        phHashB.setHash(((MHHash) hashB).getHashValue());
        return pHash.getMHImageHashDistance(phHashA, phHashB);
    }

    public double cmpImages(File fileA, File fileB) {
        pHash.setMHImageHashArgs((float) alpha.getValue(), (float) level.getValue());
        return pHash.getMHImageHashDistance(fileA.toString(), fileB.toString());
    }
}
