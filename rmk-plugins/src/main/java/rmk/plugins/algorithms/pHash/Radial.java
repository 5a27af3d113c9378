/*
 * Wraps the pHash radial variance image hash as a Rihamark algorithm with settings sigma, gamma
 * and the number of angles. pHash scores radial hashes as a similarity, so both comparison methods
 * return 1 minus that score, giving the distance that other algorithms and the analyzers work
 * with. getHash and cmpImages push the spinner values to pHash before each computation. cmpHashes
 * works only on stored bytes.
 */
package rmk.plugins.algorithms.pHash;

import java.io.File;

import org.pHash.RadialImageHash;
import org.pHash.pHash;
import org.simpleframework.xml.Element;

import rmk.SPArguments.SpinnerDbl;
import rmk.SPArguments.SpinnerInt;
import rmk.SPInterfaces.Algorithm;
import rmk.core.Debug;
import rmk.core.Hash;
import rmk.core.RadialHash;

/**
 * Implements the pHash {@link RadialImageHash} class for use in 
 * Rihamark.
 */
public class Radial extends Algorithm {
    
    private static String name = "Radial Variance Based Image Hash";
    private static String bundleName = "pHash";
    private static String description = "Fast inter testing: Supported\n\n"
            + "Note: The score returned by this algortihm measures the similarity. "
            + "So a value near to 0 means that the images are supposed to be different, "
            + "whereas a value near to 1 means that the images are likely to be the same."
            + "Most other implemented algorithms measure the distance or differnece between"
            + "two images. To enable the comparison the score of this algorithm is adapted"
            + "(distance score = 1 - similarity score).";

    @Element private SpinnerDbl sigma;
    @Element private SpinnerDbl gamma;
    @Element private SpinnerInt angles;

    public Radial() {
        super(name, bundleName, description, true);

        Debug.debugPrint(Debug.LogLevel.DEBUG2,
                "Constructor in " + this.getClass().getCanonicalName());

        // Defaults are built and registered only for a fresh object. During deserialization the
        // @Element fields come from the stored XML.
        if (!deserialization) {
            sigma = new SpinnerDbl(
                1.0, 
                "Sigma (radius) of the gaussian filter",
                0.0,
                100.0,
                0.1);
            addSPArgument(sigma);
            
            gamma = new SpinnerDbl(
                1.0,
                "Gamma correction",
                0.0,
                100.0,
                0.1);
            addSPArgument(gamma);
            
            angles = new SpinnerInt(
                180, 
                "Number of angles to consider",
                0,
                360,
                1);
            addSPArgument(angles);
        }
    }

    public Hash getHash(File file) {
        // Pushed on every call because the settings go through a static pHash method rather than
        // this instance.
        pHash.setRadialImageHashArgs(sigma.getValue(), gamma.getValue(), angles.getValue());
        byte[] hashValue = pHash.getRadialImageHash(file).getHash();
        return new RadialHash(hashValue);
    }

    public double cmpHashes(Hash hashA, Hash hashB) {
        RadialImageHash phHashA = new RadialImageHash();
        RadialImageHash phHashB = new RadialImageHash();
        phHashA.setHash(((RadialHash) hashA).getHashValue());
        phHashB.setHash(((RadialHash) hashB).getHashValue());
        // Inverts the similarity: a pHash score of 0.9 for near-identical images becomes a
        // distance of 0.1, and 0.2 for different images becomes 0.8. The casts require RadialHash
        // values made by this algorithm.
        return 1.0 - pHash.getRadialImageHashDistance(phHashA, phHashB);
    }

    public double cmpImages(File fileA, File fileB) {
        pHash.setRadialImageHashArgs(sigma.getValue(), gamma.getValue(), angles.getValue());
        // Inverted the same way as cmpHashes, so both comparison paths report on one distance
        // scale.
        return 1.0 - pHash.getRadialImagesDistance(fileA.toString(), fileB.toString());
    }
}
