/*
 * Holds a decimal argument for Simple XML with its label, range and step size. The label is an
 * attribute, the four numbers are elements, and the annotated constructor rebuilds the object when
 * it is read. Only value can change after construction.
 */
package rmk.SPArguments;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * A decimal number between minimum and maximum, shown as a spinner with its label.
 */
public class SpinnerDbl extends SPArgument {

    @Element
    private double value;

    @Attribute
    private String label;

    @Element
    private double minimum;

    @Element
    private double maximum;

    @Element
    private double stepSize;

    public SpinnerDbl(@Element(name = "value") double value,
                      @Attribute(name = "label") String label,
                      @Element(name = "minimum") double minimum,
                      @Element(name = "maximum") double maximum,
                      @Element(name = "stepSize") double stepSize) {
        this.value = value;
        this.label = label;
        this.minimum = minimum;
        this.maximum = maximum;
        this.stepSize = stepSize;
    }

    public double getValue() {
        return value;
    }

    /**
     * Stores the value as given; nothing keeps it between minimum and maximum or on a step of
     * stepSize.
     */
    public void setValue(double value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public double getMinimum() {
        return minimum;
    }

    public double getMaximum() {
        return maximum;
    }

    public double getStepSize() {
        return stepSize;
    }
}
