/*
 * Writes a summary widget's body in a fixed order: the thumbnail saved as a PNG file and shown as
 * an image, the address as a link, the title as a paragraph, then whatever appendData adds. Each
 * of the first three parts is left out when its getter gives null, and the thumbnail also when it
 * holds no data.
 */
package com.calnobex.commons.application.modules.widget.widget;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.commons.util.BinaryFile;
import com.calnobex.commons.util.UnicodeURL;

import java.io.File;
import java.nio.file.Files;

/** The report's summary: the site's thumbnail, address and title, then the program's figures. */
public abstract class AbstractSummaryWidget<S extends IWidgetSettings> extends AbstractTitleWidget<S> {

    protected AbstractSummaryWidget(ReportWidgetLocalizer localizer) {
        super(localizer);
    }

    protected abstract BinaryFile getThumbnail(S settings);

    protected abstract UnicodeURL getUrl(S settings);

    protected abstract String getTitle(S settings);

    protected abstract void appendData(StringBuilder builder, S settings, ResourceProvider provider) throws Exception;

    @Override
    protected void appendWidgetBody(StringBuilder builder, S settings, ResourceProvider provider) throws Exception {
        BinaryFile thumbnail = getThumbnail(settings);
        if (thumbnail != null && thumbnail.getData() != null) {
            // The settings id keeps files apart per widget, e.g. id 7 gives thumbnail_7.png;
            // Files.write replaces an existing file, and a write error stops the widget.
            File file = new File(provider.getRootResourceFolder(), "thumbnail_" + settings.getId() + ".png");
            Files.write(file.toPath(), thumbnail.getData());
            builder.append("<img src=\"").append(provider.getPath(file.getPath())).append("\"/>\n");
        }
        UnicodeURL url = getUrl(settings);
        if (url != null) {
            // The link targets the URL's toString form and shows its Unicode form, both escaped.
            builder.append("<p><a href=\"").append(escape(url.toString())).append("\">").append(escape(url.toUnicodeString())).append("</a></p>\n");
        }
        String title = getTitle(settings);
        if (title != null) {
            builder.append("<p>").append(escape(title)).append("</p>\n");
        }
        appendData(builder, settings, provider);
    }
}
