package com.syralor.handset.model.response;

import java.io.Serializable;
import java.util.ArrayList;

/** The rental terms (RentalTermsRS): the groups of terms, or the server's HTML when it sends one. */
public class TermsAndConditions implements Serializable {

    private ArrayList<TermsGroup> termsList;
    private String termsHtml;

    public ArrayList<TermsGroup> getTermsList() {
        return termsList;
    }

    public void setTermsList(ArrayList<TermsGroup> termsList) {
        this.termsList = termsList;
    }

    public String getTermsHtml() {
        return termsHtml;
    }

    public void setTermsHtml(String termsHtml) {
        this.termsHtml = termsHtml;
    }
}
