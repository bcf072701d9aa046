package unnamed;

import java.io.Serializable;

/** What a search answer with no results (AppSearchRS "zeroResultsMessage") asks to show instead. */
public class ZeroResultsMessage implements Serializable {

    private String title;
    private String subtitle;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
