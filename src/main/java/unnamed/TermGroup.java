/*
 * Holds a title and its sections with no setters; either getter returns null when its field was
 * never filled.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/** A titled group of rental-term sections. */
public class TermGroup implements Serializable {
    private String title;
    private ArrayList<TermSection> subTerm;

    public String getTitle() {
        return title;
    }

    public ArrayList<TermSection> getSubTerm() {
        return subTerm;
    }
}
