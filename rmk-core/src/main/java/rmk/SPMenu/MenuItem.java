package rmk.SPMenu;

/**
 * Definition of the shown menu items
 */
public class MenuItem extends SPMenuChild{

    /** Menu item label */
    private String label;

    /** Object which will handle the execution of specified function. */
    private SPMenuHandler handler;

    /**
     * Passed unchanged to the handler, so one handler can serve several items and tell them apart
     * by this number.
     */
    private int functionNumber;

    /** Constructor. */
    public MenuItem(String label, SPMenuHandler handler, int functionNumber){
        this.label = label;
        this.handler = handler;
        this.functionNumber = functionNumber;
    }

    /**
     * The handler must not be null, or this call throws.
     */
    public void execute(){
        handler.executeHandler(functionNumber);
    }


    public String getLabel() {
        return label;
    }
}
