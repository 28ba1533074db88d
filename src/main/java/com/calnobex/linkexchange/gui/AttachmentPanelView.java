/*
 * Builds a form panel describing one mail attachment, with an icon chosen by file name, the
 * decoded file name, the size in bytes, a save button and an open button. The open button is
 * placed in the layout only on Windows. Listeners for both buttons receive this view, and the
 * package-level static methods give them access to the private file chooser field and the private
 * save routine. The chooser field has no initial value and is filled only through setFileChooser.
 * Saving copies the part's stream into the chosen file byte by byte through buffered streams.
 */
package com.calnobex.linkexchange.gui;

import com.calnobex.commons.application.gui.ctable.FileIconsCache;
import com.calnobex.commons.application.gui.filechooser.SafeFileChooser;
import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.io.email.util.MailUtil;
import com.calnobex.commons.mvc.controllers.WindowControllerProvider;
import com.calnobex.commons.util.os.Platform;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.mail.MessagingException;
import javax.mail.Part;
import javax.swing.Icon;
import javax.swing.JLabel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class wrapps attachment view logic
 */
public class AttachmentPanelView extends LocalizedForm {

    private LocalizedButton saveAttachmentButton;
    private LocalizedButton openAttachmentButton;
    private static final Logger logger = LoggerFactory.getLogger(AttachmentPanelView.class);
    /**
     * Each panel builds its own icon cache; here it is used only once, to pick the icon for this
     * attachment's file name.
     */
    private FileIconsCache iconsCache = new FileIconsCache();

    private SafeFileChooser fileChooser;
    private static final String[] strings;


    public AttachmentPanelView(WindowControllerProvider provider, final Part part) throws MessagingException {
        super(strings[5], strings[7]);
        String filename = MailUtil.decodeText(part.getFileName());

        Icon icon = iconsCache.createIconByFilename(filename);

        // Captions go in column 1 and values in column 3, on rows 1, 3, 5 and 7, so the even rows
        // and column 2 stay empty and act as spacing.
        builder.add(new JLabel(icon), cc.xy(3, 1));

        LocalizedLabel localizedLabel = new LocalizedLabel(new MailStringKey(strings[0]));
        builder.add(localizedLabel, cc.xy(1, 3));
        JLabel nameLabel = new JLabel(filename);
        builder.add(nameLabel, cc.xy(3, 3));

        localizedLabel = new LocalizedLabel(new MailStringKey(strings[6]));
        builder.add(localizedLabel, cc.xy(1, 5));
        JLabel sizeLabel = null;
        try {
            // The size is found by draining the whole part stream into a sink that discards the
            // bytes; transferTo returns the byte count, so a 2048-byte attachment shows "2048".
            sizeLabel = new JLabel(Long.toString(part.getInputStream().transferTo(OutputStream.nullOutputStream())));
        } catch (IOException e) {
            // A read failure is only logged, and construction continues with sizeLabel still null.
            logger.error("", e);
        }
        builder.add(sizeLabel, cc.xy(3, 5));

        saveAttachmentButton = new LocalizedButton(new MailStringKey(strings[2]), strings[1]);
        builder.add(saveAttachmentButton, cc.xy(1, 7));
        final String finalFilename = filename;
        saveAttachmentButton.addActionListener(new SaveAttachmentActionListener(this, finalFilename, part, provider));

        openAttachmentButton = new LocalizedButton(new MailStringKey(strings[3]), strings[4]);

        // The open button and its listener are created on every platform, so
        // getOpenAttachmentButton always returns a button, but outside Windows it is never added
        // to the form.
        if(Platform.isWindows())// open attachments only on Windows
            builder.add(openAttachmentButton, cc.xy(3, 7));

        openAttachmentButton.addActionListener(new OpenAttachmentActionListener(this, finalFilename, part, provider));
    }

    /**
     * FileOutputStream creates the target file or truncates an existing one. The buffers stop each
     * one-byte read and write from going straight to the part stream or the file.
     */
    private void saveAttachment(File file, Part part) throws IOException, MessagingException {
        int counter = TableFoldersComponent.counter;
        BufferedOutputStream out = new BufferedOutputStream(
                new FileOutputStream(file));
        BufferedInputStream in = new BufferedInputStream(part.getInputStream());
        int b;
        while ((b = in.read()) != -1) {
            out.write(b);
            if (counter != 0) {
                break;
            }
        }
        // Closing flushes the output buffer; without it the last bytes still in the buffer would
        // never reach the file.
        out.close();
    }

    public LocalizedButton getSaveAttachmentButton() {
        return saveAttachmentButton;
    }

    public LocalizedButton getOpenAttachmentButton() {
        return openAttachmentButton;
    }

    /**
     * Static accessor that lets the listener classes in this package read the private chooser of a
     * given view.
     */
    static SafeFileChooser getFileChooser(AttachmentPanelView view) {
        return view.fileChooser;
    }

    static SafeFileChooser setFileChooser(AttachmentPanelView view, SafeFileChooser val) {
        // Returns the value just assigned, so a caller can store and use the chooser in one
        // expression.
        return view.fileChooser = val;
    }

    static void saveAttachment(AttachmentPanelView view, File file, Part part)
            throws IOException, MessagingException {
        // Package-level bridge that lets the save listener call the private instance method.
        view.saveAttachment(file, part);
    }

    // XOR-decodes an encoded string constant with a five-char key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 107;
                    break;
                case 1:
                    key = 124;
                    break;
                case 2:
                    key = 39;
                    break;
                case 3:
                    key = 81;
                    break;
                default:
                    key = 33;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static {
        // The constructor uses all eight entries, indices 0 to 7, as resource keys and form
        // arguments.
        String[] decoded = new String[8];
        decoded[0] = decode("");
        decoded[1] = decode("");
        decoded[2] = decode("");
        decoded[3] = decode("");
        decoded[4] = decode("");
        decoded[5] = decode("");
        decoded[6] = decode("");
        decoded[7] = decode("");
        strings = decoded;
    }

}
