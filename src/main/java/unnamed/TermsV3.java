package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/** A trip's rental terms in three lists of titled groups: what to take, what to know, what is included. */
public class TermsV3 implements Serializable {
    private ArrayList<TermGroup> needToTake;
    private ArrayList<TermGroup> needToKnow;
    private ArrayList<TermGroup> included;

    public ArrayList<TermGroup> getNeedToTake() {
        return needToTake;
    }

    public ArrayList<TermGroup> getNeedToKnow() {
        return needToKnow;
    }

    public ArrayList<TermGroup> getIncluded() {
        return included;
    }
}
