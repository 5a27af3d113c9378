package rmk.core;

import java.io.File;

/**
 * This class represents the data of a test image and the corresponding result
 * image. This data includes the file paths and the hash values.
 * Package private
 */
class ImageEntity {

    /** Path to the original image */
    protected File pathOriginalImg;
    /** Hash of the original image */
    protected Hash hashOriginalImg;
    /** Path to the attacked image */
    protected File pathAttackedImg;
    /** Hash of the attacked image */
    protected Hash hashAttackedImg;


    /** Constructor. */
    public ImageEntity(File pathOriginalImg, File pathAttackedImg) {
        // Hashes stay null until the Filer stores them.
        this.pathOriginalImg = pathOriginalImg;
        this.pathAttackedImg = pathAttackedImg;
    }

}
