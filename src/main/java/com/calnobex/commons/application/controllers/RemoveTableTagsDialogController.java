package com.calnobex.commons.application.controllers;

import com.calnobex.commons.data.Record;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

import java.util.ArrayList;
import java.util.List;

/** Removes the listed tags (at first all the chosen records' tags) from each of the chosen table records. */
public class RemoveTableTagsDialogController extends AddTableTagDialogController {

    public RemoveTableTagsDialogController() {
        super(new CommonsStringKey("RemoveTags"));
    }

    @Override
    protected void refreshData() {
        List<String> all = new ArrayList<>();
        for (Record record : getRecords()) {
            for (String tag : getTags(record)) {
                if (!all.contains(tag)) {
                    all.add(tag);
                }
            }
        }
        getTagsField().setTagsList(all);
    }

    @Override
    protected void change(List<String> tags, List<String> typed) {
        tags.removeAll(typed);
    }
}
