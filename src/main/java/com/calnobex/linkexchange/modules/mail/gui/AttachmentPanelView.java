/*
 * Builds a Swing form for one mail attachment, showing its file-type icon, decoded file name and
 * byte size, with buttons to save or open it. The save and open listeners capture the attachment
 * part and decoded name from the constructor, and both write the attachment through
 * saveAttachment. Open writes to a temporary file and hands it to Platform.open. The file chooser
 * is a field shared across save clicks. Keys and labels come from a static string table that
 * unpack and xorDecode fill when the class loads.
 */
package com.calnobex.linkexchange.modules.mail.gui;

import com.calnobex.commons.application.gui.ctable.FileIconsCache;
import com.calnobex.commons.application.gui.filechooser.SafeFileChooser;
import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.io.email.util.MailUtil;
import com.calnobex.commons.mvc.controllers.WindowControllerProvider;
import com.calnobex.commons.util.os.Platform;

import java.awt.event.ActionEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.mail.MessagingException;
import javax.mail.Part;
import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AttachmentPanelView extends LocalizedForm {
    private static final Logger log = LoggerFactory.getLogger(AttachmentPanelView.class);
    /**
     * Filled once by the static initializer below; the constructor and the save listener read it
     * by fixed index.
     */
    private static final String[] strings;

    static {
        String[] decoded = new String[8];
        int count = unpack("", 20, 31, new int[] {26, 105, 84, 13, 84, 36, 49}, decoded, 0);
        // Starts at the index the first call returned, so the two calls fill one eight-slot array
        // in sequence.
        unpack("", 20, 108, new int[] {26, 105, 84, 13, 84, 36, 49}, decoded, count);
        strings = decoded;
    }

    private LocalizedButton saveButton, openButton;
    private FileIconsCache iconsCache;
    /**
     * Null until the first save click, then kept and reused for every later save.
     */
    private SafeFileChooser fileChooser;
    
    public AttachmentPanelView(final WindowControllerProvider windowControllerProvider, final Part part) throws MessagingException {
        super(strings[2], strings[3]);
        
        iconsCache = new FileIconsCache();
        final String saveButtonName = strings[0];
        // This one decoded name feeds the icon lookup, the name label, the chooser's preselected
        // file and the temp file suffix.
        final String fileName = MailUtil.decodeText(part.getFileName());
        Icon icon = iconsCache.createIconByFilename(fileName);
        saveButton = ComponentFactory.createButton(new MailStringKey(strings[7]), saveButtonName);
        saveButton.addActionListener(new ErrorProofActionListener() {

            private static final String saveErrorKey = xorDecode("", 22, new int[] {44, 13, 57, 42, 49, 32, 118});

            public void actionPerformedProofed(ActionEvent e) {
                if (fileChooser == null) {
                    fileChooser = SafeFileChooser.create();
                }
                fileChooser.setSelectedFile(new File(fileName));
                if (fileChooser.showSaveDialog(AttachmentPanelView.this) == JFileChooser.APPROVE_OPTION) {
                    File file = fileChooser.getSelectedFile();
                    try {
                        saveAttachment(file, part);
                    } catch (MessagingException | IOException e1) {
                        MessageDialogProvider.showHandleExpectedExceptionDialog(windowControllerProvider, new BundleOptionPaneStringKeySet(new MailStringKey(saveErrorKey)), e1);
                    }
                }
            }
        });
        String openButtonKey = strings[4];
        openButton = ComponentFactory.createButton(new MailStringKey(openButtonKey), strings[6]);
        openButton.addActionListener(new ErrorProofActionListener() {

            private static final String[] openErrorKeys;

            static {
                String[] decoded = new String[2];
                unpack("", 33, 81, new int[] {97, 60, 62, 43, 60, 80, 28}, decoded, 0);
                openErrorKeys = decoded;
            }

            public void actionPerformedProofed(ActionEvent e) {
                // Finds the last '.', so "report.final.pdf" gives the suffix ".pdf". A name with
                // no dot, such as "README", gives null, and createTempFile then uses its default
                // ".tmp" suffix.
                int extIndex = fileName.lastIndexOf(46);
                String suffix = extIndex != -1 ? fileName.substring(extIndex) : null;
                try {
                    // createTempFile throws IllegalArgumentException when the prefix is shorter
                    // than three characters.
                    File file = File.createTempFile(openErrorKeys[1], suffix);
                    // Deletion happens only when the JVM exits normally, so the file stays while
                    // the external program reads it.
                    file.deleteOnExit();
                    saveAttachment(file, part);
                    Platform.open(file);
                } catch (IOException | MessagingException e1) {
                    MessageDialogProvider.showHandleExpectedExceptionDialog(windowControllerProvider, new BundleOptionPaneStringKeySet(new MailStringKey(openErrorKeys[0])), e1);
                }
            }
        });
        // Column 1 holds captions and column 3 holds values, on rows 1 (icon), 3 (name), 5 (size)
        // and 7 (buttons).
        builder.add(new JLabel(icon), cc.xy(3, 1));
        builder.add(ComponentFactory.createLabel(new MailStringKey(strings[5])), cc.xy(1, 3));
        builder.add(new JLabel(fileName), cc.xy(3, 3));
        builder.add(ComponentFactory.createLabel(new MailStringKey(strings[1])), cc.xy(1, 5));
        builder.add(createSizeLabel(part), cc.xy(3, 5));
        builder.add(saveButton, cc.xy(1, 7));
        // The open button is always built and wired, but it is placed on the form only on Windows.
        if (Platform.isWindows()) {
            builder.add(openButton, cc.xy(3, 7));
        }
    }

    
    /**
     * Measures the size by reading the part's whole stream into a discarding sink and counting the
     * bytes. On an IOException it logs the error and returns null.
     */
    @Nullable
    private static JLabel createSizeLabel(Part part) throws MessagingException {
        JLabel sizeLabel = null;
        try {
            sizeLabel = new JLabel(Long.toString(part.getInputStream().transferTo(OutputStream.nullOutputStream())));
        } catch (IOException e) {
            log.error("", e);
        }
        
        return sizeLabel;
    }

    /**
     * Copies the part's stream into the file one byte at a time through buffers. FileOutputStream
     * replaces any existing content. The inner resource closes first and the outer close flushes
     * the output buffer. If the copy fails partway, the partial file stays on disk.
     */
    private void saveAttachment(File file, Part part) throws IOException, MessagingException {
        int b;
        try (BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(file))) {
            try (BufferedInputStream is = new BufferedInputStream(part.getInputStream())) {
                while ((b = is.read()) != -1) {
                    fos.write(b);
                }
            }
        }
    }

    // Splits a packed string of length-prefixed chunks (the first chunk's length is given) and decodes each chunk.
    private static int unpack(String packed, int firstLength, int key, int[] table, String[] target, int index) {
        // Only the first chunk's length comes from the caller. After each chunk, the next
        // character's code gives the next chunk's length.
        int length = firstLength;
        int position = 0;
        if (packed.isEmpty()) {
            // Returns the next free slot so that calls can be chained, as the static initializer
            // does.
            return index;
        }
        while (true) {
            target[index++] = xorDecode(packed.substring(position, position + length), key, table);
            position += length;
            if (position >= packed.length()) {
                return index;
            }
            // Reads the length character and then moves past it, so the next substring starts at
            // the chunk's data.
            length = packed.charAt(position++);
        }
    }

    // Reverses the XOR encoding of a string literal using the key and a 7-entry table.
    private static String xorDecode(String encoded, int key, int[] table) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // XOR with key ^ table[i % 7] undoes itself, so running the same key and table over
            // the output again restores the input. intern returns the canonical pooled instance.
            chars[i] = (char) (chars[i] ^ (key ^ table[i % 7]));
        }
        return new String(chars).intern();
    }

}
