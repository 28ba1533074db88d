/*
 * Carries a source folder and a list of mail messages through Swing drag and drop under one flavor
 * whose representation class is MailMessage. getTransferData ignores the requested flavor and
 * returns the transferable itself. Receivers therefore cast the result back and read the folder
 * and messages through the getters.
 */
package com.calnobex.linkexchange.views;

import com.calnobex.commons.application.modules.io.email.data.MailFolder;
import com.calnobex.commons.application.modules.io.email.data.MailMessage;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.List;

public class MailMessagesTransferable implements Transferable {
    /**
     * The list is stored as given, not copied, so later changes to it show through
     * getMailMessages.
     */
    public MailMessagesTransferable(MailFolder folder, List<MailMessage> mailMessages) {
        this.folder = folder;
        this.mailMessages = mailMessages;
    }
    /**
     * This instance initializer uses flavorMimeType, which the static block sets before any
     * instance is created.
     */
    DataFlavor flavors[] = {
            new DataFlavor(MailMessage.class, flavorMimeType)
    };

    private MailFolder folder;

    private List<MailMessage> mailMessages;

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        // Returns a clone so callers cannot alter this object's flavor array.
        return (DataFlavor[]) flavors.clone();
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        // Only the representation class is compared; the MIME type string is not checked.
        if( flavor.getRepresentationClass() != null && flavor.getRepresentationClass().equals(MailMessage.class) ) {

            return true;
        }
        return false;
    }

    @Override
    public Object getTransferData(DataFlavor flavor) {

        // Returning this lets a single call give access to both the folder and the messages,
        // whatever flavor is passed, including null.
        return this;
    }

    public MailFolder getMailFolder() {
        return folder;
    }

    public List<MailMessage> getMailMessages() {
        return mailMessages;
    }

    private static final String flavorMimeType;

    // Decodes the obfuscated string constant.
    static {
        // Each character is XORed with a key chosen by its position modulo 5, and the interned
        // result becomes flavorMimeType.
        char[] chars = "".toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 76;
                    break;
                case 1:
                    key = 17;
                    break;
                case 2:
                    key = 2;
                    break;
                case 3:
                    key = 97;
                    break;
                default:
                    key = 7;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        flavorMimeType = new String(chars).intern();
    }


}
