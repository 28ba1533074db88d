/*
 * An OK/Cancel dialog that, on confirm, merges the tags typed into its field into each given
 * record's tag list. For a web project it also adds them to the project's tag list. Tags are read
 * and written through a field looked up by the "tags" key on the record's class. The work is done
 * on a copy, so each record receives a new list. Subclasses reuse this flow by overriding change,
 * and the removal subclass skips the project list.
 */
package com.calnobex.commons.application.controllers;

import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.panel.TagsCollectorField;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Adds the typed tags to each of the chosen table records (those keep their tags in a field named "tags") and to the project's tags list. */
public class AddTableTagDialogController extends OkCancelDialogController {

    static final String TAGS_FIELD_KEY = "tags";

    /**
     * The list is empty until setTagsRecord is called. Confirming before that changes no record
     * and touches only the project list.
     */
    private List<? extends Record> records = Collections.emptyList();
    private TagsPanelController panel;

    public AddTableTagDialogController() {
        this(new CommonsStringKey("AddTags"));
    }

    AddTableTagDialogController(CommonsStringKey title) {
        super(null, title, "TableTagsDialog");
    }

    public void setTagsRecord(List<? extends Record> records) {
        this.records = records;
    }

    @Override
    protected void initController() {
        // collectData reads the field from this panel, so this must run before the dialog is
        // confirmed.
        panel = setContentPane(TagsPanelController.class);
    }

    @Override
    protected void collectData() {
        // With a record tagged [a, b] and typed tags [b, c], the record ends with [a, b, c]. Typed
        // tags are appended in the order they were typed.
        List<String> typed = panel.field.getTagsList();
        for (Record record : records) {
            List<String> tags = getTags(record);
            change(tags, typed);
            setTags(record, tags);
        }
        ProjectInfoProvider<?> projectInfo = getProvider(ProjectInfoProvider.class);
        // The removal dialog shares this method but must not add its tags to the project. A
        // missing provider or a project that is not a WebProject also skips this step.
        if (!(this instanceof RemoveTableTagsDialogController) && projectInfo != null && projectInfo.getProject() instanceof WebProject) {
            ((WebProject) projectInfo.getProject()).getTagsList().addAllIfNotExists(typed);
        }
    }

    /** Adds the typed tags that the record's tags lack. */
    protected void change(List<String> tags, List<String> typed) {
        for (String tag : typed) {
            // contains uses equals, so the check is case-sensitive. A tag typed twice is added
            // only once, because on its second pass the list already holds it.
            if (!tags.contains(tag)) {
                tags.add(tag);
            }
        }
    }

    protected List<? extends Record> getRecords() {
        return records;
    }

    protected TagsCollectorField getTagsField() {
        return panel.field;
    }

    @SuppressWarnings("unchecked")
    static List<String> getTags(Record record) {
        List<String> tags = (List<String>) tagsField(record).getObject(record);
        // This returns a copy, so change() does not alter the stored list until setTags writes it
        // back. A record with no tags yet starts from an empty list.
        return tags == null ? new ArrayList<>() : new ArrayList<>(tags);
    }

    @SuppressWarnings("unchecked")
    private static void setTags(Record record, List<String> tags) {
        ((Field<Record, List<String>>) tagsField(record)).setObject(record, tags);
    }

    @SuppressWarnings("unchecked")
    private static Field<Record, ?> tagsField(Record record) {
        // The field is found through the record's runtime class, so that class must have a field
        // under the "tags" key.
        return (Field<Record, ?>) Field.getFields(record.getClass()).get(TAGS_FIELD_KEY);
    }

    /** The tags line of the tag dialogs. */
    public static class TagsPanelController extends PanelController {
        private final TagsCollectorField field = new TagsCollectorField(TagsCollectorField.Mode.EDIT, true);

        @Override
        protected LocalizedPanel createView() {
            LocalizedPanel view = new LocalizedPanel(new BorderLayout(0, 4));
            view.add(new LocalizedLabel(new CommonsStringKey("Tags")), BorderLayout.NORTH);
            view.add(field, BorderLayout.CENTER);
            return view;
        }
    }
}
