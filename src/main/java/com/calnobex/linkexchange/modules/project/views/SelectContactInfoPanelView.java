package com.calnobex.linkexchange.modules.project.views;

import com.calnobex.commons.gui.locale.LocalizedPanel;

import java.awt.BorderLayout;
import java.util.Set;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/** The list of found e-mails the user picks the contact one from; the first is chosen at the start. */
public class SelectContactInfoPanelView extends LocalizedPanel {
    private final JList<String> emailList = new JList<>();

    public SelectContactInfoPanelView() {
        super(new BorderLayout());
        emailList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        add(new JScrollPane(emailList), BorderLayout.CENTER);
    }

    public JList<String> getEmailList() {
        return emailList;
    }

    public void setEmails(Set<String> emails) {
        emailList.setListData(emails == null ? new String[0] : emails.toArray(new String[0]));
        emailList.setSelectedIndex(0);
    }
}
