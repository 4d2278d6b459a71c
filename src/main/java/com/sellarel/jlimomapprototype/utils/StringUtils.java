package com.sellarel.jlimomapprototype.utils;

public class StringUtils {

    public static boolean isNullOrEmpty(String string) {
        return string == null || string.isEmpty();
    }

    /**
     * "10, 15,20" gives {10, 15, 20}; null, an empty string or a value that is not a whole number
     * gives null.
     */
    public static int[] stringWithIntValuesListedByCommaToIntArray(String values) {
        if (isNullOrEmpty(values)) {
            return null;
        }
        String[] parts = values.split(",");
        int[] result = new int[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                result[i] = Integer.parseInt(parts[i].trim());
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return result;
    }
}
