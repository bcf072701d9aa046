/*
 * Static helpers over lists of ABExperiment. They test whether an experiment was seen, optionally
 * with a given variant, build a fallback experiment, join the ids of filtered experiments into a
 * comma-separated string, and convert seen experiments into a JSONArray. seenIds filters the list,
 * maps each id to a string with an anonymous BaseListMapper, and then joins the strings with a
 * StringJoiner collector.
 */
package unnamed;

import com.syralor.handset.model.response.ABExperiment;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.StringJoiner;
import java.util.stream.Collector;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import org.json.JSONArray;

public final class ABExperimentUtils {
    /**
     * Same test as isSeenWithVariant, so a null variant matches any seen experiment.
     */
    public static boolean matchesVariant(ABExperiment.Variant abVariant, ABExperiment abExperiment) {
        return isSeenWithVariant(abVariant, abExperiment);
    }

    public static ABExperiment getDefault(String name) {
        // Fallback built with id Integer.MAX_VALUE, variant A and status INACTIVE; the remaining
        // arguments are false, 0L and false.
        return new ABExperiment(Integer.MAX_VALUE, name, ABExperiment.Variant.A, ABExperiment.Status.INACTIVE, false, 0L, false);
    }

    private static boolean isSeenWithVariant(ABExperiment.Variant variant, ABExperiment aBExperiment) {
        // An unseen experiment never matches; when variant is null, only getSeen decides.
        return aBExperiment.getSeen() && (variant == null || variant.equals(aBExperiment.getVariant()));
    }

    public static String seenIds(List<ABExperiment> list, ABExperiment.Variant abVariant) {
        // Keeps only the elements that a DispatchingListener, built with 8 and the requested
        // variant, accepts.
        list = ListUtils.filter(list, new DispatchingListener(8, abVariant));
        // An empty filtered list returns null, not an empty string.
        if (ListUtils.isListNotEmpty(list)) {
            Iterable ids = new BaseListMapper<ABExperiment, String>() {
                @Override
                public String map(ABExperiment aBExperiment) {
                    // Ids become decimal strings, so ids 12 and 40 end up as "12,40".
                    return Integer.toString(aBExperiment.getId());
                }
            }.map(list);
            // Joins the ids with commas; stays null when there is nothing to iterate
            String joined = null;
            if (ids != null) {
                Iterator iterator = ids.iterator();
                if (iterator != null) {
                    // An iterator with no elements yields the empty string rather than null.
                    joined = "";
                    if (iterator.hasNext()) {
                        Stream<Object> stream = StreamSupport.stream(
                                Spliterators.spliteratorUnknownSize(iterator, Spliterator.ORDERED), false);
                        String separator = Objects.toString(String.valueOf(','), "");
                        // Null items are added as empty segments; the merge step is only used by
                        // parallel streams, and this stream is sequential.
                        joined = stream.collect(Collector.of(() -> new StringJoiner(separator),
                                (joiner, item) -> joiner.add(Objects.toString(item, "")),
                                StringJoiner::merge,
                                StringJoiner::toString));
                    }
                }
            }
            return joined;
        }
        return null;
    }

    public static JSONArray seensToJSONArray(List<ABExperiment> list) {
        JSONArray jSONArray = new JSONArray();
        // A null list yields an empty array, and the list elements must be non-null because
        // getSeen is called on each one.
        if (list != null) {
            ExperimentJsonMapper experimentJsonMapper = new ExperimentJsonMapper();
            for (ABExperiment aBExperiment : list) {
                // Only seen experiments are converted, all through the same mapper instance.
                if (aBExperiment.getSeen()) {
                    jSONArray.put(experimentJsonMapper.map(aBExperiment));
                }
            }
        }
        return jSONArray;
    }

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private ABExperimentUtils() {
    }
}
