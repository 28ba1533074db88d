/*
 * Backs a list panel of mail templates for the current project. The list comes from the project's
 * mail data through getRecordList, and one MailTemplatesPanelView, created with the controller, is
 * handed to the base class by createListComponentPanel. refreshData reapplies the info-header
 * setting before the base refresh. Removal requires custom templates and a yes/no confirmation,
 * and copy/paste goes through CopyPasteMailTemplates bound to the mail data from MailInfoProvider.
 * The selected row is exposed as the MailTemplateInfoProvider value, and the starting selection
 * prefers an enclosing MailTemplateInfoProvider over the first list entry.
 */
package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.controllers.list.ListComponentPanelController;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.modules.io.email.data.MailTemplate;
import com.calnobex.commons.application.modules.io.email.data.MailTemplatesList;
import com.calnobex.commons.application.modules.io.email.providers.MailInfoProvider;
import com.calnobex.commons.application.modules.io.email.providers.MailTemplateInfoProvider;
import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.application.util.datatransfer.CopyPaste;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.application.views.list.ListComponentPanelView;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneIconStringKeySet;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.mail.data.datatransfer.CopyPasteMailTemplates;
import com.calnobex.linkexchange.modules.mail.views.MailTemplatesPanelView;

import java.util.Arrays;

public abstract class MailTemplatesPanelController extends ListComponentPanelController<MailTemplate, MailTemplatesList> implements MailTemplateInfoProvider, AddEditMailTemplateTabControllerInfoProvider {
   /**
    * Created once per controller, so createListComponentPanel returns the same instance each time
    * and refreshData configures the view the base class displays.
    */
   protected MailTemplatesPanelView templatesPanelView = new MailTemplatesPanelView();
   /**
    * Fixed at construction and applied to the view on each refresh.
    */
   private boolean infoHeaderVisible;
   /**
    * Message-key names filled by the static block; remove uses index 0 for a single template, 1
    * for several, 2 for the error, 3 for the name placeholder and 4 for the count placeholder.
    */
   private static final String[] stringKeys;

   static {
      String[] keys = new String[5];
      int[] mask = {16, 42, 63, 35, 83, 52, 111};
      // The first call fills from index 0 and returns the next free slot, so the second call
      // appends after it rather than overwriting.
      int count = decodeKeys("", 30, 114, mask, keys, 0);
      decodeKeys("", 5, 11, mask, keys, count);
      stringKeys = keys;
   }

   // Decodes a sequence of length-prefixed XOR-encoded chunks into the target array, returning the next free index.
   private static int decodeKeys(String encoded, int firstLength, int key, int[] mask, String[] target, int index) {
      int chunkLength = firstLength;
      int position = -1;
      while (true) {
         // Each chunk after the first is preceded by a one-character length, and this increment
         // steps past that character.
         position++;
         // If too few characters remain for the chunk, an empty string is stored instead of
         // throwing.
         char[] chars = (position + chunkLength <= encoded.length() ? encoded.substring(position, position + chunkLength) : "").toCharArray();
         for (int charIndex = 0; charIndex < chars.length; charIndex++) {
            // Each character is XORed with the key combined with a mask entry picked by index
            // modulo 7, so the mask needs at least seven entries.
            chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask[charIndex % 7]));
         }
         target[index++] = new String(chars).intern();
         position += chunkLength;
         // The returned index is where a later call may continue writing.
         if (position >= encoded.length()) {
            return index;
         }
         chunkLength = encoded.charAt(position);
      }
   }

   public MailTemplatesPanelController() {
      // Defaults to hiding the info header.
      this(false);
   }

   public MailTemplatesPanelController(boolean showInfoHeader) {
      // The base class receives the dialog controller class used to add and edit templates.
      super(AddEditMailTemplateDialogController.class);
      this.infoHeaderVisible = showInfoHeader;
   }

   protected ListComponentPanelView<MailTemplate, MailTemplatesList> createListComponentPanel() {
      return this.templatesPanelView;
   }

   @Override
   protected void refreshData() {
      // Set before the base refresh, so each refresh reasserts the constructor's choice.
      this.templatesPanelView.showInfoHeader(this.infoHeaderVisible);
      super.refreshData();
   }

   @Override
   protected void remove(MailTemplate[] templates) {
      boolean isCanRemove = true;
      int[] flags = MailPanelController.getCachedFlags();

      for(int index = 0; index < templates.length; ++index) {
         MailTemplate mailTemplate = templates[index];
         if (!mailTemplate.isCustom()) {
            isCanRemove = false;
            if (flags != null) {
               break;
            }
         }

         if (flags == null) {
            break;
         }
      }

      if (isCanRemove) {
         StringKey stringKey;
         // Several templates get a message with their count filled in, for example 3; a single one
         // gets a message with its name.
         if (templates.length > 1) {
            stringKey = (new MailStringKey(stringKeys[1])).createExtension(new StringKeyStorage.Fixed(stringKeys[4], String.valueOf(templates.length)));
         } else {
            stringKey = (new MailStringKey(stringKeys[0])).createExtension(new StringKeyStorage.Fixed(stringKeys[3], templates[0].getName()));
         }

         BundleOptionPaneIconStringKeySet confirmationStringKeySet = new BundleOptionPaneIconStringKeySet(stringKey);
         // The list is changed only when the user confirms.
         if (LocalizedOptionPane.showYesNoOptionDialog(this.templatesPanelView, confirmationStringKeySet, 3)) {
            ((MailTemplatesList)this.recordList).removeAll(Arrays.asList(templates));
         }
      } else {
         // Shown instead of the confirmation when a non-custom template was found.
         MessageDialogProvider.showMessageDialog(this, new BundleOptionPaneStringKeySet(new MailStringKey(stringKeys[2])), 0);
      }

   }

   @Override
   public MailTemplate getMailTemplate() {
      return (MailTemplate)this.getSelectedValue();
   }

   @Override
   protected MailTemplatesList getRecordList() {
      // Looked up anew through the project on each call rather than cached.
      return ((LinkAssistantProject)this.getProvider(ProjectInfoProvider.class).getProject()).getMail().getMailTemplatesList();
   }

   @Override
   protected MailTemplate getStartValue() {
      MailTemplateInfoProvider mailTemplateInfoProvider = this.getProvider(MailTemplateInfoProvider.class);
      // With no enclosing MailTemplateInfoProvider, falls back to the first template, or to null
      // when the list is empty.
      return mailTemplateInfoProvider != null ? mailTemplateInfoProvider.getMailTemplate() : (this.getRecordList().isEmpty() ? null : (MailTemplate)this.getRecordList().get(0));
   }

   protected CopyPaste<MailTemplate> getCopyPaste() {
      // The target list is resolved each time CopyPasteMailTemplates asks for it, through
      // MailInfoProvider rather than the project path used by getRecordList.
      return new CopyPasteMailTemplates() {
         @Override
         protected MailTemplatesList getTemplatesList() {
            return MailTemplatesPanelController.this.getProvider(MailInfoProvider.class).getMail().getMailTemplatesList();
         }
      };
   }
}
