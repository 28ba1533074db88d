/*
 * Carries a source mail folder and a list of its messages through Swing drag and drop. It offers
 * one flavor, whose representation class is MailMessage and whose MIME type is decoded once in the
 * static initializer. getTransferData ignores the requested flavor and returns the transferable
 * itself; both handlers then read it through getMailFolder and getMailMessages.
 */
package com.calnobex.linkexchange.modules.mail.views;

import com.calnobex.commons.application.modules.io.email.data.MailFolder;
import com.calnobex.commons.application.modules.io.email.data.MailMessage;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.List;

public class MailMessagesTransferable implements Transferable {
  /**
   * This instance field is built from the static mimeType, which the static initializer sets
   * before any instance is created.
   */
  DataFlavor flavors[] = {
    new DataFlavor(MailMessage.class, mimeType)
  };
  private static final String mimeType;

  static {
    mimeType = decode("", 33);
  }

  private MailFolder folder;
  private List<MailMessage> mailMessages;

  // Decodes an encoded string constant.
  private static String decode(String encoded, int key) {
    // Same XOR scheme with its own seven masks: for example, index 4 gives mask 73, so that char
    // is XORed with key ^ 73.
    char[] chars = encoded.toCharArray();
    int index = 0;
    while (index < chars.length) {
      int mask;
      switch (index % 7) {
        case 0:
          mask = 88;
          break;
        case 1:
          mask = 124;
          break;
        case 2:
          mask = 86;
          break;
        case 3:
          mask = 110;
          break;
        case 4:
          mask = 73;
          break;
        case 5:
          mask = 100;
          break;
        default:
          mask = 26;
          break;
      }
      chars[index] = (char) (chars[index] ^ (key ^ mask));
      index++;
    }
    return new String(chars).intern();
  }

  public MailMessagesTransferable(MailFolder folder, List<MailMessage> messages) {
    this.folder = folder;
    this.mailMessages = messages;
  }

  public DataFlavor[] getTransferDataFlavors() {
    // Returns a copy of the array so callers cannot replace the stored flavor; the DataFlavor
    // object itself is shared.
    return (DataFlavor[])flavors.clone();
  }

  public boolean isDataFlavorSupported(DataFlavor flavor) {
    // Only the representation class is compared; the MIME type is not checked.
    return flavor.getRepresentationClass() != null &&
            flavor.getRepresentationClass().equals(MailMessage.class);
  }

  public Object getTransferData(DataFlavor df) {
    return this;
  }

  public MailFolder getMailFolder() {
    return folder;
  }

  /**
   * Returns the list given to the constructor itself, not a copy.
   */
  public List<MailMessage> getMailMessages() {
    return mailMessages;
  }
}
