/*
 * Wraps the pHash block-mean-value image hash as a Rihamark algorithm with three integer settings.
 * getHash and cmpImages push the current spinner values to pHash before each computation.
 * cmpHashes only reloads stored bytes and needs no settings.
 */
package rmk.plugins.algorithms.pHash;

import java.io.File;

import org.pHash.BMBImageHash;
import org.pHash.pHash;
import org.simpleframework.xml.Element;

import rmk.SPArguments.SpinnerInt;
import rmk.SPInterfaces.Algorithm;
import rmk.core.BMBHash;
import rmk.core.Debug;
import rmk.core.Hash;

/**
 * Implements the pHash {@link BMBImageHash} class for use in 
 * Rihamark.
 */
public class Block extends Algorithm {
    
    private static String name = "Block Mean Value Based Image Hash";
    private static String bundleName = "pHash";
    private static String description = "Fast inter testing: Supported";

    @Element private SpinnerInt method;
    @Element private SpinnerInt presetSizeX;
    @Element private SpinnerInt blockSizeX;

    public Block() {
        super(name, bundleName, description, true);

        Debug.debugPrint(Debug.LogLevel.DEBUG2,
                "Constructor in " + this.getClass().getCanonicalName());

        // Skipped during deserialization, where the @Element fields are filled from the stored XML
        // instead of these defaults.
        if (!deserialization) {
            method = new SpinnerInt(
                1,
                "Method",
                0,
                2,
                1);
            addSPArgument(method);
            presetSizeX = new SpinnerInt(
                    256,
                    "Preset size X",
                    0,
                    9999,
                    1);
            addSPArgument(presetSizeX);
            blockSizeX = new SpinnerInt(
                    16,
                    "Block size X",
                    0,
                    9999,
                    1);
            addSPArgument(blockSizeX);
            
            
        }
    }

    public Hash getHash(File file) {
        // The settings go through a static pHash call rather than this instance, so they are set
        // again right before each hash, in case another Block with other values set them in
        // between.
        pHash.setBMBImageHashArgs(method.getValue(), presetSizeX.getValue(), blockSizeX.getValue());
        byte[] hashValue = pHash.getBMBImageHash(file).getHash();
        return new BMBHash(hashValue);
    }

    public double cmpHashes(Hash hashA, Hash hashB) {
        BMBImageHash phHashA = new BMBImageHash();
        BMBImageHash phHashB = new BMBImageHash();
        // The casts require hashes made by this algorithm; any other Hash subtype throws
        // ClassCastException. The bytes are loaded into fresh pHash wrappers, so no image is read.
        phHashA.setHash(((BMBHash) hashA).getHashValue());
        phHashB.setHash(((BMBHash) hashB).getHashValue());
        return pHash.getBMBImageHashDistance(phHashA, phHashB);
    }

    public double cmpImages(File fileA, File fileB) {
        // Same settings push as in getHash, since pHash hashes both files here from their path
        // strings.
        pHash.setBMBImageHashArgs(method.getValue(), presetSizeX.getValue(), blockSizeX.getValue());
        return pHash.getBMBImagesDistance(fileA.toString(), fileB.toString());
    }
}
