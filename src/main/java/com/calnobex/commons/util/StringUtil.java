/*
 * String helpers used across the program: null-tolerant checks, joining and splitting lines and
 * lists, wrapping and trimming, light HTML work (stripping tags, decoding entities, adding a base
 * tag after the head tag), URL parts taken from UnicodeURL, and small generators for hex text,
 * random passwords, unique names and elapsed time. The methods share only constant patterns, the
 * line separator and one SecureRandom, so no call affects another.
 */
package com.calnobex.commons.util;

import org.htmlparser.util.Translate;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * The platform line separator, used by every joining, wrapping and line-removal method here,
     * so their output differs between systems, e.g. "\r\n" on Windows.
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
    public static final String UTF_8_ENC = "UTF-8";

    /**
     * A local part of word characters and . % + ' -, then an @, then dot-separated labels of word
     * characters or hyphens, ending in a label of at least two letters. UNICODE_CHARACTER_CLASS
     * lets \w and \p{L} match non-ASCII letters.
     */
    private static final Pattern EMAIL = Pattern.compile("[\\w.%+'-]+@[\\w-]+(\\.[\\w-]+)*\\.\\p{L}{2,}", Pattern.UNICODE_CHARACTER_CLASS);
    /**
     * Anything from < up to the next >; a lone < with no closing > is left in place.
     */
    private static final Pattern TAG = Pattern.compile("<[^>]*>");
    /**
     * Matches <head> or <head ...> in any case, but not <header>, because only a space or > may
     * follow the name.
     */
    private static final Pattern HEAD = Pattern.compile("<head(\\s[^>]*)?>", Pattern.CASE_INSENSITIVE);
    private static final Random RANDOM = new SecureRandom();

    public static boolean isEmpty(Object o) {
        // Goes through toString, so any object that prints as "" counts as empty, for example an
        // empty StringBuilder.
        return o == null || o.toString().isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static String toString(Object o) {
        return o == null ? "" : o.toString();
    }

    public static String getStringOrEmpty(String s) {
        return s == null ? "" : s;
    }

    public static boolean containsIgnoreCase(String s, String part) {
        return indexOfIgnoreCase(s, part) != -1;
    }

    public static int indexOfIgnoreCase(String s, String part) {
        return s == null || part == null ? -1 : s.toLowerCase().indexOf(part.toLowerCase());
    }

    public static boolean anyEqualsIgnoreCases(Collection<String> strings, String s) {
        return strings != null && strings.stream().anyMatch(x -> x.equalsIgnoreCase(s));
    }

    public static String merge(Collection<?> items, String separator) {
        StringBuilder b = new StringBuilder();
        for (Object item : items) {
            // The separator goes before each item after the first one written: ["a","b"] with ", "
            // gives "a, b", and an empty collection gives "".
            if (b.length() > 0) {
                b.append(separator);
            }
            b.append(item);
        }
        return b.toString();
    }

    public static String mergeLines(Collection<?> lines) {
        return merge(lines, LINE_SEPARATOR);
    }

    public static <T> String mergeLines(T[] items, Function<? super T, String> toLine) {
        List<String> lines = new ArrayList<>();
        for (T item : items) {
            lines.add(toLine.apply(item));
        }
        return mergeLines(lines);
    }

    /** Tags sorted by the caller, joined by a comma and a space. */
    public static String mergeTagsLine(Collection<?> tags) {
        return merge(tags, ", ");
    }

    public static List<String> splitNotEmptyLines(String text) {
        List<String> lines = new ArrayList<>();
        // Splits on CRLF, CR or LF, trims each line and drops blank ones; null text gives an empty
        // list.
        for (String line : getStringOrEmpty(text).split("\r\n|\r|\n")) {
            if (!line.trim().isEmpty()) {
                lines.add(line.trim());
            }
        }
        return lines;
    }

    public static List<String> split(String s, char separator, boolean keepEmpty) {
        List<String> parts = new ArrayList<>();
        // The separator is quoted so that characters such as '.' or '|' split literally, and limit
        // -1 keeps trailing empty parts: "a,,b," gives ["a","","b",""] with keepEmpty and
        // ["a","b"] without.
        for (String part : s.split(Pattern.quote(String.valueOf(separator)), -1)) {
            if (keepEmpty || !part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts;
    }

    public static String[] split(String s, String separator) {
        return stringCollectionToArray(split(s, separator.charAt(0), false));
    }

    public static String[] stringCollectionToArray(Collection<String> c) {
        return c.toArray(new String[0]);
    }

    public static String removeEmptyLines(String text) {
        StringBuilder b = new StringBuilder();
        // Kept lines keep their own spacing, and every kept line, the last one included, ends with
        // LINE_SEPARATOR.
        for (String line : text.split("\r\n|\r|\n")) {
            if (!line.trim().isEmpty()) {
                b.append(line).append(LINE_SEPARATOR);
            }
        }
        return b.toString();
    }

    public static String removeBrakes(String text) {
        // Each run of CR and LF characters becomes one space: "a\r\n\r\nb" gives "a b".
        return text.replaceAll("[\r\n]+", " ");
    }

    /** Wraps lines longer than {@code width} at the last space before it. */
    public static String wrapLines(String text, int width) {
        StringBuilder b = new StringBuilder();
        // Limit -1 keeps empty lines, a trailing one included, so blank lines survive the wrap.
        for (String line : text.split("\r\n|\r|\n", -1)) {
            while (line.length() > width) {
                // Searches backwards from index width, so a space exactly at width counts: "aaa
                // bbb ccc" at width 7 is cut at index 7 into "aaa bbb" and "ccc".
                int cut = line.lastIndexOf(' ', width);
                // If the line has no space, or only one at index 0, the rest of the line is kept
                // whole even when longer than width, which stops the loop.
                if (cut <= 0) {
                    break;
                }
                b.append(line, 0, cut).append(LINE_SEPARATOR);
                line = line.substring(cut + 1);
            }
            b.append(line).append(LINE_SEPARATOR);
        }
        // Drops the separator appended after the last line.
        return b.substring(0, b.length() - LINE_SEPARATOR.length());
    }

    /** Trims white space including non-breaking spaces. */
    public static String trimExt(String s) {
        // Without the UNICODE flag, \s does not cover U+00A0, so it is listed explicitly; only the
        // two ends are touched.
        return s.replaceAll("^[\\s\\u00a0]+|[\\s\\u00a0]+$", "");
    }

    public static String trimHTML(String html) {
        return trimExt(TAG.matcher(html).replaceAll(""));
    }

    /** Decodes HTML character entities. */
    public static String decode(String s) {
        return s == null ? null : Translate.decode(s);
    }

    public static String insert(String s, int index, String insertion) {
        return s.substring(0, index) + insertion + s.substring(index);
    }

    public static void replace(StringBuilder b, String what, String with) {
        // The next search starts after the inserted text, so a replacement that contains what it
        // replaces, such as "a" by "aa", is not replaced again.
        for (int i = b.indexOf(what); i != -1; i = b.indexOf(what, i + with.length())) {
            b.replace(i, i + what.length(), with);
        }
    }

    /** Puts a base tag with {@code baseUrl} after the head tag (closed XHTML-style when {@code xhtml}). */
    public static String insertBaseURL(String html, String baseUrl, boolean xhtml) {
        String base = "<base href=\"" + baseUrl + "\"" + (xhtml ? " />" : ">");
        java.util.regex.Matcher m = HEAD.matcher(html);
        // The base tag goes right after the first head tag's closing >; without a head tag it goes
        // in front of the whole text.
        return m.find() ? insert(html, m.end(), base) : base + html;
    }

    public static String removeWWW(UnicodeURL url) {
        return UnicodeURLUtil.removeWWW(url.getUnicodeHost());
    }

    public static String removeWWWfromHost(UnicodeURL url) {
        return removeWWW(url);
    }

    /** The extension of the URL's last path segment, or "". */
    public static String getURLExtension(UnicodeURL url) {
        String path = url.getPath();
        // Looks only after the last '/' of the path, which holds no query: "/a.v2/file" gives ""
        // and "/x/f.tar.gz" gives "gz".
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static boolean isValidEmail(String email) {
        return EMAIL.matcher(email.trim()).matches();
    }

    public static String getHex(byte[] bytes) {
        StringBuilder b = new StringBuilder();
        for (byte x : bytes) {
            // Formatter treats a negative byte as unsigned for %x, so each byte gives exactly two
            // lowercase digits, e.g. -1 gives "ff".
            b.append(String.format("%02x", x));
        }
        return b.toString();
    }

    public static String createRandomPassword(int length) {
        // The alphabet has no l, o, I, O, 0 or 1. Each character is drawn independently, and a
        // length of 0 or less gives "".
        String chars = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < length; i++) {
            b.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return b.toString();
    }

    /** {@code name}, or {@code name (n)} with the first n that is not taken. */
    public static String generate(String name, Predicate<String> exists) {
        String result = name;
        // Tries name, then "name (1)", "name (2)" and so on: with "Doc" and "Doc (1)" taken, the
        // result is "Doc (2)". The loop runs for as long as exists keeps answering true.
        for (int i = 1; exists.test(result); i++) {
            result = name + " (" + i + ")";
        }
        return result;
    }

    /** Elapsed milliseconds as h:mm:ss. */
    public static String getTime(long millis) {
        long s = millis / 1000;
        // Counts whole seconds only, and hours do not wrap at 24. For 3723000 ms, s is 3723, so 1
        // hour, 62 % 60 = 2 minutes and 3 seconds give "1:02:03".
        return String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    public static class CutUtil {

        /** Cuts the text to {@code max} characters, ending it with "...". */
        public static String cutNameRight(String s, int max) {
            // Keeps max - 3 characters and adds "...", so "abcdefgh" with max 6 gives "abc...";
            // null and text that already fits come back unchanged.
            return s == null || s.length() <= max ? s : s.substring(0, Math.max(0, max - 3)) + "...";
        }
    }
}
