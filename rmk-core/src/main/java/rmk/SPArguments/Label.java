package rmk.SPArguments;

import org.simpleframework.xml.Element;

/**
 * A text shown to the user; it takes no input.
 */
public class Label extends SPArgument {

    @Element
    private String value;

    public Label(@Element(name = "value") String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
