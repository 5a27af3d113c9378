/*
 * Holds a single-choice argument for Simple XML: the chosen value and the items are elements and
 * the label is an attribute. All three are passed through the annotated constructor when read
 * back.
 */
package rmk.SPArguments;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementArray;

/**
 * A choice of one of the given items, shown as a combo box with its label.
 */
public class ComboBox extends SPArgument {

    @Element
    private String value;

    @Attribute
    private String label;

    @ElementArray
    private String[] items;

    public ComboBox(@Element(name = "value") String value,
                    @Attribute(name = "label") String label,
                    @ElementArray(name = "items") String[] items) {
        this.value = value;
        this.label = label;
        this.items = items;
    }

    public String getValue() {
        return value;
    }

    /**
     * Accepts any string; it is not checked against items.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Returns the array itself, so writes by the caller change this argument's items.
     */
    public String[] getItems() {
        return items;
    }
}
