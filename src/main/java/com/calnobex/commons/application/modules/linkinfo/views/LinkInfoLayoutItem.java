/*
 * Builds and holds the components for editing one link but does not place them: the enclosing
 * form, such as ProjectLinkInfoPanelView, adds each one through its getter and decides which rows
 * show. The URL label and field take the caller's string key, so each form can name the URL its
 * own way; every other label uses a fixed link-info key. LinkInfoLayoutItemController wires its
 * listeners on these components after construction.
 */
package com.calnobex.commons.application.modules.linkinfo.views;

import com.calnobex.commons.application.modules.linkinfo.controllers.LinkInfoLayoutItemController;
import com.calnobex.commons.io.searchengine.validator.AnchorType;
import com.calnobex.commons.application.modules.linkinfo.util.LinkInfoStringKey;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedTextArea;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.views.LayoutItem;

import javax.swing.JScrollPane;

/** The components of one link: URL, kind, anchor text (or alt), description and banner; its parent's form places them. */
public class LinkInfoLayoutItem implements LayoutItem {
    private final LocalizedLabel domainLabel;
    private final LocalizedTextField domainTextField;
    /**
     * Starts a read of the linked page's title and description.
     */
    private final LocalizedButton getAllInfoButton = new LocalizedButton(new LinkInfoStringKey("LinkInfo.getAllInfo"));
    private final LocalizedLabel anchorTypeLabel = new LocalizedLabel(new LinkInfoStringKey("LinkInfo.anchorType"));
    /**
     * Offers every AnchorType constant; the renderer set in the constructor shows their localized
     * names.
     */
    private final LocalizedComboBox<AnchorType> anchorTypeComboBox = new LocalizedComboBox<>(new LinkInfoStringKey("LinkInfo.anchorType"), AnchorType.values());
    private final LocalizedLabel anchorTextLabel = new LocalizedLabel(new LinkInfoStringKey("LinkInfo.anchorText"));
    /**
     * Named for the page title because reading the page fills it from there; it holds the record's
     * name.
     */
    private final LocalizedTextField titleTextField = new LocalizedTextField(new LinkInfoStringKey("LinkInfo.anchorText"));
    private final LocalizedLabel textDescriptionLabel = new LocalizedLabel(new LinkInfoStringKey("LinkInfo.description"));
    private final LocalizedTextArea descriptionTextArea = new LocalizedTextArea(new LinkInfoStringKey("LinkInfo.description"));
    /**
     * The form adds this scroll pane rather than the text area, so hiding the description means
     * hiding the pane.
     */
    private final JScrollPane descriptionScrollPane = new JScrollPane(descriptionTextArea);
    private final LocalizedLabel bannerLabel = new LocalizedLabel(new LinkInfoStringKey("LinkInfo.banner"));
    private final LocalizedTextField bannerTextField = new LocalizedTextField(new LinkInfoStringKey("LinkInfo.banner"));

    public LinkInfoLayoutItem(StringKey linkInfoStringKey, LinkInfoLayoutItemController controller) {
        domainLabel = new LocalizedLabel(linkInfoStringKey);
        // Goes through an overridable factory so a subclass can supply a different URL field. It
        // runs inside this constructor, before any subclass fields are set.
        domainTextField = createDomainTextField(linkInfoStringKey);
        anchorTypeComboBox.setRenderer(new AnchorTypeListCellRenderer());
        // Three visible rows, wrapping at word boundaries, so long descriptions stay within the
        // form's width.
        descriptionTextArea.setRows(3);
        descriptionTextArea.setLineWrap(true);
        descriptionTextArea.setWrapStyleWord(true);
    }

    /**
     * Hook for subclasses; the default field carries the given key.
     */
    protected LocalizedTextField createDomainTextField(StringKey stringKey) {
        return new LocalizedTextField(stringKey);
    }

    public LocalizedLabel getDomainLabel() {
        return domainLabel;
    }

    public LocalizedTextField getDomainTextField() {
        return domainTextField;
    }

    public LocalizedButton getGetAllInfoButton() {
        return getAllInfoButton;
    }

    public LocalizedLabel getAnchorTypeLabel() {
        return anchorTypeLabel;
    }

    public LocalizedComboBox<AnchorType> getAnchorTypeComboBox() {
        return anchorTypeComboBox;
    }

    public LocalizedLabel getAnchorTextLabel() {
        return anchorTextLabel;
    }

    public LocalizedTextField getTitleTextField() {
        return titleTextField;
    }

    public LocalizedLabel getTextDescriptionLabel() {
        return textDescriptionLabel;
    }

    public LocalizedTextArea getDescriptionTextArea() {
        return descriptionTextArea;
    }

    public JScrollPane getDescriptionScrollPane() {
        return descriptionScrollPane;
    }

    public LocalizedLabel getBannerLabel() {
        return bannerLabel;
    }

    public LocalizedTextField getBannerTextField() {
        return bannerTextField;
    }
}
