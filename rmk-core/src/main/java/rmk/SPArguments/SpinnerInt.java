/*
 * Holds a whole-number argument for Simple XML: label as an attribute; value, minimum, maximum and
 * step size as elements. All of them pass through the annotated constructor on reading, and only
 * value has a setter.
 */
package rmk.SPArguments;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * A whole number between minimum and maximum, shown as a spinner with its label.
 */
public class SpinnerInt extends SPArgument {

    @Element
    private int value;

    @Attribute
    private String label;

    @Element
    private int minimum;

    @Element
    private int maximum;

    @Element
    private int stepSize;

    public SpinnerInt(@Element(name = "value") int value,
                      @Attribute(name = "label") String label,
                      @Element(name = "minimum") int minimum,
                      @Element(name = "maximum") int maximum,
                      @Element(name = "stepSize") int stepSize) {
        this.value = value;
        this.label = label;
        this.minimum = minimum;
        this.maximum = maximum;
        this.stepSize = stepSize;
    }

    public int getValue() {
        return value;
    }

    /**
     * Stored unchecked, so the value may lie outside minimum and maximum.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public int getMinimum() {
        return minimum;
    }

    public int getMaximum() {
        return maximum;
    }

    public int getStepSize() {
        return stepSize;
    }
}
