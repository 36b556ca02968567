/*
 * Sorts map entries in ascending order of their Double key, which puts measured latencies from
 * smallest to largest.
 */
package com.quadalor.service;

import java.util.Comparator;
import java.util.Map;

class EntryKeyComparator implements Comparator {
    final ServiceConfigParser outer;
    EntryKeyComparator(ServiceConfigParser parser) {
        outer = parser;
    }
    
    public int compareEntries(Map.Entry entry1, Map.Entry entry2) {
        Double basic1 = (Double)entry1.getKey();
        Double basic2 = (Double)entry2.getKey();
        // Keys 12.5 and 40.0 give a negative difference, so -1; only the sign is used, so a gap as
        // small as 0.3 still orders the pair.
        return (basic1 - basic2) > 0 ? 1 : ((basic1 - basic2) == 0 ? 0 : -1);
    }
    
    @Override
    public int compare(Object o1, Object o2) {
        return compareEntries((Map.Entry)o1, (Map.Entry)o2);
    }
}
