/*
 * Lays out the topic competitors search form in one column: the term suggester, a clickable
 * suggestions label, the search settings panel, a bold tags label and a tags chip field. Its child
 * panels and the tag field are built here and handed out through getters for other code to wire
 * up.
 */
package com.calnobex.linkexchange.modules.prospecting.view.nicheCompetitors;

import com.calnobex.commons.application.gui.panel.chips.VerticalChipTextField;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedClickableLabel;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.linkexchange.modules.prospecting.view.SearchMethodPanelView;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.awt.Color;
import java.util.TreeMap;

/** The topic competitors search in one step: its terms (with suggestions), where to look, and the prospects' tags. */
public class NicheCompetitorsOneStepProspectResearchPanelView extends LocalizedForm {
    private final NicheTopicCompetitorsSuggesterPanelView topicCompetitorsSuggesterPanelView = new NicheTopicCompetitorsSuggesterPanelView();
    private final NicheTopicCompetitorsSettingsPanelView topicCompetitorsSettingsPanelView = new NicheTopicCompetitorsSettingsPanelView();
    private final LocalizedClickableLabel clickableLabel = new LocalizedClickableLabel(new LinkAssistantStringKey("prospecting.topicCompetitors.suggestions"));
    private final VerticalChipTextField tagChipTextField;

    public NicheCompetitorsOneStepProspectResearchPanelView() {
        // One growing column; rows 1, 3, 5, 7 and 9 hold the components, and the even rows are the
        // 4dlu and 14dlu gaps between them.
        super("f:p:g", "p, 4dlu, p, 14dlu, p, 14dlu, p, 4dlu, p", false);
        setBorder(BorderFactory_SC.emptyBorder_SC(28, 24, 0, 24));
        setBackground(SearchMethodPanelView.BACKGROUND);
        // The tag map supplier orders keys with compareToIgnoreCase, so tags such as "Blog" and
        // "blog" fall on the same key in the TreeMap.
        tagChipTextField = new VerticalChipTextField(new LinkAssistantStringKey("prospecting.topicCompetitors.tags.placeholder"),
                new Color(255, 233, 200), new Color(255, 243, 224), SVGColor.TAG_CROSS, SVGColor.TAG_CROSS_HOVER, 100,
                () -> new TreeMap<>(String::compareToIgnoreCase));
        // Minimum, preferred and maximum sizes are all set to the scaled 550 by 80, so the field
        // does not grow or shrink with the form.
        UiUtil.setAllSizes(tagChipTextField, ScalingUtil.dimension_SC(550, 80));
        LocalizedLabel tagsLabel = new LocalizedLabel(new LinkAssistantStringKey("prospecting.topicCompetitors.tags"));
        FontUtil.setBold(tagsLabel);

        // The row indexes match the component rows of the layout; the even rows stay empty as
        // spacing.
        add(topicCompetitorsSuggesterPanelView, cc.xy(1, 1));
        add(clickableLabel, cc.xy(1, 3));
        add(topicCompetitorsSettingsPanelView, cc.xy(1, 5));
        add(tagsLabel, cc.xy(1, 7));
        add(tagChipTextField, cc.xy(1, 9));
    }

    public LocalizedClickableLabel getClickableLabel() {
        return clickableLabel;
    }

    public NicheTopicCompetitorsSettingsPanelView getTopicCompetitorsSettingsPanelView() {
        return topicCompetitorsSettingsPanelView;
    }

    public NicheTopicCompetitorsSuggesterPanelView getTopicCompetitorsSuggesterPanelView() {
        return topicCompetitorsSuggesterPanelView;
    }

    public VerticalChipTextField getTagChipTextField() {
        return tagChipTextField;
    }
}
