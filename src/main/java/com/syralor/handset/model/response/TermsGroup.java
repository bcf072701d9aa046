/*
 * Builds one group of terms from JSON. The constructor walks the array under the terms tag and
 * wraps each entry as a Term with its caption and body. The list is created up front and only
 * appended to, so a group without the array has an empty list, never null.
 */
package com.syralor.handset.model.response;

import com.syralor.handset.model.utils.JSONFields;
import com.syralor.handset.model.utils.JSONParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/** One entry of a TermsList: its terms, each a caption and a body. */
public class TermsGroup implements Serializable {

    private final ArrayList<Term> mTerms = new ArrayList<>();

    public TermsGroup(JSONObject json) {
        JSONArray terms = JSONParser.getJSONArray(json, JSONFields.TAG_TERMS_ARRAY);
        if (terms != null) {
            for (int i = 0; i < terms.length(); i++) {
                // optJSONObject gives null for an entry that is not an object, and Term then
                // passes that null on to JSONParser.
                mTerms.add(new Term(terms.optJSONObject(i)));
            }
        }
    }

    public ArrayList<Term> getmTerms() {
        return mTerms;
    }

    /**
     * A term's caption and body, both final. Its constructor is package-private, so only code in
     * this package builds one. This class is separate from Trip.Term, which Gson fills.
     */
    public static class Term implements Serializable {

        private final String mCaption;
        private final String mBody;

        Term(JSONObject json) {
            mCaption = JSONParser.parseStringField(json, JSONFields.TAG_CAPTION);
            mBody = JSONParser.parseStringField(json, JSONFields.TAG_BODY);
        }

        public String getmCaption() {
            return mCaption;
        }

        public String getBody() {
            return mBody;
        }
    }
}
