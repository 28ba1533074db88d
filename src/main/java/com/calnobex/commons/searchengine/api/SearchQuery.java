/*
 * Turns a text into the engine's query syntax according to its operator.
 */
package com.calnobex.commons.searchengine.api;

/** A text searched as words or as an exact phrase. */
public class SearchQuery implements ISearchQuery {
    private final String text;
    private final CommonSearchOperator operator;

    public SearchQuery(String text) {
        this(text, CommonSearchOperator.WORDS);
    }

    public SearchQuery(String text, CommonSearchOperator operator) {
        this.text = text;
        this.operator = operator;
    }

    public String getText() {
        return text;
    }

    public CommonSearchOperator getOperator() {
        return operator;
    }

    @Override
    public String toQueryString() {
        // For PHRASE the inner quotes are removed and the whole text is quoted, so he "said" hi
        // becomes "he said hi". Any other operator, null included, sends the text as is.
        return operator == CommonSearchOperator.PHRASE ? '"' + text.replace("\"", "") + '"' : text;
    }

    @Override
    public String toString() {
        return toQueryString();
    }
}
