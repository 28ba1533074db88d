/*
 * Binds the fields of one LinkInfoLayoutItem to the LinkInfo that a LinkInfoInfoProvider supplies.
 * createLayoutItem builds the view and wires its listeners. Every text change and every kind
 * selection runs writeBack, which copies all fields into the record. refreshData does the reverse
 * under the filling flag, so its own setText calls are not written back half-done. URL text that
 * does not parse leaves the record's last good URL. The get-all-info button runs a
 * GetTextLinkAndDescTask through a SingleOperationDialogController and puts the found title and
 * description into the fields, whose listeners then store them.
 */
package com.calnobex.commons.application.modules.linkinfo.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.concurrent.controllers.SingleOperationDialogController;
import com.calnobex.commons.application.tasks.GetTextLinkAndDescTask;
import com.calnobex.commons.io.searchengine.validator.AnchorType;
import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;
import com.calnobex.commons.application.modules.linkinfo.data.providers.LinkInfoInfoProvider;
import com.calnobex.commons.application.modules.linkinfo.data.providers.SwitchAnchorTypeViewInfoPorvider;
import com.calnobex.commons.application.modules.linkinfo.views.LinkInfoLayoutItem;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.LayoutItemControllerImpl;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.UnicodeURL;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

/** Shows a link info in a layout item and writes each edit back into it; its get-all-info button reads the linked page. */
public class LinkInfoLayoutItemController extends LayoutItemControllerImpl<LinkInfoLayoutItem> {
    /**
     * Key for the URL label and field; each subclass passes its own.
     */
    protected final StringKey linkInfoStringKey;
    protected LinkInfoLayoutItem panelView;
    /**
     * True while refreshData fills the fields, and writeBack does nothing then. Without it, the
     * first setText would write the old values of the fields not yet filled (an empty title, say)
     * into the record.
     */
    private boolean filling;

    public LinkInfoLayoutItemController(StringKey linkInfoStringKey) {
        this.linkInfoStringKey = linkInfoStringKey;
    }

    @Override
    protected LinkInfoLayoutItem createLayoutItem() {
        panelView = new LinkInfoLayoutItem(linkInfoStringKey, this);
        // The listeners read panelView, so wiring must come after the assignment above.
        initListenersLayinView();
        return panelView;
    }

    protected void initListenersLayinView() {
        // One listener serves all four text components. Any insert, remove or attribute change
        // copies the whole form into the record.
        DocumentListener edit = new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                writeBack();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                writeBack();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                writeBack();
            }
        };
        for (JTextComponent c : new JTextComponent[]{panelView.getDomainTextField(), panelView.getTitleTextField(),
                panelView.getDescriptionTextArea(), panelView.getBannerTextField()}) {
            c.getDocument().addDocumentListener(edit);
        }
        panelView.getGetAllInfoButton().addActionListener(e -> getAllInfo());
        // The form is rearranged before the kind is stored, so the visible rows match the stored
        // kind.
        panelView.getAnchorTypeComboBox().addActionListener(e -> {
            AnchorType type = (AnchorType) panelView.getAnchorTypeComboBox().getSelectedItem();
            switchView(panelView, type);
            writeBack();
        });
    }

    /** Reads the page at the typed URL and takes its title as the anchor text and its description. */
    private void getAllInfo() {
        // With null as the fallback, empty or unparsable text gives null and the button does
        // nothing.
        UnicodeURL url = url(panelView.getDomainTextField().getText(), null);
        if (url == null) {
            return;
        }
        // The task reports through found::add, and only its first pair is read: A is the title, B
        // the description.
        List<Pair<String, String>> found = new ArrayList<>();
        createDialog(SingleOperationDialogController.class).show(new GetTextLinkAndDescTask(
                ((ApplicationControllerImpl) getApplicationController()).getConnectionSettings(), url, found::add));
        if (found.isEmpty()) {
            return;
        }
        // A null part leaves its field as it is. setText fires the document listener, so the new
        // text reaches the record through writeBack.
        if (found.get(0).getA() != null) {
            panelView.getTitleTextField().setText(found.get(0).getA());
        }
        if (found.get(0).getB() != null) {
            panelView.getDescriptionTextArea().setText(found.get(0).getB());
        }
    }

    /** Lets the form that holds the components rearrange them for the link kind. */
    protected void switchView(LinkInfoLayoutItem view, AnchorType anchorType) {
        // Without a provider the item sits in a form that does not rearrange, and the call is
        // skipped.
        SwitchAnchorTypeViewInfoPorvider provider = getProvider(SwitchAnchorTypeViewInfoPorvider.class);
        if (provider != null) {
            provider.switchView(view, anchorType);
        }
    }

    /**
     * Null when no LinkInfoInfoProvider is reachable; refreshData and writeBack then do nothing.
     */
    protected LinkInfo getLinkInfo() {
        LinkInfoInfoProvider provider = getProvider(LinkInfoInfoProvider.class);
        return provider == null ? null : provider.getLinkInfo();
    }

    @Override
    protected void refreshData() {
        LinkInfo info = getLinkInfo();
        if (info == null) {
            return;
        }
        filling = true;
        try {
            panelView.getDomainTextField().setText(info.getDomain() == null ? "" : info.getDomain().toUnicodeString());
            panelView.getTitleTextField().setText(info.getName());
            panelView.getDescriptionTextArea().setText(info.getDescription());
            panelView.getBannerTextField().setText(info.getBanner() == null ? "" : info.getBanner().toUnicodeString());
            // A changed selection fires the combo's action listener; its writeBack stops at
            // filling, and switchView runs again below anyway.
            panelView.getAnchorTypeComboBox().setSelectedItem(info.getAnchorType());
        } finally {
            filling = false;
        }
        // Runs after filling is cleared, so the form matches the loaded kind even when the combo
        // selection did not change.
        switchView(panelView, info.getAnchorType());
    }

    @Override
    protected void collectData() {
        writeBack();
    }

    private void writeBack() {
        // Skipping while filling matters because each setText in refreshData fires a document
        // event before the other fields hold the record's values.
        LinkInfo info = filling ? null : getLinkInfo();
        if (info == null) {
            return;
        }
        // While the domain text does not parse, the record keeps its previous URL; clearing the
        // field sets it to null.
        info.setDomain(url(panelView.getDomainTextField().getText(), info.getDomain()));
        info.setName(panelView.getTitleTextField().getText());
        info.setDescription(panelView.getDescriptionTextArea().getText());
        info.setBanner(url(panelView.getBannerTextField().getText(), info.getBanner()));
        info.setAnchorType((AnchorType) panelView.getAnchorTypeComboBox().getSelectedItem());
    }

    /** The typed URL; while it does not parse, the link keeps its last one (the validation says why). */
    private static UnicodeURL url(String text, UnicodeURL last) {
        // Blank or whitespace-only text means no URL.
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            // The text is trimmed, so outer blanks alone never make a URL fail.
            return new UnicodeURL(text.trim());
        } catch (MalformedURLException e) {
            return last;
        }
    }
}
