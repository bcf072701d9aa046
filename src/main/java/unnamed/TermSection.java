package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/** One rental-term section: an optional title, an optional HTML description and nested sections. */
public class TermSection implements Serializable {
    private String title;
    private String description;
    private ArrayList<TermSection> subTerm;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<TermSection> getSubTerm() {
        return subTerm;
    }
}
