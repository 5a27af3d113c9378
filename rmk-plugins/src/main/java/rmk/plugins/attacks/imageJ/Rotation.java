package rmk.plugins.attacks.imageJ;

import java.io.File;

import org.simpleframework.xml.Element;

import rmk.SPArguments.CheckBox;
import rmk.SPArguments.ComboBox;
import rmk.SPArguments.SpinnerInt;
import rmk.SPInterfaces.Attack;
import rmk.core.Debug;

/**
 * Rotates the image by angle.
 */
public class Rotation extends Attack {

    /* Plugin information */
    private static String name = "Rotation";
    private static String bundleName = "Rihamark Default Attack Plugins (using ImageJ)";
    private static String description = "Self explanatory.";
    /* Stuff for rotation */
    @Element
    private SpinnerInt angle;
    @Element
    private ComboBox interpolation;
    @Element
    private CheckBox enlarge;
    private ImageJ attack;

    /**
     * This is the constructor. It must exist as an empty default constructor
     * for serialization by XML.
     */
    public Rotation() {
        // When deserializing, the angle, interpolation and enlarge fields come from XML.
        super(name, bundleName, description);
        Debug.debugPrint(Debug.LogLevel.DEBUG2, "Constructor in " + this.getClass().getCanonicalName());

        /*
         * If deserialization is false, this constructor is executed.
         * It is an ordinary constructor.
         */
        if (!deserialization) {
            // this is the angle in degrees
            angle = new SpinnerInt(45, "Degrees", 0, 360, 1);
            // The spinner covers 0 to 360 degrees in whole steps.
            addSPArgument(angle);
            // for smoothing the image
            interpolation = new ComboBox("None", "Interpolation", new String[]{"None", "Bilinear", "Bicubic"});
            addSPArgument(interpolation);
            // if boundary is to resize
            enlarge = new CheckBox(true, "Enlarge Image to Fit Result");
            addSPArgument(enlarge);
        }
    }

    /**
     * Rotates the image by angle. Uses ImageJ attack.
     * Arguments are created for ImageJ.
     * @param file The path to the image.
     */
    @Override
    public void runAttack(String file) {
        Debug.debugPrint(Debug.LogLevel.DEBUG1, "Running attack: " + getName());
        // With enlarge unchecked, the argument string ends with a trailing space that carries no
        // option.
        String argEnlarge = "";
        if (enlarge.getValue()) {
            argEnlarge = "enlarge";
        }
        // create args template
        String args = String.format("angle=%d interpolation=%s %s",
                angle.getValue(), interpolation.getValue(), argEnlarge);
        // create and run attack
        attack = new ImageJ(new File(file), "Rotate... ", args);
        // The rotated image is written back over the input file.
        attack.run();
    }

    /**
     * The getters and setters expose the arguments, for example to XML serialization.
     */
    public SpinnerInt getAngle() {
        return angle;
    }

    public void setAngle(SpinnerInt angle) {
        this.angle = angle;
    }

    public ComboBox getInterpolation() {
        return interpolation;
    }

    public void setInterpolation(ComboBox interpolation) {
        this.interpolation = interpolation;
    }

    public CheckBox getEnlarge() {
        return enlarge;
    }

    public void setEnlarge(CheckBox enlarge) {
        this.enlarge = enlarge;
    }
}
