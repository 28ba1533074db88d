/*
 * Builds widget-based reports with the application's own settings classes and adds static
 * resources to the output folder. The constructor builds a Jackson settings converter from
 * LAWidgetSettingsClassFactory, the given color-scheme factory and WidgetReportSettingsImpl.class.
 * It hands this converter to the generic WidgetReportGenerator along with the widget factory and
 * the images-debug flag. appendResources then copies search-engine icons and a bundled resource
 * folder into the reports folder; the folder's path is made from two strings decoded at class
 * load.
 */
package com.calnobex.linkexchange.core;

import com.calnobex.commons.application.modules.widget.core.IColorSchemeFactory;
import com.calnobex.commons.application.modules.widget.core.JacksonSettingsConverter;
import com.calnobex.commons.application.modules.widget.core.WidgetReportGenerator;
import com.calnobex.commons.application.modules.widget.core.WidgetReportSettingsImpl;
import com.calnobex.commons.application.modules.widget.mapper.IWidgetFactory;
import com.calnobex.commons.application.modules.widget.util.WidgetUtils;
import com.calnobex.commons.io.IOUtils;
import com.calnobex.commons.util.ApplicationUtil;
import com.calnobex.linkexchange.mapper.LAWidgetSettingsClassFactory;

import java.io.File;
import java.io.IOException;

public class LAWidgetReportGenerator extends WidgetReportGenerator {
   /**
    * Two decoded path segments, which appendResources uses in reverse array order.
    */
   private static final String[] STRINGS;

   // Decodes the obfuscated string constants.
   static {
      // Step -1 fills slot 0, then step 0 fills slot 1 and publishes the array to STRINGS.
      String[] decoded = new String[2];
      String[] target = decoded;
      int index = 0;
      String encoded = "";
      int step = -1;
      outer:
      while (true) {
         int current = step;
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int position = 0;
         int remaining = length;
         char[] buffer = chars;
         int finished;
         if (length <= 1) {
            finished = 0;
         } else {
            finished = 1;
         }
         while (true) {
            if (finished == 0) {
               char[] work = buffer;
               int offset = position;
               while (true) {
                  char ch = work[offset];
                  int mask;
                  // The key is picked by position modulo 5, so positions 0, 5, 10 and so on share
                  // the first key.
                  switch (position % 5) {
                  case 0:
                     mask = 92;
                     break;
                  case 1:
                     mask = 83;
                     break;
                  case 2:
                     mask = 52;
                     break;
                  case 3:
                     mask = 45;
                     break;
                  default:
                     mask = 16;
                     break;
                  }
                  work[offset] = (char) (ch ^ mask);
                  position++;
                  if ((remaining = remaining) != 0) {
                     break;
                  }
                  work = buffer;
                  offset = remaining;
               }
               finished = 1;
               continue;
            }
            if ((remaining = remaining) <= position) {
               String value = new String(buffer).intern();
               int last = remaining;
               switch (current) {
               case 0:
                  target[index] = value;
                  STRINGS = decoded;
                  break outer;
               default:
                  target[index] = value;
                  target = decoded;
                  index = 1;
                  encoded = "";
                  step = 0;
                  continue outer;
               }
            }
            finished = 0;
         }
      }
   }

   public LAWidgetReportGenerator(IWidgetFactory factory, IColorSchemeFactory schemeFactory, boolean isImagesDebugged) {
      // The settings converter is built here, so callers supply only the widget factory, the
      // color-scheme factory and the debug flag.
      super(new JacksonSettingsConverter(new LAWidgetSettingsClassFactory(), schemeFactory, WidgetReportSettingsImpl.class), factory, isImagesDebugged);
   }

   protected void appendResources(File reportsFolder, String imagesUrl, boolean isImagesDebugged) throws IOException {
      // Search-engine icons are copied first, then the resource folder at STRINGS[1]/STRINGS[0].
      // imagesUrl is used only for the icon copy, and the folder copy receives just the debug
      // flag. An IOException from the first copy propagates to the caller and skips the second.
      WidgetUtils.copySearchEnginesIcons(reportsFolder, imagesUrl, isImagesDebugged);
      IOUtils.copyFolder(ApplicationUtil.getResourceFile(new String[]{STRINGS[1], STRINGS[0]}), reportsFolder, isImagesDebugged);
   }
}
