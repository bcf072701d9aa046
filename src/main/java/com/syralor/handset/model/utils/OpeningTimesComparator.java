/*
 * Sorts opening times by getmDay, smallest first; equal days compare as 0, so a stable sort keeps
 * their order.
 */
package com.syralor.handset.model.utils;

import com.syralor.handset.model.response.OpeningTime;

import java.util.Comparator;

/** Orders opening times by weekday. */
public class OpeningTimesComparator implements Comparator<OpeningTime> {

    @Override
    public int compare(OpeningTime a, OpeningTime b) {
        return Integer.compare(a.getmDay(), b.getmDay());
    }
}
