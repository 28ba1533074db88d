/*
 * Reads and builds MIME messages with JavaMail. getContent walks a part's structure down to its
 * text, and getURLsFromEmail scans that text for web addresses. The other helpers decode encoded
 * header words, parse and format addresses, and fill a MimeMessage with headers, text and attached
 * files. Failures to read a message surface as exceptions, except in getURLsFromEmail, which gives
 * an empty collection.
 */
package com.calnobex.commons.io.email.util;

import com.calnobex.commons.application.modules.io.email.data.MailMessage;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reading and writing the parts of MIME messages. */
public final class MailUtil {
    public static final String TEXT_PLAIN_CONTENT_TYPE = "text/plain";
    public static final String TEXT_HTML_CONTENT_TYPE = "text/html";
    public static final String MULTIPART_CONTENT_TYPE = "multipart";
    private static final String UTF_8 = "UTF-8";
    private static final Pattern URL_PATTERN = Pattern.compile("(?i)\\b(?:https?://|www\\.)[^\\s<>\"'()]+");

    private MailUtil() {
    }

    /** The text of a part: a text part itself, the first text part of a multipart; "" for anything else. */
    public static String getContent(Part part) throws IOException, MessagingException {
        // JavaMail gives a String for text types and a Multipart for multipart types; it may also
        // give a nested Part or a raw stream.
        Object content = part.getContent();
        if (content instanceof String) {
            return (String) content;
        }
        if (content instanceof Multipart) {
            Multipart multipart = (Multipart) content;
            String html = null;
            for (int i = 0; i < multipart.getCount(); i++) {
                BodyPart body = multipart.getBodyPart(i);
                // A plain text part is returned at once unless it is marked as an attachment.
                if (body.isMimeType(TEXT_PLAIN_CONTENT_TYPE) && !Part.ATTACHMENT.equalsIgnoreCase(body.getDisposition())) {
                    return getContent(body);
                }
                // HTML or nested multipart content is kept only as a fallback, and only the first
                // such part. A plain part later in the loop still wins, so html then plain gives
                // the plain text.
                if (html == null && (body.isMimeType(TEXT_HTML_CONTENT_TYPE) || body.isMimeType(MULTIPART_CONTENT_TYPE + "/*"))) {
                    html = getContent(body);
                }
            }
            // Reached only when no usable plain part was found.
            return html == null ? "" : html;
        }
        if (content instanceof Part) {
            return getContent((Part) content);
        }
        // A raw stream is read only for text types. ISO-8859-1 maps every byte to one character,
        // so decoding cannot fail; the part's declared charset is not consulted.
        if (content instanceof InputStream && part.isMimeType("text/*")) {
            try (InputStream in = (InputStream) content) {
                return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            }
        }
        return "";
    }

    /** The URLs written in the message's text. */
    public static Collection<UnicodeURL> getURLsFromEmail(MailMessage mailMessage) {
        // A LinkedHashSet drops repeated URLs and keeps the order in which they were found.
        Collection<UnicodeURL> urls = new LinkedHashSet<>();
        try {
            Matcher m = URL_PATTERN.matcher(getContent(mailMessage.getMessage()));
            while (m.find()) {
                String url = m.group().replaceAll("[.,;:!?]+$", "");
                try {
                    // A match that throws MalformedURLException is skipped alone, and the scan
                    // goes on.
                    urls.add(UnicodeURLUtil.getURLHttp(url));
                } catch (MalformedURLException e) {
                    // not a URL after all
                }
            }
        } catch (IOException | MessagingException e) {
            // a message that cannot be read has no URLs
        }
        return urls;
    }

    /** Decodes RFC 2047 encoded words. */
    public static String decodeText(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Text without encoded words comes back unchanged; an unknown charset returns the
            // input as it was.
            return MimeUtility.decodeText(text);
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /** The addresses of a comma-separated list; an empty list gives none. */
    public static InternetAddress[] parseInternetAddress(String addresses) throws AddressException {
        // Null or blank input gives an empty array rather than an exception; strict false lets
        // parse accept loosely written lists.
        return addresses == null || addresses.trim().isEmpty() ? new InternetAddress[0] : InternetAddress.parse(addresses, false);
    }

    /** "name <email>", or the e-mail alone when there is no name; null when there is no e-mail. */
    public static String getEmail(String name, String email) {
        if (email == null || email.trim().isEmpty()) {
            return null;
        }
        if (name == null || name.trim().isEmpty()) {
            return email.trim();
        }
        try {
            // The name is encoded as UTF-8 where needed, so toString quotes or encodes names with
            // special or non-ASCII characters.
            return new InternetAddress(email.trim(), name.trim(), UTF_8).toString();
        } catch (UnsupportedEncodingException e) {
            return email.trim();
        }
    }

    /** Writes the headers and the text (with the attachments, if any) into the message. */
    public static void setMessageContent(MimeMessage message, InternetAddress from, InternetAddress[] to, InternetAddress[] cc,
                                         InternetAddress[] bcc, String text, File[] attachments, String subject, Date sentDate) throws MessagingException {
        if (from != null) {
            message.setFrom(from);
        }
        message.setRecipients(Message.RecipientType.TO, to);
        // Empty cc and bcc arrays become null, so those headers are removed rather than set empty.
        message.setRecipients(Message.RecipientType.CC, cc == null || cc.length == 0 ? null : cc);
        message.setRecipients(Message.RecipientType.BCC, bcc == null || bcc.length == 0 ? null : bcc);
        // A subject with non-ASCII characters is encoded as UTF-8.
        message.setSubject(subject, UTF_8);
        if (sentDate != null) {
            message.setSentDate(sentDate);
        }
        if (attachments == null || attachments.length == 0) {
            // With no attachments, the body is a single text part.
            message.setText(text == null ? "" : text, UTF_8);
        } else {
            // The text goes first, then each file in array order, named by its file name.
            MimeMultipart multipart = new MimeMultipart();
            MimeBodyPart body = new MimeBodyPart();
            body.setText(text == null ? "" : text, UTF_8);
            multipart.addBodyPart(body);
            for (File file : attachments) {
                MimeBodyPart attachment = new MimeBodyPart();
                attachment.setDataHandler(new DataHandler(new FileDataSource(file)));
                attachment.setFileName(file.getName());
                multipart.addBodyPart(attachment);
            }
            message.setContent(multipart);
        }
        // saveChanges updates headers such as Content-Type and Message-ID to match the content
        // just set.
        message.saveChanges();
    }
}
