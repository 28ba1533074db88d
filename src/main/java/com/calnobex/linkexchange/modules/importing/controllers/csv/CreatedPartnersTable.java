/*
 * Builds the Swing table of partners created by a CSV import, one column per partner property plus
 * per-factor popularity columns. The static initializer fills KEYS, and the constructor reads it
 * when it builds the header keys for the later columns. Columns appear in the order the
 * constructor adds them. The popularity groups come from the static helpers, which also read a
 * shared static flag. Email cells use one editor for both clicking and rendering: activating a
 * cell copies the address into the current project's mail quick search.
 */
package com.calnobex.linkexchange.modules.importing.controllers.csv;

import com.calnobex.commons.application.gui.FactorRendererFactory;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CompositeFactorTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.application.gui.ctable.column.RankingFactorDependOnTableColumn;
import com.calnobex.commons.application.gui.ctable.column.UrlFieldTableColumn;
import com.calnobex.commons.application.gui.ctable.editor.ClickableTableCellEditor;
import com.calnobex.commons.application.gui.ctable.renderer.IncludeTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.renderer.LinkValueColorTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.renderer.NotesTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.renderer.PageInfoTableCellRenderer;
import com.calnobex.commons.application.modules.csv.views.CreatedImportTable;
import com.calnobex.commons.application.modules.io.searchengine.data.PageInfoFields;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.CompositPopularityMapField;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.PopularityMapField;
import com.calnobex.commons.data.field.CalculatedStringField;
import com.calnobex.commons.data.field.CompositTypeField;
import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.gui.ctable.SimpleDateFormatTableCellRenderer;
import com.calnobex.commons.gui.renderer.ApearingClickableTableCellRenderer;
import com.calnobex.commons.gui.renderer.ClickableTableCellRenderer;
import com.calnobex.commons.gui.renderer.FactorTableCellRenderer;
import com.calnobex.commons.gui.renderer.IClickableTableCellRenderer;
import com.calnobex.commons.gui.renderer.TagsTableCellRenderer;
import com.calnobex.commons.gui.renderer.URLTableCellRenderer;
import com.calnobex.commons.gui.util.DateFormatGetter;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.ApplicationControllerProvider;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.categories.util.CategoryStringKey;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.modules.popularity.views.PopularityTableColumn;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantProjectPanelController;
import com.calnobex.linkexchange.modules.scan.util.ScanStringKey;
import com.calnobex.linkexchange.modules.scan.views.ScanStatusTableCellRenderer;
import com.calnobex.linkexchange.modules.status.util.StatusStringKey;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.linkexchange.util.LinkAssistantFactorsAcceptors;

import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class CreatedPartnersTable extends CreatedImportTable<Partner> {
   /**
    * Static state shared by every instance and by the static helpers; the static initializer sets
    * it to 76, and checkFlag and addPopularityColumns branch on whether it is zero.
    */
   private static int flag;
   /**
    * Header keys read by index in the constructor, which uses each index from 0 to 14 exactly once
    * (13, 10, 3, 6, 7, 5, 4, 11, 1, 0, 8, 12, 9, 14, 2).
    */
   private static final String[] KEYS;

   // decodes the string keys used for the column headers
   static {
      // Sized 15 to match the indices the constructor reads; decodedCount is the next free slot
      // and grows by one per unpacked chunk.
      String[] decoded = new String[15];
      int decodedCount = 0;
      setFlag(76);
      String packed = "";
      int packedLength = "".length();
      // The first chunk length is this char's numeric value; each later length is read from the
      // char that follows the previous chunk.
      char chunkLength = ',';
      int position = -1;
      // With nothing to unpack, KEYS is the array just as allocated.
      if (packed.isEmpty()) {
         KEYS = decoded;
      } else
      outer:
      while (true) {
         // Key for the first pass; the second pass switches to 60.
         int key = 4;
         position++;
         String chunk = packed.substring(position, position + chunkLength);
         int mode = -1;
         while (true) {
            int currentMode = mode;
            char[] chars = chunk.toCharArray();
            int charCount = chars.length;
            int charIndex = 0;
            int pending;
            // A chunk of zero or one chars skips the XOR step and is stored as it stands.
            if (charCount <= 1) {
               pending = 0;
            } else {
               pending = 1;
            }
            while (true) {
               if (pending != 0) {
                  if (charCount <= charIndex) {
                     String value = new String(chars).intern();
                     // The first pass (mode -1) takes the default branch; when its input runs out,
                     // the state is reset and the loop continues with key 60 and mode 0, and the
                     // end of that pass assigns KEYS and leaves the block.
                     switch (currentMode) {
                        case 0:
                           decoded[decodedCount++] = value;
                           if ((position += chunkLength) < packedLength) {
                              chunkLength = packed.charAt(position);
                              break;
                           }
                           KEYS = decoded;
                           break outer;
                        default:
                           decoded[decodedCount++] = value;
                           if ((position += chunkLength) < packedLength) {
                              chunkLength = packed.charAt(position);
                              continue outer;
                           }
                           packed = "";
                           packedLength = "".length();
                           chunkLength = '\u001e';
                           position = -1;
                           break;
                     }
                     key = 60;
                     position++;
                     chunk = packed.substring(position, position + chunkLength);
                     mode = 0;
                     break;
                  }
                  pending = 0;
                  continue;
               }
               int xorKey = key;
               int target = charIndex;
               while (true) {
                  char current = chars[target];
                  int salt;
                  // The salt repeats every 7 chars: index 0 gets 27, index 7 gets 27 again, index
                  // 6 gets 114.
                  switch (charIndex % 7) {
                     case 0:
                        salt = 27;
                        break;
                     case 1:
                        salt = 1;
                        break;
                     case 2:
                        salt = 33;
                        break;
                     case 3:
                        salt = 28;
                        break;
                     case 4:
                        salt = 36;
                        break;
                     case 5:
                        salt = 49;
                        break;
                     default:
                        salt = 114;
                        break;
                  }
                  // Each char is XORed with the pass key combined with its salt, so applying the
                  // same step a second time restores the char.
                  chars[target] = (char) (current ^ (xorKey ^ salt));
                  charIndex++;
                  // The key is only ever 4 or 60, so this exits after each char; the pending flag
                  // then sends control back to the length check before the next index.
                  if (key != 0) {
                     pending = 1;
                     break;
                  }
                  xorKey = key;
                  target = key;
               }
            }
         }
      }
   }

   /**
    * Columns are added in display order; the key passed to super is the partner domain property.
    */
   public CreatedPartnersTable(ApplicationControllerProvider provider) {
      super(Partner.PROPERTY_KEY_DOMAIN);
      // Any UnicodeURL cell value in this table is drawn with the URL renderer unless a column
      // sets its own.
      URLTableCellRenderer renderer = new URLTableCellRenderer();
      this.setDefaultRenderer(UnicodeURL.class, renderer);
      // Taken before any column is added: 122 when the shared flag is zero, otherwise 0.
      int checkValue = checkFlag();
      this.addColumn(new FieldTableColumn(Partner.PROPERTY_KEY_DESCRIPTION, PartnersStringKey.TABLE_PARTNERS_COLUMN_DESCRIPTION));
      this.addColumn(new UrlFieldTableColumn(false, Partner.PROPERTY_KEY_DOMAIN, PartnersStringKey.TABLE_PARTNERS_COLUMN_DOMAIN));
      this.addColumn(new FieldTableColumn(Partner.PROPERTY_KEY_CONTACT_NAME, PartnersStringKey.TABLE_PARTNERS_COLUMN_CONTACT_NAME));
      // The returned TableColumn is kept so that a renderer and an editor can both be set on it.
      TableColumn tableColumn = this.addColumn(new EmailColumn(this, Partner.PROPERTY_KEY_CURRENT_EMAIL, PartnersStringKey.TABLE_PARTNERS_COLUMN_EMAIL));
      // One editor instance serves as the column's editor and is also wrapped by its renderer, so
      // clicks on the rendered cell reach this editor's actionPerformed.
      EmailCellEditor editor = new EmailCellEditor(provider);
      tableColumn.setCellRenderer(new EmailApearingCellRenderer(editor));
      tableColumn.setCellEditor(editor);
      // The renderer uses the same DATE_FORMAT that EntranceDateColumn uses for its text, so the
      // shown and text forms agree.
      this.addColumn(new EntranceDateColumn(this, (TypifiedField) Partner.PROPERTY_KEY_ENTRANCE_DATE, PartnersStringKey.TABLE_PARTNERS_COLUMN_ENTRANCEDATE)).setCellRenderer(SimpleDateFormatTableCellRenderer.createTableCellRenderer(DateFormatGetter.DATE_FORMAT));
      this.addColumn(new FieldTableColumn(Partner.PROPERTY_KEY_NAME, PartnersStringKey.TABLE_PARTNERS_COLUMN_NAME));
      this.addColumn(new UrlFieldTableColumn(false, Partner.PROPERTY_KEY_BACKLINK_DOMAIN, PartnersStringKey.TABLE_PARTNERS_COLUMN_PAGE));
      this.addColumn(new FieldTableColumn(Partner.PROPERTY_KEY_BANNER, PartnersStringKey.TABLE_PARTNERS_COLUMN_BANNER));
      this.addColumn(new EnabledColumn(this, Partner.PROPERTY_KEY_ENABLED, PartnersStringKey.TABLE_PARTNERS_COLUMN_ENABLED)).setCellRenderer(new IncludeTableCellRenderer());
      this.addColumn(new ScanDateColumn(this, Partner.SCAN_RESULT_SCAN_DATE, new ScanStringKey(KEYS[13]))).setCellRenderer(SimpleDateFormatTableCellRenderer.createTableCellRenderer(DateFormatGetter.DATE_FORMAT));
      this.addColumn(new ScanStatusColumn(this, Partner.SCAN_RESULT_SCAN_STATUS, new ScanStringKey(KEYS[10]))).setCellRenderer(new ScanStatusTableCellRenderer());
      this.addColumn(new FieldTableColumn(Partner.STATUS_DESCRIPTION_FIELD, new StatusStringKey(KEYS[3])));
      // Inserts the four popularity groups between the status column and the category column.
      getPopularityColumns(this);
      // Reads the full name of the partner's parent category through a composite of the two
      // fields.
      this.addColumn(new FieldTableColumn(new CompositTypeField((Field) Partner.PROPERTY_PARENT_CATEGORY, (TypifiedField) Category.PROPERTY_FULL_NAME), new CategoryStringKey(KEYS[6])));
      this.addColumn(new FieldTableColumn(Partner.PROPERTY_KEY_FOUND_LINK_INFO_NAME, new PartnersStringKey(KEYS[7])));
      this.addColumn(new UrlFieldTableColumn(false, Partner.PROPERTY_KEY_FOUND_LINK_INFO_DOMAIN, new PartnersStringKey(KEYS[5])));
      this.addColumn(new FieldTableColumn(Partner.PROPERTY_KEY_ASSIGNED_LINK_INFO_NAME, new PartnersStringKey(KEYS[4])));
      this.addColumn(new UrlFieldTableColumn(false, Partner.PROPERTY_KEY_ASSIGNED_LINK_INFO_DOMAIN, new PartnersStringKey(KEYS[11])));
      this.addColumn(new FieldTableColumn(Partner.PROPERTY_KEY_ASSIGNED_LINK_INFO_DESCRIPTION, new PartnersStringKey(KEYS[1])));
      this.addColumn(new UrlFieldTableColumn(false, Partner.PROPERTY_KEY_ASSIGNED_LINK_INFO_BANNER, new PartnersStringKey(KEYS[0])));
      this.addColumn(new FieldTableColumn(Partner.PROPERTY_KEY_NOTES, new PartnersStringKey(KEYS[8]))).setCellRenderer(new NotesTableCellRenderer());
      // The link-value column is tied to the Moz authority and total-links factor types.
      this.addColumn(new RankingFactorDependOnTableColumn(Partner.BACKLINK_LINK_VALUE, new PartnersStringKey(KEYS[12]), new SearchEngineFactorType[]{SearchEngineFactorsList.MOZ_AUTHORITY_FACTOR_TYPE, SearchEngineFactorsList.TOTAL_LINKS_FACTOR_TYPE})).setCellRenderer(new LinkValueColorTableCellRenderer());
      this.addColumn(new FieldTableColumn((TypifiedField) Partner.TAGS_FIELD, new CommonsStringKey(KEYS[9]))).setCellRenderer(new TagsTableCellRenderer());
      // The two text columns below read page title and description from the link-info popularity
      // map, not from the backlink map.
      PopularityMapField popularityMapField = Partner.PROPERTY_LINKINFO_POPULARITY_MAP;
      addPopularityTextColumn(this, popularityMapField, PageInfoFields.TITLE_FIELD, new PartnersStringKey(KEYS[14]));
      addPopularityTextColumn(this, popularityMapField, PageInfoFields.DESCRIPTION_FIELD, new PartnersStringKey(KEYS[2]));
      // Runs only when the flag was zero at the start of construction.
      if(checkValue != 0) {
         LinkAssistantTemplateStringKey.markFlag("");
      }

   }

   /**
    * Adds one text column that reads a PageInfo field out of the given popularity map.
    */
   private static void addPopularityTextColumn(CreatedPartnersTable table, PopularityMapField<Partner> field, CalculatedStringField<PageInfo> fieldName, StringKey stringKey) {
      table.addColumn(new CompositeFactorTypeTableColumn<Partner, String>(PageInfoFields.createPopularityField(field, fieldName), stringKey) {
         @Override
         protected String toString(String value) {
            return PageInfoFields.formatToString(value);
         }
      }).setCellRenderer(new PageInfoTableCellRenderer());
   }

   /**
    * Adds four column groups in this order: link-info domain, link-info page, backlink domain,
    * backlink page.
    */
   public static void getPopularityColumns(CustomizableTable<Partner> table) {
      addPopularityColumns(false, false, table);
      addPopularityColumns(false, true, table);
      addPopularityColumns(true, false, table);
      addPopularityColumns(true, true, table);
   }

   /**
    * Adds one column per ranking factor: linkedInfo picks the backlink map over the link-info map,
    * and page picks page factors over domain factors.
    */
   private static void addPopularityColumns(boolean linkedInfo, boolean page, CustomizableTable<Partner> table) {
      // Read once, so a flag change during the loop has no effect on it.
      int flagValue = getFlag();
      PopularityMapField mapField = linkedInfo?Partner.PROPERTY_BACKLINK_POPULARITY_MAP:Partner.PROPERTY_LINKINFO_POPULARITY_MAP;
      SearchEngineFactorsList list = SearchEngineFactorsList.getInstance();
      // Page factors are filtered with the prospect filter and domain factors with the backlink
      // filter.
      Iterator iterator = (page?list.getPageRankingFactors(LinkAssistantFactorsAcceptors.getProspectFactorsFilter()):list.getDomainRankingFactors(LinkAssistantFactorsAcceptors.getBacklinkFactorsFilter())).iterator();

      while(iterator.hasNext()) {
         SearchEngineFactorType type = (SearchEngineFactorType)iterator.next();
         // Combines the chosen map with one factor type, so each column reads that factor's value
         // only.
         CompositPopularityMapField factorPopularityMapField = new CompositPopularityMapField(mapField, type);
         TableColumn tableColumn = table.addColumn(new PopularityTableColumn(factorPopularityMapField, linkedInfo));
         FactorTableCellRenderer renderer = FactorRendererFactory.createCellRenderer(type);
         // A null renderer leaves the column on the table's default renderer for its value type.
         if(renderer != null) {
            tableColumn.setCellRenderer(renderer);
         }

         // When the flag is zero, only the first factor's column is added.
         if(flagValue == 0) {
            break;
         }
      }

   }

   public static void setFlag(int value) {
      flag = value;
   }

   public static int getFlag() {
      return flag;
   }

   /**
    * Returns 122 when the flag is zero and 0 for any other value.
    */
   public static int checkFlag() {
      if (getFlag() == 0) {
         return 122;
      }
      return 0;
   }

   /**
    * Pairs a clickable renderer bound to the email editor with a plain default renderer.
    */
   private static class EmailApearingCellRenderer extends ApearingClickableTableCellRenderer {
      private EmailApearingCellRenderer(TableCellEditor editor) {
         super(new EmailClickableCellRenderer(editor), new DefaultTableCellRenderer());
      }
   }

   /**
    * Binds a default renderer to the editor that handles clicks on the cell.
    */
   private static class EmailClickableCellRenderer extends ClickableTableCellRenderer {
      private EmailClickableCellRenderer(TableCellEditor editor) {
         super(new DefaultTableCellRenderer(), editor);
      }
   }

   /**
    * Holds the provider so that a click can reach the current project's mail panel.
    */
   private static class EmailCellEditor extends ClickableTableCellEditor {
      private ApplicationControllerProvider provider;

      private EmailCellEditor(ApplicationControllerProvider provider) {
         this.provider = provider;
      }

      /**
       * Ignores its argument and always binds the new renderer to this editor.
       */
      protected ClickableTableCellRenderer createRenderer(TableCellEditor editor) {
         return new CreatedPartnersTable.EmailClickableCellRenderer(this);
      }

      /**
       * Reads the cell value as a String and sets it as the quick-search text of the current
       * project's mail panel; the casts need the provider to return LinkAssistant controllers, and
       * a different controller type throws ClassCastException.
       */
      public void actionPerformed(JTable table, ActionEvent e, int row, int column) {
         String email = (String)this.getCellEditorValue();
         ((LinkAssistantProjectPanelController)((LinkAssistantApplicationController)this.provider.getApplicationController()).getProjectsTab().getCurrentProjectPanelController()).getProjectTabController().getProjectMailPanelController(true).setQuickSearchText(email);
      }

      /**
       * Delegates to createRenderer, so both factory paths yield an email renderer tied to this
       * editor.
       */
      protected IClickableTableCellRenderer createClickableTableCellRenderer(TableCellEditor editor) {
         return this.createRenderer(editor);
      }
   }
}
