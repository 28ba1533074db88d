package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.io.email.controllers.EMailAuthSettingsAbstractPanelController;
import com.calnobex.commons.application.modules.io.email.controllers.PredefinedProtocolSettingFactory;
import com.calnobex.commons.application.modules.io.email.data.MailBoxSettings;
import com.calnobex.commons.application.modules.io.email.data.POP3ProtocolSettings;
import com.calnobex.commons.application.modules.io.email.providers.MailBoxSettingsInfoProvider;
import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.application.modules.io.email.views.AbstractEmailAuthSettingsPanelView;
import com.calnobex.commons.application.modules.io.email.views.EMailAuthSettingsPanelView;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.io.email.util.MailUtil;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.linkexchange.data.LinkAssistantProject;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

public class MailSettingsSetEmailWizardPanelController extends EMailAuthSettingsAbstractPanelController {
   private MailBoxSettings mailBoxSettings;
   private static final String[] STRINGS;

   // Decodes the encoded string table: each part is prefixed by its length.
   static {
      String[] decoded = new String[2];
      int count = 0;
      String encoded = "";
      int encodedLength = encoded.length();
      char partLength = '\u0007';
      int position = -1;
      while (true) {
         position++;
         char[] chars = (position + partLength <= encoded.length() ? encoded.substring(position, position + partLength) : "").toCharArray();
         int index = 0;
         while (index < chars.length) {
            int mask;
            switch (index % 7) {
               case 0:
                  mask = 72;
                  break;
               case 1:
                  mask = 15;
                  break;
               case 2:
                  mask = 106;
                  break;
               case 3:
                  mask = 31;
                  break;
               case 4:
                  mask = 107;
                  break;
               case 5:
                  mask = 44;
                  break;
               default:
                  mask = 59;
                  break;
            }
            chars[index] = (char) (chars[index] ^ (124 ^ mask));
            index++;
         }
         decoded[count++] = new String(chars).intern();
         position += partLength;
         if (position >= encodedLength) {
            break;
         }
         partLength = encoded.charAt(position);
      }
      STRINGS = decoded;
   }

   protected AbstractEmailAuthSettingsPanelView createEmailPanelView() {
      return new EMailAuthSettingsPanelView(STRINGS[0]);
   }

   private LinkAssistantProject getLinkAssistantProject() {
      ProjectInfoProvider projectInfoProvider = this.getProvider(ProjectInfoProvider.class);
      assert projectInfoProvider != null;

      return (LinkAssistantProject)projectInfoProvider.getProject();
   }

   protected void refreshData() throws Exception {
      LinkAssistantProject project = this.getLinkAssistantProject();
      this.panelView.getNameTextField().setText(project.getContactName());
      MailBoxSettingsInfoProvider settingsProvider = this.getProvider(MailBoxSettingsInfoProvider.class);
      this.mailBoxSettings = settingsProvider.getMailBoxSettings();
      POP3ProtocolSettings settings = this.mailBoxSettings.getReceiveProtocolSettings();
      if(StringUtil.isEmpty(settings.getHost()) && StringUtil.isEmpty(settings.getUsername())) {
         this.panelView.getEmailAddressTextField().setText(project.getEmail());
      }

      this.panelView.getPasswordTextField().setText(settings.getPassword());
      UiUtil.requestFocus(this.panelView.getNameTextField());
   }

   protected EMailAuthSettingsAbstractPanelController.TestEmailSettingsOperation getTestOperation() {
      String emailText = this.panelView.getEmailAddressTextField().getText();
      return new EMailAuthSettingsAbstractPanelController.TestEmailSettingsOperation(this.mailBoxSettings, emailText);
   }

   @Override
   protected void collectData() {
      LinkAssistantProject project = this.getLinkAssistantProject();
      String emailText = this.panelView.getEmailAddressTextField().getText();
      project.setEmail(emailText);
      String name = this.panelView.getNameTextField().getText();
      project.setContactName(name);
      char[] password = this.panelView.getPasswordTextField().getPassword();
      POP3ProtocolSettings settings = this.mailBoxSettings.getReceiveProtocolSettings();

      settings.setPassword(password.length > 0?new String(password):null);
      PredefinedProtocolSettingFactory.changePOP3ProtocolSettings(this.mailBoxSettings.getReceiveProtocolSettings(), emailText);
      PredefinedProtocolSettingFactory.changeSMTPProtocolSettings(this.mailBoxSettings.getSendProtocolSettings(), emailText);
      super.collectData();
      MailSettingsWizardDialogController controller = this.getProvider(MailSettingsWizardDialogController.class);
      if(controller != null) {
         try {
            String e = MailUtil.getEmail(name, emailText);
            if(e != null) {
               controller.setFrom(new InternetAddress(e));
            }
         } catch (AddressException ex) {
            ex.printStackTrace();
         }
      }
   }

   protected Class<? extends WizardPanelController> getNextController(boolean sendComplete, boolean receiveComplete) {
      int wizardNumber = MailPanelController.getCachedFlags() != null?1:0;
      Class lastControllerClass;
      if(!receiveComplete) {
         lastControllerClass = POP3ProtocolSettingsWizardPanelController.class;
         if(wizardNumber != 0) {
            return lastControllerClass;
         }
      }

      if(!sendComplete) {
         lastControllerClass = SMTPProtocolSettingsWizardPanelController.class;
         if(wizardNumber != 0) {
            return lastControllerClass;
         }
      }

      lastControllerClass = MailManageSettingsWizardContainer.class;
      return lastControllerClass;
   }

   protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
      return new BundleWizardInfoHeaderViewStringKeySet(this, new MailStringKey(STRINGS[1]));
   }
}
