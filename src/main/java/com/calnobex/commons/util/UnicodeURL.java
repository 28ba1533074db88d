/*
 * Holds a parsed URL in five immutable fields, with the host turned into its unicode form on
 * construction. Every constructor parses through java.net.URL and then goes through the URL-based
 * constructor. One private toString builds both text forms: the unicode text, which toString also
 * returns, and the ASCII text, which turns the host back to IDN and %-escapes the file and anchor.
 * toURL parses the ASCII text. equals and hashCode use a key with the protocol and host
 * lowercased, while compareTo orders by the unicode text ignoring case.
 */
package com.calnobex.commons.util;

import java.io.File;
import java.io.Serializable;
import java.net.IDN;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A URL whose host is kept in its unicode form; {@link #toAsciiString()} gives the IDN (punycode) form.
 * An empty path is normalised to "/".
 */
public class UnicodeURL implements Comparable<UnicodeURL>, Serializable {

    private final String protocol;
    private final String host;
    private final int port;
    private final String file;
    private final String ref;

    public UnicodeURL(String spec) throws MalformedURLException {
        this(new URL(spec == null ? null : spec.trim()));
    }

    public UnicodeURL(UnicodeURL context, String spec) throws MalformedURLException {
        this(new URL(context.toURL(), spec));
    }

    public UnicodeURL(File file) throws MalformedURLException {
        this(file.toURI().toURL());
    }

    public UnicodeURL(URL url) throws MalformedURLException {
        protocol = url.getProtocol();
        try {
            // Turns a punycode host into unicode; a host IDN refuses becomes a
            // MalformedURLException, so callers see one failure type.
            host = IDN.toUnicode(url.getHost(), IDN.ALLOW_UNASSIGNED);
        } catch (IllegalArgumentException e) {
            throw new MalformedURLException(e.getMessage());
        }
        port = url.getPort();
        file = url.getFile().isEmpty() && !host.isEmpty() ? "/" : url.getFile();
        ref = url.getRef();
    }

    public String getProtocol() {
        return protocol;
    }

    /** The host in its ascii (IDN) form. */
    public String getHost() {
        try {
            // If the stored host cannot be converted back to ASCII, the unicode host is returned
            // instead of failing.
            return IDN.toASCII(host, IDN.ALLOW_UNASSIGNED);
        } catch (IllegalArgumentException e) {
            return host;
        }
    }

    public String getUnicodeHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getFile() {
        return file;
    }

    public String getPath() {
        // The file is split at its first '?': "/a?b=1" gives the path "/a" and the query "b=1";
        // without a '?', the query is null.
        int q = file.indexOf('?');
        return q < 0 ? file : file.substring(0, q);
    }

    public String getQuery() {
        int q = file.indexOf('?');
        return q < 0 ? null : file.substring(q + 1);
    }

    public String getRef() {
        return ref;
    }

    private String toString(String h) {
        return toString(h, file, ref);
    }

    private String toString(String h, String file, String ref) {
        StringBuilder b = new StringBuilder(protocol).append(':');
        // A file URL with an empty host is written without "//", e.g. "file:/tmp/x"; every other
        // protocol gets "//" even with an empty host.
        if (!h.isEmpty() || !"file".equals(protocol)) {
            b.append("//").append(h);
        }
        if (port != -1) {
            b.append(':').append(port);
        }
        b.append(file);
        if (ref != null) {
            b.append('#').append(ref);
        }
        return b.toString();
    }

    public String toUnicodeString() {
        return toString(host);
    }

    /** The IDN host, and the path, query and anchor with their non-ASCII characters and spaces %-escaped (UTF-8). */
    public String toAsciiString() {
        return toString(getHost(), escape(file), ref == null ? null : escape(ref));
    }

    private static String escape(String s) {
        StringBuilder b = new StringBuilder();
        for (byte x : s.getBytes(StandardCharsets.UTF_8)) {
            // In UTF-8, bytes below zero in Java occur only inside multibyte characters, so "ü"
            // becomes "%C3%BC" and a space becomes "%20". All other ASCII, '%' included, is copied
            // as is.
            if (x < 0 || x == ' ') {
                b.append('%').append(String.format("%02X", x & 0xff));
            } else {
                b.append((char) x);
            }
        }
        return b.toString();
    }

    public String toIDNString() {
        return toAsciiString();
    }

    public URL toURL() throws MalformedURLException {
        return new URL(toAsciiString());
    }

    @Override
    public String toString() {
        return toUnicodeString();
    }

    /** Protocol and host compare ignoring case, the rest exactly. */
    private String key() {
        return protocol.toLowerCase() + "://" + host.toLowerCase() + ":" + port + file + (ref == null ? "" : "#" + ref);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UnicodeURL && key().equals(((UnicodeURL) o).key());
    }

    /** The same page as {@code o}: see {@link UnicodeURLUtil#isSameUrls}. */
    public boolean equals(UnicodeURL o, boolean ignoreWww) {
        return UnicodeURLUtil.isSameUrls(this, o, ignoreWww);
    }

    @Override
    public int hashCode() {
        // Built from the same key as equals, so equal URLs hash alike.
        return key().hashCode();
    }

    @Override
    public int compareTo(UnicodeURL o) {
        // Orders by the whole unicode text, port and anchor included, ignoring case.
        return toUnicodeString().compareToIgnoreCase(o.toUnicodeString());
    }
}
