/*
 * Edits the current project's list of export templates in a dialog: a list of their descriptions
 * beside a text area for the chosen one, with buttons to add a template made by the program's
 * exporter for a chosen type and to remove the chosen one. The panel works on its own copy of the
 * texts, loaded from the project on refresh and written back on collect. The field current tracks
 * which entry the text area shows, so edits are saved before another entry is shown.
 */
package com.calnobex.commons.application.modules.export.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.export.data.ExportSettings;
import com.calnobex.commons.application.modules.export.data.ExportTemplatesList;
import com.calnobex.commons.application.modules.export.data.ExportType;
import com.calnobex.commons.application.modules.export.util.ExportStringKey;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;

/**
 * The current project's export templates: a new one is made by the program's exporter for the type chosen (its
 * columns, one row a record), each is edited as text, and OK keeps the list in the project.
 */
public class ExportTemplatesDialogController extends OkCancelDialogController {

    public ExportTemplatesDialogController() {
        super(null, new CommonsStringKey("ExportTemplates"), "exportTemplates", true, true);
    }

    @Override
    protected void initController() {
        setContentPane(ExportTemplatesPanelController.class);
    }

    /** How a template stands in a list: its number and its first line. */
    public static String describe(int index, String text) {
        // Only the first line of the trimmed text counts: index 0 and text "  id,name\n..." give
        // "1: id,name", and a line over 60 characters keeps its first 60 followed by "...".
        String line = text.trim().split("\n", 2)[0];
        return (index + 1) + ": " + (line.length() > 60 ? line.substring(0, 60) + "..." : line);
    }

    public static class ExportTemplatesPanelController extends PanelController {
        /**
         * Working copy of the templates; names holds one description per entry, at the same index.
         */
        private final List<String> texts = new ArrayList<>();
        private final DefaultListModel<String> names = new DefaultListModel<>();
        private final JList<String> list = new JList<>(names);
        private final JTextArea text = new JTextArea(20, 60);
        private final JComboBox<ExportType> typeBox = new JComboBox<>(ExportType.values());
        private final LocalizedButton newButton = new LocalizedButton(new ExportStringKey("ExportTemplates.new"), "newTemplate");
        private final LocalizedButton removeButton = new LocalizedButton(new ExportStringKey("ExportTemplates.remove"), "removeTemplate");
        /**
         * Index in texts whose text the area shows, or -1 when none; keepText writes the area back
         * there.
         */
        private int current = -1;

        private ExportTemplatesList getTemplates() {
            return ExportTemplatesList.of(getNotNullProvider(ProjectInfoProvider.class).getProject());
        }

        @Override
        protected LocalizedPanel createView() {
            list.setName("templates");
            list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            list.addListSelectionListener(e -> select(list.getSelectedIndex()));
            text.setName("templateText");
            typeBox.setName("templateType");
            newButton.addActionListener(e -> addTemplate((ExportType) typeBox.getSelectedItem()));
            removeButton.addActionListener(e -> removeTemplate());
            LocalizedPanel buttons = new LocalizedPanel(new FlowLayout(FlowLayout.LEFT));
            buttons.add(typeBox);
            buttons.add(newButton);
            buttons.add(removeButton);
            LocalizedPanel view = new LocalizedPanel(new BorderLayout(0, 4));
            view.add(buttons, BorderLayout.NORTH);
            view.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(list), new JScrollPane(text)), BorderLayout.CENTER);
            return view;
        }

        @Override
        protected void refreshData() {
            texts.clear();
            texts.addAll(getTemplates().getList());
            current = -1;
            showNames();
        }

        /** Keeps the text shown in its template and shows the chosen one's. */
        private void select(int index) {
            // Reselecting the entry already shown would only save and reload the same text, so it
            // is skipped; -1 still goes on to clear and disable the area.
            if (index == current && index >= 0) {
                return;
            }
            keepText();
            current = index;
            text.setText(index < 0 ? "" : texts.get(index));
            text.setEnabled(index >= 0);
        }

        private void keepText() {
            // Nothing is saved when no entry is shown or current lies past the end of texts.
            if (current >= 0 && current < texts.size()) {
                texts.set(current, text.getText());
            }
        }

        /** A new template of the program's exporter for the type, chosen for editing. */
        public void addTemplate(ExportType type) {
            keepText();
            try {
                texts.add(getApplicationController().getExporter().createTemplate(new ExportSettings(type)));
            } catch (TagException e) {
                throw new IllegalStateException(e);
            }
            // The area's text was just kept, so current is reset to stop showNames from saving it
            // again; selecting the last entry then shows the new template.
            current = -1;
            showNames();
            list.setSelectedIndex(texts.size() - 1);
        }

        private void removeTemplate() {
            int index = list.getSelectedIndex();
            if (index >= 0) {
                // Reset before removing, since afterwards the index names the following template
                // and keepText would overwrite it with the removed one's text.
                current = -1;
                texts.remove(index);
                showNames();
            }
        }

        private void showNames() {
            names.clear();
            for (int i = 0; i < texts.size(); i++) {
                names.addElement(describe(i, texts.get(i)));
            }
            // Rebuilding the model can change or clear the list's selection, so the area is
            // brought in line with whatever is selected now.
            select(list.getSelectedIndex());
        }

        @Override
        protected void collectData() {
            keepText();
            // Keeping the area first saves the edit still on screen; the project gets a copy, so
            // later edits in the panel do not reach it before the next collect.
            getTemplates().setList(new ArrayList<>(texts));
        }
    }
}
