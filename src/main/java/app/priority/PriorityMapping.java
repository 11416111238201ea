/*
 * Two-way fixed mapping between three transport Priority values and small integers, built once in
 * the static block. toInt and valueOf look up a value in one direction and throw, rather than
 * return a default, when it is missing.
 */
package app.priority;

import android.util.SparseArray;

import java.util.EnumMap;

import com.google.android.datatransport.Priority;

public final class PriorityMapping {

    private static SparseArray<Priority> priorityByValue = new SparseArray();
    private static EnumMap<Priority, Integer> valueByPriority = new EnumMap(Priority.class);

    static {
        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);
        for (Priority priority : valueByPriority.keySet()) {
            // Each reverse entry comes from the forward map, so the two stay consistent; for
            // example HIGHEST→2 yields 2→HIGHEST.
            priorityByValue.append(valueByPriority.get(priority).intValue(), priority);
        }
    }

    public static int toInt(Priority priority) {
        Integer priorityValue = valueByPriority.get(priority);
        if (priorityValue != null) {
            return priorityValue.intValue();
        }
        throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }

    public static Priority valueOf(int value) {
        Priority p = priorityByValue.get(value);
        if (p != null) {
            return p;
        }
        throw new IllegalArgumentException("Unknown Priority for value " + value);
    }
}
