package rmk.plugins.attacks.imageJ;

import java.io.File;

import org.simpleframework.xml.Element;

import rmk.SPArguments.SpinnerDbl;
import rmk.SPInterfaces.Attack;
import rmk.core.Debug;

/**
 * Blurs an image by sigma value.
 */
public class GaussianBlur extends Attack {

    private static String name = "Gaussian Blur";
    private static String bundleName = "Rihamark Default Attack Plugins (using ImageJ)";
    private static String description = "Self explanatory.";
    /* The argument */
    @Element
    private SpinnerDbl sigma;
    /**
     * This holds the ImageJ wrapper from the last runAttack call.
     */
    private ImageJ attack;

    /**
     * This is the constructor. It must exist as an empty default constructor
     * for serialization by XML.
     */
    public GaussianBlur() {
        // When deserializing, sigma comes from XML, so it is not created here.
        super(name, bundleName, description);
        Debug.debugPrint(Debug.LogLevel.DEBUG2, "Constructor in " + this.getClass().getCanonicalName());

        /*
         * If deserialization is false, this constructor is executed.
         * It is an ordinary constructor.
         */
        if (!deserialization) {
            // the smoothing factor
            sigma = new SpinnerDbl(2.00, "Sigma", 1.00, 100.00, 0.1);
            // The spinner defaults to 2.0 and allows values from 1.0 to 100.0 in steps of 0.1.
            addSPArgument(sigma);
        }
    }

    /**
     * Blurs the image by sigma value. Uses ImageJ attack.
     * Arguments are created for ImageJ.
     * @param file The path to the image.
     */
    @Override
    public void runAttack(String file) {
        // The sigma value is passed to ImageJ as a macro style "key=value" argument string.
        Debug.debugPrint(Debug.LogLevel.DEBUG1, "Running attack: " + getName());
        // create args template
        String args = "sigma=" + sigma.getValue();
        // create and run attack
        attack = new ImageJ(new File(file), "Gaussian Blur...", args);
        // The blurred image replaces the original file.
        attack.run();
    }
}
