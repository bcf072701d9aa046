package com.syralor.handset.model.response;

import androidx.annotation.Keep;

import java.util.List;

/**
 * One section of the important information of a car: a title and its paragraphs.
 */
@Keep
public class ImportantInformation {

    private String title;

    private List<String> values;

    public String getTitle() {
        return title;
    }

    public List<String> getValues() {
        return values;
    }
}
