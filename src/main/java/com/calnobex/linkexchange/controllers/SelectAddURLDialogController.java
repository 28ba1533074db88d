/*
 * Runs an OK/Cancel dialog in which the user picks one URL from a supplied collection. The content
 * is a SelectAddURLPanelController, created in initController and given an AddURLDoubleClickAction
 * for double-clicks on a row. setUrls and getUrl just forward to that panel, so they only work
 * after initController has run. As a BrowserURLHandler, the dialog also opens requested URLs
 * through the platform.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.util.BrowserURLHandler;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.os.Platform;

import java.util.Collection;

public class SelectAddURLDialogController extends OkCancelDialogController implements BrowserURLHandler {
   private SelectAddURLPanelController urlPanelController;
   /**
    * Passed to the superclass constructor: keys[1] wrapped in a MailStringKey and keys[0] as is.
    */
   private static final String[] keys = { decode(""), decode("") };

   public SelectAddURLDialogController() {
      super(null, new MailStringKey(keys[1]), keys[0]);
   }

   protected void initController() {
      this.urlPanelController = (SelectAddURLPanelController)this.setContentPane(SelectAddURLPanelController.class);
      this.urlPanelController.setDoubleClickAction(new AddURLDoubleClickAction(this));
   }

   protected void viewCreated(LocalizedDialog view) {
      // Sets the dialog's golden height to 300.
      view.setGoldenHeight(300, 0);
   }

   protected void refreshData() {
   }

   public void setUrls(Collection<UnicodeURL> urls) {
      this.urlPanelController.setUrls(urls);
   }

   public UnicodeURL getUrl() {
      return this.urlPanelController.getUrl();
   }

   @Override
   public void showURL(boolean newWindow, UnicodeURL url) {
      // The URL is turned into a string and handed to Platform.openURL.
      Platform.openURL(StringUtil.toString(url));
   }

   // Reverses the XOR masking of string constants.
   private static String decode(String encoded) {
      // Same reversible scheme as the other controllers, with this class's own five keys repeating
      // by index modulo 5.
      char[] chars = encoded.toCharArray();
      for (int index = 0; index < chars.length; index++) {
         int key;
         switch (index % 5) {
         case 0:
            key = 125;
            break;
         case 1:
            key = 29;
            break;
         case 2:
            key = 115;
            break;
         case 3:
            key = 94;
            break;
         default:
            key = 45;
            break;
         }
         chars[index] = (char) (chars[index] ^ key);
      }
      return new String(chars).intern();
   }
}
