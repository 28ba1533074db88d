/*
 * Builds a form where the user picks link prospects and sets tags for them. A toolbar with
 * select-all and select-none buttons sits in row 1, the prospects table wrapped in a
 * TableContainerPanel in row 2, and a tags form in row 4. The table has a popup menu with the
 * common items followed by a copy item. addSelectStatusContainer adds a status picker to the top
 * rows of the tags form, which the constructor has already built. The static urlRendererEnabled
 * flag works with LinkProspectsTable.updateProspectUrlRenderer to choose which renderer and editor
 * pair the URL column uses.
 */
package com.calnobex.linkexchange.views.research;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.application.gui.TableContainerPanel;
import com.calnobex.commons.application.gui.TagsCollectorField;
import com.calnobex.commons.application.gui.TagsCollectorField$Mode;
import com.calnobex.commons.application.gui.ctable.ApearingClickableURLTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.ClickableTableCellEditor;
import com.calnobex.commons.application.gui.ctable.CopyKnownTableMenuItem;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.SelectableTableModel;
import com.calnobex.commons.application.gui.ctable.SelectedTableColumn;
import com.calnobex.commons.application.util.datatransfer.TransferableData$Type;
import com.calnobex.commons.gui.ApearingClickableTableCellRenderer;
import com.calnobex.commons.gui.MultiLineLabel;
import com.calnobex.commons.gui.PureToolBarView;
import com.calnobex.commons.gui.URLTableCellRenderer;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedMultiLineLabel;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.ToolBarButtonHelper;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.mvc.controllers.DialogControllerCreator;
import com.calnobex.linkexchange.data.LinkProspect;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;
import com.calnobex.linkexchange.views.PartnerStatusPanelView;

import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.table.TableColumn;

public class ChooseLinkProspectToAddPanelView extends LocalizedForm {
   private JButton selectNoneButton;
   private JButton selectAllButton;
   private LinkProspectsTable linkProspectsTable;
   private TagsCollectorField tagsCollectorField;
   private LocalizedForm prospectsForm;
   public static boolean urlRendererEnabled;
   /**
    * Texts set up once by the static block and used as form specs, button identifiers and
    * string-key names throughout the panel.
    */
   private static final String[] strings;

   static {
      final String[] encoded = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", ""};
      final String[] decoded = new String[encoded.length];
      for (int i = 0; i < encoded.length; i++) {
         final char[] chars = encoded[i].toCharArray();
         int pos = 0;
         // each character is XOR-ed with a five-step cycling key; the first one is always decoded
         do {
            int key;
            // The key depends only on pos % 5, so for example pos 6 gives 6 % 5 = 1 and key 69.
            switch (pos % 5) {
               case 0:
                  key = 18;
                  break;
               case 1:
                  key = 69;
                  break;
               case 2:
                  key = 42;
                  break;
               case 3:
                  key = 19;
                  break;
               default:
                  key = 33;
                  break;
            }
            chars[pos] = (char)(chars[pos] ^ key);
            pos++;
         } while (pos < chars.length);
         // intern() makes equal texts share one String instance.
         decoded[i] = new String(chars).intern();
      }
      strings = decoded;
   }

   public ChooseLinkProspectToAddPanelView(Controller controller) {
      super(strings[8], strings[11], false);
      this.add(this.createToolBar(), cc.xy(1, 1));
      this.linkProspectsTable = new LinkProspectsTable(controller);
      this.add(new TableContainerPanel(this.linkProspectsTable, new LinkAssistantStringKey(strings[10])), cc.xy(1, 2));
      // The common items are added first, so the copy item always comes last in the popup.
      final JPopupMenu addPopup2Table = this.linkProspectsTable.addPopup2Table();
      this.linkProspectsTable.addCommonsMenuItems(addPopup2Table);
      addPopup2Table.add(new CopyKnownTableMenuItem(addPopup2Table, this.linkProspectsTable, controller, TransferableData$Type.unknown, strings[9]));
      // createTagsForm also sets prospectsForm, and addSelectStatusContainer needs that field, so
      // the method relies on the constructor having run.
      this.add(this.createTagsForm(), cc.xy(1, 4));
   }

   /**
    * Assigns selectAllButton and selectNoneButton, which the getters return; both buttons are made
    * non-opaque so the toolbar background shows through them.
    */
   private PureToolBarView createToolBar() {
      final PureToolBarView pureToolBarView = new PureToolBarView(PureToolBarView.DEFAULT_BOTTOM_INSETS);
      final PureToolBarView addGroupComponent = pureToolBarView.addGroupComponent(PureToolBarView.HORIZONTAL);
      this.selectAllButton = new LocalizedToolBarButton(new CommonsStringKey(strings[1]), strings[0], ToolBarButtonHelper.RIGHT);
      this.selectAllButton.setOpaque(false);
      addGroupComponent.addToolBarComponent(this.selectAllButton);
      addGroupComponent.addSpacer(10);
      this.selectNoneButton = new LocalizedToolBarButton(new CommonsStringKey(strings[2]), strings[3], ToolBarButtonHelper.RIGHT);
      this.selectNoneButton.setOpaque(false);
      addGroupComponent.addToolBarComponent(this.selectNoneButton);
      pureToolBarView.addToolBarComponent(Box.createHorizontalBox(), 2.0, 2, new Insets(0, 0, 0, 0));
      return pureToolBarView;
   }

   /**
    * Places the tag label in row 5, column 1, the tags field across columns 3 to 5 of the same
    * row, and a description across row 7. Rows 1 and 3 are left for addSelectStatusContainer.
    */
   private LocalizedForm createTagsForm() {
      this.prospectsForm = new LocalizedForm(strings[5], strings[7], false);
      final LocalizedLabel label = new LocalizedLabel(new LinkAssistantStringKey(strings[6]));
      UiUtil.setBold(label);
      this.prospectsForm.add(label, cc.xy(1, 5));
      this.tagsCollectorField = new TagsCollectorField(TagsCollectorField$Mode.EDIT, true);
      this.prospectsForm.add(this.tagsCollectorField, cc.xyw(3, 5, 3));
      final MultiLineLabel descriptionLabel = new LocalizedMultiLineLabel(new LinkAssistantStringKey(strings[4]));
      descriptionLabel.setRealForeground(UiUtil.TEXT_DESCRIPTION_COLOR);
      this.prospectsForm.add(descriptionLabel, cc.xyw(1, 7, 5));
      return this.prospectsForm;
   }

   /**
    * Puts the status view's label, combo box and button in row 1 of the tags form at columns 1, 3
    * and 5, with a new description label across row 3. Each call adds another description label.
    */
   public void addSelectStatusContainer(final PartnerStatusPanelView partnerStatusPanelView) {
      final LocalizedLabel statusLabel = partnerStatusPanelView.getStatusLabel();
      // This changes the status view's own label object, so it becomes bold wherever that view
      // also shows it.
      UiUtil.setBold(statusLabel);
      this.prospectsForm.add(statusLabel, cc.xy(1, 1));
      this.prospectsForm.add(partnerStatusPanelView.getStatusComboBox(), cc.xy(3, 1));
      this.prospectsForm.add(partnerStatusPanelView.getStatusButton(), cc.xy(5, 1));
      final MultiLineLabel descriptionLabel = new LocalizedMultiLineLabel(new LinkAssistantStringKey(strings[12]));
      descriptionLabel.setRealForeground(UiUtil.TEXT_DESCRIPTION_COLOR);
      this.prospectsForm.add(descriptionLabel, cc.xyw(1, 3, 5));
   }

   public JButton getSelectNoneButton() {
      return this.selectNoneButton;
   }

   public JButton getSelectAllButton() {
      return this.selectAllButton;
   }

   public LinkProspectsTable getLinkProspectsTable() {
      return this.linkProspectsTable;
   }

   public TagsCollectorField getTagsCollectorField() {
      return this.tagsCollectorField;
   }

   /**
    * A customizable table of LinkProspect rows with a selection column, URL, page rank, status and
    * date columns. The URL column keeps two renderer and editor pairs, and
    * updateProspectUrlRenderer swaps between them.
    */
   public static class LinkProspectsTable extends CustomizableTable<LinkProspect>
   {
      private final TableColumn urlColumn;
      private final ApearingClickableTableCellRenderer apearingUrlRenderer;
      private final UrlCellEditor urlEditor;
      private final ClickableTableCellEditor clickableEditor;
      private final ApearingClickableURLTableCellRenderer urlRenderer;
      private final TableColumn pageRankColumn;
      private final TableColumn statusColumn;
      private final TableColumn dateColumn;
      private final SelectedTableColumn<LinkProspect> selectedColumn;

      public LinkProspectsTable(final DialogControllerCreator dialogControllerCreator) {
         super(new SelectableTableModel(false, true));
         this.selectedColumn = new SelectedTableColumn<LinkProspect>(this);
         this.addColumn(this.selectedColumn);
         this.urlColumn = this.addColumn(new UrlColumn());
         this.urlEditor = new UrlCellEditor(dialogControllerCreator);
         // Wraps ProspectUrlRenderer, which shares urlEditor, with a URLTableCellRenderer, so this
         // renderer and urlEditor form one pair.
         this.apearingUrlRenderer = new ApearingClickableTableCellRenderer(new ProspectUrlRenderer(this.urlEditor), new URLTableCellRenderer());
         this.clickableEditor = new ProspectUrlCellEditor(this);
         this.urlRenderer = new ApearingClickableURLTableCellRenderer(this.clickableEditor);
         this.pageRankColumn = this.addColumn(new PageRankColumn());
         this.statusColumn = this.addColumn(new StatusColumn());
         this.dateColumn = this.addColumn(new DateColumn());
         // The workspace is applied first, and then the call with false installs the urlRenderer
         // and clickableEditor pair as the starting state.
         this.applyWorkspace();
         this.updateProspectUrlRenderer(false);
      }

      /**
       * Sets starting widths: 10 for "#", 20 for the selection column, 200 for URL and 100 for
       * each of the other three columns. The URL column identifier is also passed to the
       * workspace.
       */
      public void applyWorkspace() {
         final ArrayList<ColumnsPropertyImpl> list = new ArrayList<ColumnsPropertyImpl>();
         list.add(new ColumnsPropertyImpl("#", 10));
         list.add(new ColumnsPropertyImpl(this.selectedColumn.getIdentifier(), 20));
         list.add(new ColumnsPropertyImpl((String)this.urlColumn.getIdentifier(), 200));
         list.add(new ColumnsPropertyImpl((String)this.pageRankColumn.getIdentifier(), 100));
         list.add(new ColumnsPropertyImpl((String)this.statusColumn.getIdentifier(), 100));
         list.add(new ColumnsPropertyImpl((String)this.dateColumn.getIdentifier(), 100));
         this.applyView(new WorkspaceImpl(list, true, (String)this.urlColumn.getIdentifier(), true, null));
      }

      @Override
      public boolean getScrollableTracksViewportHeight() {
         // Returns true only while the preferred height is below the parent's height, so a short
         // table stretches to fill the viewport. For example, 300 against 500 gives true, while
         // 600 against 500 gives false and the table scrolls. The parent must be set before this
         // is called.
         return this.getPreferredSize().height < this.getParent().getHeight();
      }

      @Override
      public SelectableTableModel<LinkProspect> getCustomizibleTableModel() {
         // The cast matches the SelectableTableModel that the constructor passes to super.
         return (SelectableTableModel<LinkProspect>)super.getCustomizibleTableModel();
      }

      /**
       * With enabled and urlRendererEnabled both true, the apearingUrlRenderer and urlEditor pair
       * stays in place. With enabled true but the flag false, that pair is set and then replaced
       * by urlRenderer and clickableEditor. With enabled false, urlRenderer and clickableEditor
       * are set directly.
       */
      public void updateProspectUrlRenderer(final boolean enabled) {
         if (enabled) {
            this.urlColumn.setCellRenderer(this.apearingUrlRenderer);
            this.urlColumn.setCellEditor(this.urlEditor);
            if (!ChooseLinkProspectToAddPanelView.urlRendererEnabled) {
               return;
            }
         }
         this.urlColumn.setCellRenderer(this.urlRenderer);
         this.urlColumn.setCellEditor(this.clickableEditor);
      }
   }
}
