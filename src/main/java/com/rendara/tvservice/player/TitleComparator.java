/*
 * Orders list entries by their "title" value using a Collator for the default locale, so the order
 * follows locale rules rather than raw character codes.
 */
package com.rendara.tvservice.player;

import java.text.Collator;
import java.util.Comparator;
import java.util.Map;

/**
 * Sorts based on the given title
 */
final class TitleComparator implements Comparator {
    private final Collator collator = Collator.getInstance();

    public int compareTitles(
            Map<String, Object> map1,
            Map<String, Object>  map2) {
        return collator.compare(map1.get("title"), map2.get("title"));
    }

    /** {@inheritDoc} */
    @Override
    public int compare(Object first, Object second) {
        // This raw Comparator casts both arguments to Map, so passing anything else throws
        // ClassCastException.
        return compareTitles((Map<String, Object>) first, (Map<String, Object> )second);
    }
}
