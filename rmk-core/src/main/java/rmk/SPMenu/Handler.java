package rmk.SPMenu;

import java.util.ArrayList;

/**
 * Abstract base class holding the menu entries of a plugin,
 * extended by @link Analyzer.
 */
public abstract class Handler {
    /**
     * Entries keep their insertion order, which is the order added through addSPMenuChild.
     */
    private ArrayList<SPMenuChild> sPMenuChilds= new ArrayList<>();

    public void addSPMenuChild( SPMenuChild sPMenuChild){
        sPMenuChilds.add(sPMenuChild);
    }

    /**
     * Returns the live list rather than a copy.
     */
    public ArrayList<SPMenuChild> getSPMenuChilds() {
        return sPMenuChilds;
    }

    public void setSPMenuChilds(ArrayList<SPMenuChild> sPMenuChilds) {
        this.sPMenuChilds = sPMenuChilds;
    }
}
