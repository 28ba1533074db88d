/*
 * Accumulates text in one StringBuilder, with an indent counter that indent() turns into that many
 * tabs. The counter is only a number, so callers pair increaseIndent and decreaseIndent around a
 * nested block, and start each line with indent() and end it with nextLine().
 */
package com.calnobex.commons.util;

/** Builds text line by line with a tab indentation that can grow and shrink. */
public class TabbedStringBuffer {

    private final StringBuilder buffer = new StringBuilder();
    private int indent;

    public TabbedStringBuffer append(Object s) {
        buffer.append(s);
        return this;
    }

    public TabbedStringBuffer indent() {
        // Writes one tab per level; a level of zero or less writes none.
        for (int i = 0; i < indent; i++) {
            buffer.append('\t');
        }
        return this;
    }

    public TabbedStringBuffer indent(String s) {
        return indent().append(s);
    }

    public TabbedStringBuffer nextLine() {
        buffer.append(StringUtil.LINE_SEPARATOR);
        return this;
    }

    public void increaseIndent() {
        indent++;
    }

    public void decreaseIndent() {
        indent--;
    }

    @Override
    public String toString() {
        return buffer.toString();
    }
}
