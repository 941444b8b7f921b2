/*
 * Builds comma-joined text from a list; the constructor takes a Context but stores nothing.
 */
package com.zenmeto.spps.commonClasses;

import android.content.Context;

import java.util.List;

/**
 * Joins a list of ids or numbers into the comma-separated text the web API takes.
 */
public class RemoveLastComma {

    public RemoveLastComma(Context context) {
    }

    public String CommaRemove(List<String> items) {
        StringBuilder joined = new StringBuilder();
        for (String item : items) {
            joined.append(item).append(",");
        }
        // Drops the trailing comma, e.g. [5, 7] builds "5,7," and returns "5,7"; an empty list
        // leaves nothing to trim.
        if (joined.length() > 0) {
            joined.setLength(joined.length() - 1);
        }
        return joined.toString();
    }
}
