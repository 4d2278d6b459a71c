/*
 * Replaces every match of oldWord, read as a multiline regular expression, with newWord taken
 * literally, so dollar signs and backslashes in newWord are kept as written.
 */
package com.sellarel.jlimomapprototype.utils.common

import java.util.regex.Matcher
import java.util.regex.Pattern

class LSStringReplacer {
    fun findAndReplace(sentence: String, oldWord: String, newWord: String): String {
        val pattern = Pattern.compile(oldWord, Pattern.MULTILINE)
        val matcher = pattern.matcher(sentence)
        return matcher.replaceAll(Matcher.quoteReplacement(newWord))
    }
}
