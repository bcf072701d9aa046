/*
 * Wraps one highlight text, read from a JSON entry under the highlight tag. The value is final and
 * set only at construction.
 */
package com.syralor.handset.model.response;

import com.syralor.handset.model.utils.JSONFields;
import com.syralor.handset.model.utils.JSONParser;

import org.json.JSONObject;

import java.io.Serializable;

/** One entry of GetHighlightsRS's Highlights. */
public class Highlight implements Serializable {

    private final String highlight;

    public Highlight(JSONObject json) {
        // The tag name comes from JSONFields, so a change there changes which key is read.
        highlight = JSONParser.parseStringField(json, JSONFields.TAG_ATTR_HIGHLIGHT);
    }

    public String getHighlight() {
        return highlight;
    }
}
