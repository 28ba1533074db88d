package com.calnobex.commons.application.controllers.props;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.PresentationController;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * The preferences dialog: a list of pages on the left, the chosen page on the right. Each page is a panel
 * controller found by its path. OK validates and keeps what was changed on every page that was opened.
 */
public abstract class CommonPreferencesDialogController extends OkCancelDialogController {
    private final Map<String, Page> pages = new LinkedHashMap<>();
    private PagesPanelController content;

    protected CommonPreferencesDialogController(StringKey title, String dialogName) {
        super(null, title, dialogName);
    }

    /** Adds the pages of the dialog, in the order they are listed. */
    protected abstract void initPages();

    protected void addPage(String path, StringKey name, Class<? extends PresentationController> controllerClass) {
        pages.put(path, new Page(name, controllerClass));
    }

    /** Shows the page of the path. */
    public void setPath(String path) {
        if (pages.containsKey(path)) {
            content.pageList.setSelectedValue(pages.get(path), true);
        }
    }

    @Override
    protected void initController() throws Exception {
        initPages();
        content = setContentPane(PagesPanelController.class);
    }

    private static class Page {
        final StringKey name;
        final Class<? extends PresentationController> controllerClass;

        Page(StringKey name, Class<? extends PresentationController> controllerClass) {
            this.name = name;
            this.controllerClass = controllerClass;
        }

        @Override
        public String toString() {
            return name.getString();
        }
    }

    /** The content of the dialog: the list of pages and the page shown; a page is made when it is first shown. */
    public static class PagesPanelController extends PanelController {
        private final Map<Page, PresentationController> opened = new LinkedHashMap<>();
        private final CardLayout cards = new CardLayout();
        private final JPanel pagePanel = new JPanel(cards);
        private JList<Page> pageList;

        @Override
        protected LocalizedPanel createView() {
            CommonPreferencesDialogController dialog = getNotNullProvider(CommonPreferencesDialogController.class);
            List<Page> list = new ArrayList<>(dialog.pages.values());
            pageList = new JList<>(list.toArray(new Page[0]));
            pageList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            pageList.addListSelectionListener(e -> showPage(pageList.getSelectedValue()));
            LocalizedPanel view = new LocalizedPanel(new BorderLayout(8, 0));
            view.add(new JScrollPane(pageList), BorderLayout.WEST);
            view.add(pagePanel, BorderLayout.CENTER);
            if (!list.isEmpty()) {
                pageList.setSelectedValue(list.get(0), true);
                showPage(list.get(0));
            }
            return view;
        }

        private void showPage(Page page) {
            if (page == null) {
                return;
            }
            if (!opened.containsKey(page)) {
                PresentationController controller = createSubController(page.controllerClass);
                opened.put(page, controller);
                pagePanel.add(controller.getContainer(), String.valueOf(opened.size()));
            }
            cards.show(pagePanel, String.valueOf(new ArrayList<>(opened.keySet()).indexOf(page) + 1));
            Window window = SwingUtilities.getWindowAncestor(pagePanel);
            if (window != null) {
                window.pack();
            }
        }

        /** The page controllers made so far. */
        public List<PresentationController> getPageControllers() {
            return new ArrayList<>(opened.values());
        }
    }
}
