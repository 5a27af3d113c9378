package rmk.plugins.attacks.imageJ;

import java.io.File;

import org.simpleframework.xml.Element;

import rmk.SPArguments.ComboBox;
import rmk.SPInterfaces.Attack;
import rmk.core.Debug;

/**
 * Flips an image horizontally or vertically.
 */
public class Flipper extends Attack {

    private static String name = "Flipper";
    private static String bundleName = "Rihamark Default Attack Plugins (using ImageJ)";
    private static String description = "Flips an image horizontally or vertically";
    /* The argument */
    @Element
    private ComboBox axis;
    /**
     * This holds the ImageJ wrapper built by the most recent runAttack call.
     */
    private ImageJ attack;

    /**
     * This is the constructor. It must exist as an empty default constructor
     * for serialization by XML.
     */
    public Flipper() {
        // Deserialization fills the axis field from XML, so the argument is only created for new
        // instances.
        super(name, bundleName, description);
        Debug.debugPrint(Debug.LogLevel.DEBUG2, "Constructor in " + this.getClass().getCanonicalName());

        /*
         * If deserialization is false, this constructor is executed.
         * It is an ordinary constructor.
         */
        if (!deserialization) {
            // axis of flipping
            axis = new ComboBox("Horizontally", "Axis", new String[]{"Horizontally", "Vertically"});
            // Registering the argument exposes it in the plugin's options.
            addSPArgument(axis);
        }
    }

    /**
     * Flips the image. Uses ImageJ attack.
     *
     * @param file The path to the image.
     */
    @Override
    public void runAttack(String file) {
        Debug.debugPrint(Debug.LogLevel.DEBUG1, "Running attack: " + getName());
        // get command
        String cmd = "Flip Horizontally";
        // Any value other than "Vertically" falls back to a horizontal flip.
        if (axis.getValue().equals("Vertically")) {
            cmd = "Flip Vertically";
        }
        // create and run attack
        attack = new ImageJ(new File(file), cmd, "");
        // The file is overwritten in place with the flipped result.
        attack.run();
    }
}
