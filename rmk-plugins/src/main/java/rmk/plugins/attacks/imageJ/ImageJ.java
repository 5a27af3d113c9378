package rmk.plugins.attacks.imageJ;

import ij.IJ;
import ij.ImagePlus;

import java.io.File;

import rmk.core.Debug;

/**
 * Allows to apply arbitrary image processing filters of the JAR edition of 
 * ImageJ to a given image.
 * Used by all attack plugins for ImageJ.
 */
class ImageJ {

    /* The ImageJ attack */
    private File image = null;
    /**
     * An empty argument string means the command runs with no parameters.
     */
    private String cmd = "";
    private String args = "";

    /**
     * Constructor.
     * 
     * @param image the image to apply the filter
     * @param cmd the command of image processing filter
     * @param args the arguments passed by rmk's arguments (xml)
     */
    public ImageJ(File image, String cmd, String args) {
        // The file passed here is both the input and the output, so the original image is
        // replaced.
        this.image = image;
        this.cmd = cmd;
        this.args = args;
    }

    /**
     * Bootstrap ImageJ and apply an arbitrary image processing filter to
     * the given image.
     */
    public void run() {

        // display the command
        Debug.debugPrint(Debug.LogLevel.DEBUG2, "ImageJ command: " + cmd);
        // Both the command and its arguments are logged before any file is touched.
        Debug.debugPrint(Debug.LogLevel.DEBUG2, "ImageJ command args: " + args);

        // create an image plus
        ImagePlus imagePlus = IJ.openImage(image.toString());
        // let ImageJ run the command with arguments; no safety measures
        IJ.run(imagePlus, cmd, args);
        // overwrite the attacked image
        IJ.save(imagePlus, image.toString());
    }
}
