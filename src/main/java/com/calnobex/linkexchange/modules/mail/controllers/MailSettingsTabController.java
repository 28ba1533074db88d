/*
 * Shows the mail settings as a button-style tab container with three tabs, one each for receive
 * (POP3), send (SMTP) and manage settings, and acts as the MailBoxSettingsInfoProvider for those
 * tab panels. refreshData reads the mailbox settings from the current project into a field, and
 * getMailBoxSettings hands that field out. Until the first refresh, panels that ask for the
 * settings get null.
 */
package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.io.email.data.MailBoxSettings;
import com.calnobex.commons.application.modules.io.email.providers.MailBoxSettingsInfoProvider;
import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.mvc.controllers.ButtonTypeTabController;
import com.calnobex.commons.mvc.views.ButtonTabView;
import com.calnobex.commons.mvc.views.TabView;
import com.calnobex.linkexchange.data.LinkAssistantProject;

import java.awt.Color;

public class MailSettingsTabController extends ButtonTypeTabController implements MailBoxSettingsInfoProvider {
   /**
    * Assigned only in refreshData, so it stays null until the tab has been refreshed once.
    */
   private MailBoxSettings mailBoxSettings;
   private static final String[] STRINGS;

   // Decodes the two encoded string tables: each part is prefixed by its length.
   static {
      String[] decoded = new String[4];
      int count = 0;
      String encoded = "";
      int encodedLength = encoded.length();
      char partLength = '\u001b';
      int key = 119;
      int position = -1;
      boolean secondTable = false;
      while (true) {
         position++;
         char[] chars = (position + partLength <= encoded.length() ? encoded.substring(position, position + partLength) : "").toCharArray();
         int index = 0;
         while (index < chars.length) {
            int mask;
            switch (index % 7) {
               case 0:
                  mask = 71;
                  break;
               case 1:
                  mask = 2;
                  break;
               case 2:
                  mask = 34;
                  break;
               case 3:
                  mask = 62;
                  break;
               case 4:
                  mask = 8;
                  break;
               case 5:
                  mask = 126;
                  break;
               default:
                  mask = 63;
                  break;
            }
            // Each char is XORed with the table's key combined with a mask chosen by its offset
            // mod 7, so the masks repeat every seven characters within a part.
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
         }
         decoded[count++] = new String(chars).intern();
         position += partLength;
         // The char that follows a part gives the next part's length; once the current table runs
         // out, the loop either stops or moves on to the second table.
         if (position < encodedLength) {
            partLength = encoded.charAt(position);
            continue;
         }
         if (secondTable) {
            break;
         }
         // Position goes back to -1 so that the increment at the top of the loop starts the second
         // table at offset 0, using its own key and first length, while count keeps filling the
         // same decoded array.
         secondTable = true;
         encoded = "";
         encodedLength = encoded.length();
         partLength = '\u001d';
         key = 59;
         position = -1;
      }
      STRINGS = decoded;
   }

   public MailSettingsTabController() {
      super(STRINGS[3]);
   }

   protected void initController() {
      // Tabs appear in the order receive, send, manage, but their keys come from STRINGS indexes
      // 1, 0 and 2, so a table index does not match its tab position.
      this.addTab(new MailStringKey(STRINGS[1]), POP3ProtocolSettingsTabPanelController.class);
      this.addTab(new MailStringKey(STRINGS[0]), SMTPProtocolSettingsTabPanelController.class);
      this.addTab(new MailStringKey(STRINGS[2]), MailManageSettingsTabPanelController.class);
   }

   protected void viewCreated(TabView view) {
      ((ButtonTabView)view).getNavigationPanel().setBackground(Color.WHITE);
      view.setBorder(BorderFactory_SC.emptyBorder_SC(10, 0, 0, 0));
   }

   protected void refreshData() {
      // Requires a ProjectInfoProvider whose project is a LinkAssistantProject; without one this
      // fails with a NullPointerException or ClassCastException.
      LinkAssistantProject proj = (LinkAssistantProject)this.getProvider(ProjectInfoProvider.class).getProject();
      this.mailBoxSettings = proj.getMail().getMailBoxSettings();
   }

   @Override
   public MailBoxSettings getMailBoxSettings() {
      // Returns whatever refreshData last fetched and does not re-read the project.
      return this.mailBoxSettings;
   }
}
