package rmk.plugins.attacks.imageJ;

import ij.IJ;
import ij.ImagePlus;

import java.io.File;

import org.simpleframework.xml.Element;

import rmk.SPArguments.ComboBox;
import rmk.SPArguments.SpinnerInt;
import rmk.SPInterfaces.Attack;
import rmk.core.Debug;

/**
 * Resize the image in width/height.
 */
public class Resize extends Attack {

    /* Plugin information */
    private static String name = "Resize";
    private static String bundleName = "Rihamark Default Attack Plugins (using ImageJ)";
    private static String description = "Self explanatory.";
    /* The argument */
    @Element
    private SpinnerInt width;
    @Element
    private SpinnerInt height;
    @Element
    private ComboBox interpolation;
    @Element
    private ComboBox adjust;
    private ImageJ attack;

    /**
     * This is the constructor. It must exist as an empty default constructor
     * for serialization by XML.
     */
    public Resize() {
        // When deserializing, all four arguments are restored from XML instead of being built
        // here.
        super(name, bundleName, description);
        Debug.debugPrint(Debug.LogLevel.DEBUG2, "Constructor in " + this.getClass().getCanonicalName());

        /*
         * If deserialization is false, this constructor is executed.
         * It is an ordinary constructor.
         */
        if (!deserialization) {
            // width
            width = new SpinnerInt(800, "Width (pixels)", 0, 10000, 1);
            addSPArgument(width);
            // height
            height = new SpinnerInt(600, "Height (pixels)", 0, 10000, 1);
            addSPArgument(height);
            // interpolation method
            interpolation = new ComboBox("None", "Interpolation", new String[]{"None", "Bilinear", "Bicubic"});
            addSPArgument(interpolation);
            // adjust width or height proportionally to other value
            adjust = new ComboBox("None", "Adjust Proporionally", new String[]{"None", "Width", "Height"});
            // "Width" derives the width from the requested height, and "Height" derives the height
            // from the requested width.
            addSPArgument(adjust);
        }
    }

    /**
     * Resizes the image in width/height. Uses ImageJs attack.
     * Arguments are created for ImageJ.
     * @param file The path to the image.
     */
    @Override
    public void runAttack(String file) {
        Debug.debugPrint(Debug.LogLevel.DEBUG1, "Running attack: " + getName());
        // The spinner values are copied so that proportional adjustment does not change the stored
        // arguments.
        int argWidth = width.getValue();
        int argHeight = height.getValue();
        // if width/height has to be proportionally adjusted to other value
        if (adjust.getValue().equals("Width")) {
            // get original dimensions
            ImagePlus imagePlus = IJ.openImage(file);
            // The scale is taken from the height. For example, an original of 1000x500 with a
            // requested height of 250 gives factor 2 and a width of 500.
            double factor = (double) imagePlus.getHeight() / (double) argHeight;
            argWidth = (int) (imagePlus.getWidth() / factor);
        } else if (adjust.getValue().equals("Height")) {
            // get original dimensions
            ImagePlus imagePlus = IJ.openImage(file);
            double factor = (double) imagePlus.getWidth() / (double) argWidth;
            // The scale is taken from the width. For example, an original of 1000x500 with a
            // requested width of 500 gives factor 2 and a height of 250.
            argHeight = (int) (imagePlus.getHeight() / factor);
        }
        // create args template
        String args = String.format("width=%d height=%d interpolation=%s",
                argWidth, argHeight, interpolation.getValue());
        // create and run attack
        attack = new ImageJ(new File(file), "Size...", args);
        attack.run();
    }
}
