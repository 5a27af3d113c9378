/*
 * Holds one boolean argument with its label for Simple XML: the value is stored as an element and
 * the label as an attribute, and deserialization builds it through the annotated constructor.
 */
package rmk.SPArguments;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * A boolean argument, shown as a check box with its label.
 */
public class CheckBox extends SPArgument {

    @Element
    private boolean value;

    @Attribute
    private String label;

    public CheckBox(@Element(name = "value") boolean value,
                    @Attribute(name = "label") String label) {
        this.value = value;
        this.label = label;
    }

    public boolean getValue() {
        return value;
    }

    /**
     * The only mutator; the label keeps its constructed text.
     */
    public void setValue(boolean value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }
}
