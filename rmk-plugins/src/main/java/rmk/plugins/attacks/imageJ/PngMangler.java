package rmk.plugins.attacks.imageJ;

import ij.IJ;
import ij.ImagePlus;
import ij.io.FileSaver;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import rmk.SPArguments.Label;
import rmk.SPInterfaces.Attack;
import rmk.core.Debug;

/**
 * Converts an image into the PNG image format.
 */
public class PngMangler extends Attack {

    /* Plugin information */
    private static String name = "PNG Compression";
    private static String bundleName = "Rihamark Default Attack Plugins (using ImageJ)";
    private static String description = "Converts an image to the PNG image format, stores the result in a temporary file, "
                                        + "reads in the temporary file, saves the image in it's original image format into the "
                                        + "\"Attack Image Folder\" and deletes the temporary file.";
    /* no argument; only info label */
    private String label = "This attack plugin has no options.";

    /**
     * This is the constructor. It must exist as an empty default constructor
     * for serialization by XML.
     */
    public PngMangler() {
        super(name, bundleName, description);
        Debug.debugPrint(Debug.LogLevel.DEBUG2, "Constructor in " + this.getClass().getCanonicalName());

        /*
         * If deserialization is false, this constructor is executed.
         * It is an ordinary constructor.
         */
        if (!deserialization) {
            // The label only informs the user and is not annotated for XML.
            addSPArgument(new Label(label));
        }
    }

    /**
     * Creates a new temporary image file. This is necessary so the
     * original file can be overwritten.
     * @param image The path to the image.
     */
    @Override
    public void runAttack(String image) {
        Debug.debugPrint("Running attack: " + getName());
        File temp = null;
        try {
            // create temporary image
            // The temporary file lets the PNG version be round-tripped before the original path is
            // replaced.
            temp = File.createTempFile("rmk_", null);

            ImagePlus imagePlus = IJ.openImage(image);
            FileSaver fileSaver = new FileSaver(imagePlus);
            // save as Png
            fileSaver.saveAsPng(temp.getAbsolutePath());

            // read in the temporary file and override the original filename
            imagePlus = IJ.openImage(temp.getAbsolutePath());
            // The image is saved back to the original path in the format given by that path's
            // extension.
            IJ.save(imagePlus, image);
        } catch (IOException ex) {
            // If creating the temporary file fails, the original image is left untouched.
            Logger.getLogger(ImageJ.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // delete the temporary file, also when the attack failed
            if (temp != null) {
                temp.delete();
            }
        }
    }
}
