package com.calnobex.linkexchange.modules.prospecting.view;

import com.calnobex.commons.application.gui.panel.chips.VerticalChipTextField;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedClickableLabel;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedGreenButton;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedMultiLineLabel;
import com.calnobex.commons.gui.locale.LocalizedPlaceholderTextField;
import com.calnobex.commons.gui.locale.LocalizedTextArea;
import com.calnobex.commons.gui.locale.iconset.IButtonIconSet;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.util.BorderUtil;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.IconType;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.FixedValueStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.StringURLUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.factors.IFactorParser;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;
import com.calnobex.plaf.PureLookAndFeel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.LinkedHashMap;
import java.util.TreeMap;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.jetbrains.annotations.Nullable;

public class ProspectsContactPaneView extends LocalizedForm {
   private static final ImageIcon secureProtocolIcon;
   private static final Color tagChipColor;
   private static final Color tagChipHoverColor;
   private static final int chipFieldWidth;
   private final JLabel prospectUrlLabel;
   private final LocalizedMultiLineLabel prospectsCountLabel;
   private final LocalizedMultiLineLabel titleLabel;
   private final LocalizedMultiLineLabel metaDescriptionLabel;
   private final JTextField contactNameField;
   private final VerticalChipTextField emailsTextField;
   private final LocalizedTextArea notesTextField;
   private final VerticalChipTextField tagsTextField;
   private final AbstractButton closeButton;
   private final LocalizedClickableLabel updatePageDataButton;
   private final LocalizedClickableLabel findEmailsButton;
   private final AbstractButton moveToProjectButton;
   private final AbstractButton blockButton;
   private final AbstractButton removeButton;
   private static final String[] lookupStrings;

   public ProspectsContactPaneView() {
      super(lookupStrings[1] + ScalingUtil.int_SC(240) + lookupStrings[9], lookupStrings[3], false);
      this.setBackground(Color.WHITE);
      LocalizedForm form = new LocalizedForm(
         lookupStrings[18] + ScalingUtil.int_SC(200) + lookupStrings[0], lookupStrings[40] + ScalingUtil.int_SC(32) + lookupStrings[22] + ScalingUtil.int_SC(32) + lookupStrings[29] + ScalingUtil.int_SC(32) + lookupStrings[20], false
      );
      form.setOpaque(false);
      form.setBorder(BorderFactory_SC.emptyBorder_SC(15));
      LocalizedForm form1 = new LocalizedForm(lookupStrings[33], lookupStrings[26], false);
      form1.setOpaque(false);
      int flag = SearchMethodPanelView.constructionFlag();
      this.prospectUrlLabel = new JLabel() {
         @Override
         public String getToolTipText() {
            return this.getWidth() < this.getPreferredSize().width ? super.getToolTipText() : null;
         }
      };
      FontUtil.setFontSize(this.prospectUrlLabel, ScalingUtil.float_SC(16.0F));
      FontUtil.setBold(this.prospectUrlLabel);

      IButtonIconSet iconSet = SVGIconSetBuilder.newInstance().setSize(IconSize._16x16).buildButtonSet(CommonIconStore.CROSS_CLOSE);
      this.closeButton = new LocalizedButton(new LinkAssistantStringKey(lookupStrings[28]), iconSet);
      this.closeButton.setContentAreaFilled(false);
      form1.add(this.prospectUrlLabel, cc.xy(1, 1));
      int flagCopy = flag;
      form1.add(this.closeButton, cc.xy(3, 1));
      this.prospectsCountLabel = new LocalizedMultiLineLabel(StringKey.EMPTY);
      this.prospectsCountLabel.setRealForeground(ColorUtil.TEXT_DESCRIPTION_COLOR);
      this.prospectsCountLabel.setReallyEnabled(true);
      this.titleLabel = new LocalizedMultiLineLabel(StringKey.EMPTY);
      this.titleLabel.setRealForeground(ColorUtil.TEXT_DESCRIPTION_COLOR);
      this.titleLabel.setReallyEnabled(true);
      this.titleLabel.setFocusable(true);
      this.metaDescriptionLabel = new LocalizedMultiLineLabel(StringKey.EMPTY);
      this.metaDescriptionLabel.setRealForeground(ColorUtil.TEXT_DESCRIPTION_COLOR);
      this.metaDescriptionLabel.setReallyEnabled(true);
      this.metaDescriptionLabel.setFocusable(true);
      this.updatePageDataButton = new LocalizedClickableLabel(new LinkAssistantStringKey(lookupStrings[10]), false);
      LocalizedForm form2 = new LocalizedForm(lookupStrings[41], lookupStrings[14], false);
      form2.setOpaque(false);
      form2.add(this.updatePageDataButton, cc.xy(1, 1));
      LocalizedLabel boldLabel = new LocalizedLabel(new LinkAssistantStringKey(lookupStrings[12]));
      FontUtil.setBold(boldLabel);
      this.contactNameField = new LocalizedPlaceholderTextField(new LinkAssistantStringKey(lookupStrings[34]));
      this.contactNameField.addFocusListener(new FocusAdapter() {
         @Override
         public void focusLost(FocusEvent e) {
            ProspectsContactPaneView.this.contactNameField.setCaretPosition(0);
         }
      });
      LocalizedLabel boldLabel2 = new LocalizedLabel(new LinkAssistantStringKey(lookupStrings[6]));
      FontUtil.setBold(boldLabel2);
      this.emailsTextField = new VerticalChipTextField(
         new LinkAssistantStringKey(lookupStrings[23]),
         ColorUtil.CHIP_COLOR_LIGHT_GREEN,
         ColorUtil.CHIP_HOVER_COLOR_LIGHT_GREEN,
         SVGColor.LIGHT_GREEN2,
         SVGColor.DARK_GREEN2,
         LinkedHashMap::new,
         chipFieldWidth
      );
      this.findEmailsButton = new LocalizedClickableLabel(new LinkAssistantStringKey(lookupStrings[19]), false);
      LocalizedForm form3 = new LocalizedForm(lookupStrings[5], lookupStrings[15], false);
      form3.setOpaque(false);
      form3.add(this.findEmailsButton, cc.xy(1, 1));
      LocalizedLabel boldLabel3 = new LocalizedLabel(new LinkAssistantStringKey(lookupStrings[27]));
      FontUtil.setBold(boldLabel3);
      this.tagsTextField = new VerticalChipTextField(
         new LinkAssistantStringKey(lookupStrings[35]),
         tagChipColor,
         tagChipHoverColor,
         SVGColor.TAG_CROSS,
         SVGColor.TAG_CROSS_HOVER,
         () -> new TreeMap<>(String::compareToIgnoreCase)
      );
      LocalizedLabel boldLabel4 = new LocalizedLabel(new LinkAssistantStringKey(lookupStrings[37]));
      FontUtil.setBold(boldLabel4);
      this.notesTextField = new LocalizedTextArea(new LinkAssistantStringKey(lookupStrings[25]));
      this.notesTextField.setLineWrap(true);
      JScrollPane scrollPane = new JScrollPane(this.notesTextField, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      scrollPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory_SC.lineBorder_SC(PureLookAndFeel.getCurrentTheme().getPrimaryControl()), BorderFactory_SC.emptyBorder_SC(5)));
      SVGIconSetBuilder sizeIconSetBuilder = SVGIconSetBuilder.newInstance().setSize(IconSize._16x16);
      this.moveToProjectButton = new ProspectsContactPaneView.SizedGreenButton(new LinkAssistantStringKey(lookupStrings[21]), sizeIconSetBuilder.buildSingleColorButtonSet(CommonIconStore.ADD_LAST, SVGColor.WHITE));
      sizeIconSetBuilder.setTypeColor(IconType.NORMAL, IconType.NORMAL.getColor()).setTypeColor(IconType.ROLLOVER, IconType.ROLLOVER.getColor());
      this.blockButton = new LocalizedButton(new LinkAssistantStringKey(lookupStrings[17]), sizeIconSetBuilder.buildButtonSet(CommonIconStore.BLACK_LIST));
      this.blockButton.setBorder(BorderUtil.EMPTY_BORDER);
      this.blockButton.setContentAreaFilled(false);
      this.removeButton = new LocalizedButton(new LinkAssistantStringKey(lookupStrings[31]), sizeIconSetBuilder.buildButtonSet(CommonIconStore.REMOVE_CART_LAST));
      this.removeButton.setBorder(BorderUtil.EMPTY_BORDER);
      this.removeButton.setContentAreaFilled(false);
      LocalizedForm form4 = new LocalizedForm(lookupStrings[36], lookupStrings[39], false);
      form4.setOpaque(false);
      form4.add(this.moveToProjectButton, cc.xy(1, 1));
      form4.add(this.blockButton, cc.xy(3, 1));
      form4.add(this.removeButton, cc.xy(5, 1));
      form.add(form1, cc.xy(1, 1));
      form.add(this.prospectsCountLabel, cc.xy(1, 3));
      form.add(ComponentFactory.boldLabel(new LinkAssistantStringKey(lookupStrings[30])), cc.xy(1, 5));
      form.add(this.titleLabel, cc.xy(1, 7));
      form.add(ComponentFactory.boldLabel(new LinkAssistantStringKey(lookupStrings[7])), cc.xy(1, 9));
      form.add(this.metaDescriptionLabel, cc.xy(1, 11));
      form.add(form2, cc.xy(1, 13));
      form.add(boldLabel, cc.xy(1, 15));
      form.add(this.contactNameField, cc.xy(1, 17));
      form.add(boldLabel2, cc.xy(1, 19));
      form.add(this.emailsTextField, cc.xy(1, 21));
      form.add(form3, cc.xy(1, 23));
      form.add(boldLabel3, cc.xy(1, 25));
      form.add(this.tagsTextField, cc.xy(1, 27));
      form.add(boldLabel4, cc.xy(1, 29));
      form.add(scrollPane, cc.xy(1, 31));
      form.add(form4, cc.xy(1, 33));
      JScrollPane contentScrollPane = new JScrollPane(form, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      contentScrollPane.setOpaque(false);
      contentScrollPane.setBorder(BorderUtil.EMPTY_BORDER);
      this.add(contentScrollPane, cc.xy(1, 1));
      if (flagCopy == 0) {
         LinkAssistantStringKey.registerKeys(new LinkAssistantStringKey[5]);
      }
   }

   public void setProspectUrl(UnicodeURL prospectUrl) {
      this.prospectUrlLabel.setIcon(UnicodeURLUtil.isSecureProtocol(prospectUrl) ? secureProtocolIcon : null);
      this.prospectUrlLabel.setText(StringURLUtil.removeProtocolAndSlash(prospectUrl.toUnicodeString()));
      this.prospectUrlLabel.setToolTipText(prospectUrl.toUnicodeString());
   }

   public void setProspectsCountByDomain(int prospectsCount) {
      this.prospectsCountLabel.setKey(new LinkAssistantStringKey(lookupStrings[42]).withKey(lookupStrings[13], Integer.toString(prospectsCount)));
   }

   public void setTitle(@Nullable String title) {
      int flag = SearchMethodPanelView.setterFlag();
      if (title == null) {
         this.titleLabel.setKey(new LinkAssistantStringKey(lookupStrings[24]));
         if (flag == 0) {
            return;
         }
      }

      if (IFactorParser.NA_DATA.equals(title)) {
         this.titleLabel.setKey(new LinkAssistantStringKey(lookupStrings[32]));
         if (flag == 0) {
            return;
         }
      }

      if (StringUtil.isEmpty(title)) {
         this.titleLabel.setKey(new LinkAssistantStringKey(lookupStrings[2]));
         if (flag == 0) {
            return;
         }
      }

      this.titleLabel.setKey(new FixedValueStringKey(title));
      this.titleLabel.setToolTipText(null);
   }

   public void setMetaDescription(@Nullable String metaDescription) {
      int flag = SearchMethodPanelView.setterFlag();
      if (metaDescription == null) {
         this.metaDescriptionLabel.setKey(new LinkAssistantStringKey(lookupStrings[4]));
         if (flag == 0) {
            return;
         }
      }

      if (IFactorParser.NA_DATA.equals(metaDescription)) {
         this.metaDescriptionLabel.setKey(new LinkAssistantStringKey(lookupStrings[38]));
         if (flag == 0) {
            return;
         }
      }

      if (StringUtil.isEmpty(metaDescription)) {
         this.metaDescriptionLabel.setKey(new LinkAssistantStringKey(lookupStrings[8]));
         if (flag == 0) {
            return;
         }
      }

      this.metaDescriptionLabel.setKey(new FixedValueStringKey(metaDescription));
      this.metaDescriptionLabel.setToolTipText(null);
   }

   public void lockHtmlInfo() {
      this.titleLabel.setKey(new LinkAssistantStringKey(lookupStrings[16]));
      this.metaDescriptionLabel.setKey(new LinkAssistantStringKey(lookupStrings[11]));
   }

   public AbstractButton getCloseButton() {
      return this.closeButton;
   }

   public VerticalChipTextField getEmailsTextField() {
      return this.emailsTextField;
   }

   public LocalizedTextArea getNotesTextField() {
      return this.notesTextField;
   }

   public VerticalChipTextField getTagsTextField() {
      return this.tagsTextField;
   }

   public LocalizedClickableLabel getUpdatePageDataButton() {
      return this.updatePageDataButton;
   }

   public LocalizedClickableLabel getFindEmailsButton() {
      return this.findEmailsButton;
   }

   public AbstractButton getMoveToProjectButton() {
      return this.moveToProjectButton;
   }

   public AbstractButton getBlockButton() {
      return this.blockButton;
   }

   public AbstractButton getRemoveButton() {
      return this.removeButton;
   }

   public void setContactName(String contactName) {
      this.contactNameField.setText(contactName);
      this.contactNameField.setCaretPosition(0);
   }

   public String getContactName() {
      return this.contactNameField.getText();
   }

   // Decodes the string table, then initializes the remaining static fields.
   static {
      String[] decoded = new String[43];
      int count = 0;
      String encoded = "";
      int encodedLength = ""
            .length();
      char chunkLength = '\u0004';
      int position = -1;
      decoding: while (true) {
         int keyBase = 41;
         position++;
         String chunk = (encoded.isEmpty() ? "" : encoded.substring(position, position + chunkLength));
         int mode = -1;
         while (true) {
            int currentMode = mode;
            int unusedMode = mode;
            char[] chars = chunk.toCharArray();
            int charCount = chars.length;
            int index = 0;
            int limit = charCount;
            char[] buffer = chars;
            int key = keyBase;
            int ready;
            if (charCount == 1) {
               ready = 0;
            } else {
               ready = 1;
            }
            while (true) {
               if (ready != 0) {
                  int limitCopy = limit;
                  char[] bufferCopy = buffer;
                  int keyCopy = key;
                  limit = limitCopy;
                  if (limitCopy <= index) {
                     String value = new String(buffer).intern();
                     int limitAtEnd = limit;
                     switch (currentMode) {
                        case 0:
                           decoded[count++] = value;
                           if ((position += chunkLength) < encodedLength) {
                              chunkLength = encoded.charAt(position);
                              break;
                           }
                           lookupStrings = decoded;
                           secureProtocolIcon = ImageFactory.createSVGImageIcon(CommonIconStore.SECURE_PROTOCOL_LAST,
                                 IconSize._12x12, SVGColor.BLACK);
                           tagChipColor = new Color(255, 233, 200);
                           tagChipHoverColor = new Color(255, 243, 224);
                           chipFieldWidth = ScalingUtil.int_SC(300);
                           break decoding;
                        default:
                           decoded[count++] = value;
                           if ((position += chunkLength) < encodedLength) {
                              chunkLength = encoded.charAt(position);
                              continue decoding;
                           }
                           encoded = "";
                           encodedLength = ""
                                 .length();
                           chunkLength = '\b';
                           position = -1;
                           break;
                     }
                     keyBase = 43;
                     position++;
                     chunk = (encoded.isEmpty() ? "" : encoded.substring(position, position + chunkLength));
                     mode = 0;
                     break;
                  }
                  ready = 0;
                  continue;
               }
               int keyValue = key;
               char[] target = buffer;
               int targetIndex = index;
               while (true) {
                  char[] targetChars = target;
                  int charIndex = targetIndex;
                  int keyPart = keyValue;
                  char original = target[targetIndex];
                  int mask;
                  switch (index % 7) {
                     case 0:
                        mask = 46;
                        break;
                     case 1:
                        mask = 94;
                        break;
                     case 2:
                        mask = 86;
                        break;
                     case 3:
                        mask = 35;
                        break;
                     case 4:
                        mask = 74;
                        break;
                     case 5:
                        mask = 120;
                        break;
                     default:
                        mask = 63;
                        break;
                  }
                  targetChars[charIndex] = (char) (original ^ (keyPart ^ mask));
                  index++;
                  if (key != 0) {
                     ready = 1;
                     break;
                  }
                  keyValue = key;
                  target = buffer;
                  targetIndex = key;
               }
            }
         }
      }
   }

   private static class SizedGreenButton extends LocalizedGreenButton {
      private static final int buttonHeight = ScalingUtil.int_SC(32);
      private static final int extraWidth = ScalingUtil.int_SC(15);

      private SizedGreenButton(StringKey key, IButtonIconSet iconSet) {
         super(key, iconSet);
      }

      @Override
      public Dimension getPreferredSize() {
         Dimension defaultDimension = super.getPreferredSize();
         defaultDimension.height = buttonHeight;
         defaultDimension.width += extraWidth;
         return defaultDimension;
      }
   }
}
