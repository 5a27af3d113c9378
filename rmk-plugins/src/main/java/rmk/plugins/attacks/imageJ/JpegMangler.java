package rmk.plugins.attacks.imageJ;

import ij.IJ;
import ij.ImagePlus;
import ij.io.FileSaver;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.simpleframework.xml.Element;

import rmk.SPArguments.SpinnerInt;
import rmk.SPInterfaces.Attack;
import rmk.core.Debug;

/**
 * Converts an image into the JPEG image format.
 */
public class JpegMangler extends Attack {

    /* Plugin information */
    private static String name = "JPEG Compression";
    private static String bundleName = "Rihamark Default Attack Plugins (using ImageJ)";
    private static String description = "Converts an image to the JPEG image format, stores the result in a temporary file, "
                                        + "reads in the temporary file, saves the image in it's original image format into the "
                                        + "\"Attack Image Folder\" and deletes the temporary file.";
    /* The argument JPEG compression quality */
    @Element
    private SpinnerInt quality = new SpinnerInt(50, "JPEG Quality (0 - 100)", 0, 100, 1);

    /**
     * This is the constructor. It must exist as an empty default constructor
     * for serialization by XML.
     */
    public JpegMangler() {
        super(name, bundleName, description);
        Debug.debugPrint(Debug.LogLevel.DEBUG2, "Constructor in " + this.getClass().getCanonicalName());
        if (!deserialization) {
            // Quality is created by the field initializer, but it is registered as an argument
            // only for new instances.
            addSPArgument(quality);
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
            // A temporary file is used so the compressed version can be written and read back
            // before the original path is overwritten.
            temp = File.createTempFile("rmk_", null);

            // The image is reopened from the given path on every call; nothing is cached between
            // runs.
            ImagePlus imagePlus = IJ.openImage(image);
            FileSaver fileSaver = new FileSaver(imagePlus);
            // set the chosen quality 
            FileSaver.setJpegQuality(quality.getValue());
            // save as Jpeg
            fileSaver.saveAsJpeg(temp.getAbsolutePath());

            // read in the temporary file and override the original filename
            imagePlus = IJ.openImage(temp.getAbsolutePath());
            // IJ.save chooses the format from the extension of the original path, so the JPEG
            // artifacts are kept while the file keeps its format.
            IJ.save(imagePlus, image);
        } catch (IOException ex) {
            // A failure to create the temporary file skips the whole step and leaves the image
            // unchanged.
            Logger.getLogger(ImageJ.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // delete the temporary file, also when the attack failed
            if (temp != null) {
                temp.delete();
            }
        }
    }
}
