package com.calnobex.linkexchange.modules.prospecting.advancedsearch;

import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;
import com.calnobex.commons.application.gui.treetable.SelectableTreeTableModel;
import com.calnobex.commons.application.modules.io.searchengine.views.SearchEngineCheckRenderer;
import com.calnobex.commons.application.modules.io.searchengine.views.SelectSearchEnginesTreeTable;
import com.calnobex.commons.application.modules.io.searchengine.views.SelectSearchEnginesTreeTableModel;
import com.calnobex.commons.application.modules.io.searchengine.views.model.SelectSearchEnginesComponentModel;
import com.calnobex.commons.gui.StateSelectBox;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.DialogPositionCalculator;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.undecorated.UndecoratedDialogController;
import com.calnobex.commons.mvc.views.DialogView;
import com.calnobex.commons.searchengine.api.SearchEngineType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ChooseSearchEngineDialogController extends UndecoratedDialogController {
    /**
     * The size of dialog
     */
    private Dimension dialogSize;

    /**
     * The search engines to show
     */
    private List<SearchEngineType> searchEngines;

    /**
     * Selected search engine
     */
    private SearchEngineType selectedSearchEngine;

    /**
     * Creates the dialog controller
     */
    public ChooseSearchEngineDialogController() {
        super(titleKey, true, false);
    }

    protected void windowClosing(WindowEvent event) {
    }

    /**
     * Initialize the controller
     *
     * @throws Exception
     */
    @Override
    protected void initController() throws Exception {
        setContentPane(ChooseSearchEnginePanelController.class);
    }

    /**
     * Refresh data
     */
    protected void refreshData() throws Exception {
    }

    @Override
    protected void setWindowPosition(DialogView dialogView) {
        /*
         * Getting position by invoker
         */
        if (invoker.isShowing()) {
            Point invokerCenter = DialogPositionCalculator.calculatePositionByInvoker(dialogView, invoker);
            invokerCenter.x -= ScalingUtil.int_SC(8);
            invokerCenter.y -= ScalingUtil.int_SC(8);
            dialogView.setBounds(new Rectangle(
                    invokerCenter,
                    new Dimension(dialogView.getWidth() + ScalingUtil.int_SC(16), dialogView.getHeight())));
        }
    }

    @Override
    protected void viewCreated(LocalizedDialog view) {
        if (dialogSize == null) {
            super.viewCreated(view);
            return;
        }
        view.setSize(dialogSize);
    }

    /**
     * Sets default size for dialog
     *
     * @param size - dialog's size
     */
    public void setDialogSize(Dimension size) {
        this.dialogSize = size;
    }

    /**
     * The searchEngines getter
     *
     * @return the searchEngines
     */
    public List<SearchEngineType> getSearchEngines() {
        return searchEngines;
    }

    /**
     * The searchEngines setter
     *
     * @param searchEngines the searchEngines to set
     */
    public void setSearchEngines(List<SearchEngineType> searchEngines) {
        this.searchEngines = searchEngines;
    }

    /**
     * The selectedSearchEngine getter
     *
     * @return the selectedSearchEngine
     */
    public SearchEngineType getSelectedSearchEngine() {
        return selectedSearchEngine;
    }

    /**
     * The selectedSearchEngine setter
     *
     * @param selectedSearchEngine the selectedSearchEngine to set
     */
    public void setSelectedSearchEngine(SearchEngineType selectedSearchEngine) {
        this.selectedSearchEngine = selectedSearchEngine;
    }


    /**
     * The panel_view, in that it consolidates search engine selection to {@code SearchEngineType}.
     */
    public static class ChooseSearchEnginePanelController extends PanelController {

        private SearchEngineTreePanel panel;

        @Override
        protected LocalizedPanel createView() {
            this.panel = new SearchEngineTreePanel();
            this.panel.addSelectionListener(ErrorProofActionListener.newInstance(this::finishDialog));
            return this.panel;
        }

        @Override
        protected void initController() throws Exception {
        }

        @Override
        protected void refreshData() throws Exception {
            ChooseSearchEngineDialogController dialog = this.getNotNullProvider(ChooseSearchEngineDialogController.class);
            List<SearchEngineType> searchEngines = dialog.getSearchEngines();
            SearchEngineType selectedSearchEngine = dialog.getSelectedSearchEngine();
            this.panel.setSelectedEngine(selectedSearchEngine);
            this.panel.fillTree(searchEngines);
        }

        @Override
        protected void collectData() {
            ChooseSearchEngineDialogController dialog = this.getNotNullProvider(ChooseSearchEngineDialogController.class);
            dialog.setSelectedSearchEngine(this.panel.getSelectedSearchEngine());
        }

        private void finishDialog() {
            this.getNotNullProvider(ChooseSearchEngineDialogController.class).finish();
        }

        private static class SearchEngineTreePanel extends LocalizedPanel implements TreeSelectionListener {

            private final JTree tree;
            private SearchEngineType selectedEngine = null;
            private static final String[] STRINGS;

            static {
                String[] values = new String[2];
                int count = 0;
                String packed = "";
                int packedLength = "".length();
                char partLength = '\u0006';
                int offset = -1;
                while (!packed.isEmpty()) {
                    offset++;
                    char[] chars = packed.substring(offset, offset + partLength).toCharArray();
                    int index = 0;
                    do {
                        int key;
                        switch (index % 7) {
                            case 0:
                                key = 115;
                                break;
                            case 1:
                                key = 86;
                                break;
                            case 2:
                                key = 124;
                                break;
                            case 3:
                                key = 106;
                                break;
                            case 4:
                                key = 54;
                                break;
                            case 5:
                                key = 81;
                                break;
                            default:
                                key = 103;
                                break;
                        }
                        chars[index] = (char) (chars[index] ^ (46 ^ key));
                        index++;
                    } while (index < chars.length);
                    values[count++] = new String(chars).intern();
                    if ((offset += partLength) < packedLength) {
                        partLength = packed.charAt(offset);
                        continue;
                    }
                    break;
                }
                STRINGS = values;
            }

            private SearchEngineTreePanel() {
                super(new BorderLayout());
                this.setBackground(Color.WHITE);
                this.tree = new JTree();
                JScrollPane scrollPane = new JScrollPane(this.tree, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
                scrollPane.setOpaque(false);
                this.add(scrollPane, STRINGS[0]);
                this.configureTree(tree);
            }

            private void configureTree(JTree tree) {
                tree.setModel(null);
                tree.setCellRenderer(new SearchEngineCheckRenderer(true));
                tree.setVisibleRowCount(8);
                tree.setBackground(UIManager.getColor(STRINGS[1]));
                tree.addTreeSelectionListener(this);
                tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
                //Show handles for the root nodes
                tree.setShowsRootHandles( true );
            }

            private void addSelectionListener(ActionListener actionListener) {
                this.listenerList.add(ActionListener.class, actionListener);
            }

            @Override
            public void valueChanged(TreeSelectionEvent e) {
                SelectableTreeTableModel.CheckNode node = (SelectableTreeTableModel.CheckNode) this.tree.getLastSelectedPathComponent();
                if (node == null) return;
                if (node.isLeaf()) {
                    SelectSearchEnginesTreeTableModel.SEngineNode engineNode = (SelectSearchEnginesTreeTableModel.SEngineNode) (Object) node;
                    this.setSelectedEngine(engineNode.getUserObject());
                    ActionListener[] listeners = this.listenerList.getListeners(ActionListener.class);
                    ActionEvent event = new ActionEvent(this, 0, "");
                    for (ActionListener actionListener : listeners) {
                        actionListener.actionPerformed(event);
                    }
                }
            }

            private void setSelectedEngine(SearchEngineType selectedEngine) {
                this.selectedEngine = selectedEngine;
            }

            public SearchEngineType getSelectedSearchEngine() {
                return this.selectedEngine;
            }

            private void fillTree(List<SearchEngineType> searchEngines) {
                SearchEngineSelectionModel selectionModel = new SearchEngineSelectionModel(
                        this.createSelectionRecord(),
                        searchEngines);
                SelectSearchEnginesTreeTableModel.SEGroups groups = SelectSearchEnginesTreeTable.initSeGroups(selectionModel, searchEngines, true);
                SelectSearchEnginesTreeTableModel tableModel = new SelectSearchEnginesTreeTableModel(groups, true);
                this.tree.setModel(tableModel);
                this.expandSelected();
            }

            public void expandSelected() {
                SelectableTreeTableModel.CheckNode root = (SelectableTreeTableModel.CheckNode) tree.getModel().getRoot();
                expandAll(tree, new TreePath(root));
            }

            private static void expandAll(JTree tree, TreePath parent) {
                SelectableTreeTableModel.CheckNode node = (SelectableTreeTableModel.CheckNode) parent.getLastPathComponent();
                for (int i = 0; i < node.getChildCount(); i++) {
                    TreePath path = parent.pathByAddingChild(node.getChildAt(i));
                    expandAll(tree, path);
                }
                tree.expandPath(parent);
            }

            private SelectableTableModel.IsSelectedRecord<SearchEngineType> createSelectionRecord() {
                return seType -> (this.selectedEngine != null) && this.selectedEngine.equals(seType);
            }

            private static class SearchEngineSelectionModel extends SelectSearchEnginesComponentModel {

                private final Set<SearchEngineType> selectedEngines;

                private SearchEngineSelectionModel(SelectableTableModel.IsSelectedRecord<SearchEngineType> record, List<SearchEngineType> selectedEngines) {
                    this.selectedEngines = new HashSet<>();
                    for (SearchEngineType searchEngineType : selectedEngines) {
                        if (record.isSelected(searchEngineType)) {
                            this.selectedEngines.add(searchEngineType);
                        }
                    }
                }

                @Override
                public boolean isSelected(SearchEngineType searchEngineType) {
                    return this.selectedEngines.contains(searchEngineType);
                }

                @Override
                public void setSelected(SearchEngineType searchEngineType, boolean isSelected, boolean deep) {
                    if (isSelected) {
                        this.selectedEngines.add(searchEngineType);
                    } else {
                        this.selectedEngines.remove(searchEngineType);
                    }
                }

                @Override
                public boolean testSelection(SelectSearchEnginesTreeTableModel.SEGroup group, StateSelectBox.State state, boolean deep) {
                    //all attempts of operator to do selection is valid
                    return true;
                }

                @Override
                public boolean testSelection(SelectSearchEnginesTreeTableModel.SEGroups groups, StateSelectBox.State state, boolean deep) {
                    //all attempts of operator to do selection is valid
                    return true;
                }
            }
        }

    }

    private final static String titleKey;

    static {
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 7) {
                case 0:
                    key = 71;
                    break;
                case 1:
                    key = 118;
                    break;
                case 2:
                    key = 115;
                    break;
                case 3:
                    key = 123;
                    break;
                case 4:
                    key = 113;
                    break;
                case 5:
                    key = 12;
                    break;
                default:
                    key = 72;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (51 ^ key));
            index++;
        }
        titleKey = new String(chars).intern();
    }


}
