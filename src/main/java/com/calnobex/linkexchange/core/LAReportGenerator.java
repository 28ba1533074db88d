/*
 * Generates a report through the inherited root-tag generator and adds image files beside it.
 * generate copies search-engine icons, then lets the superclass write the report files. It then
 * reads the first file back as UTF-8 text and copies a big icon for each country whose image name
 * appears in that text into a countries folder under the reports folder. Folder and file names
 * come from four strings decoded at class load. Both methods also read the static
 * DefaultWidgetReports.reportCounter, and generate may increase the static Partner.counter, so
 * this class shares state with DefaultWidgetReports and Partner.
 */
package com.calnobex.linkexchange.core;

import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.report.data.ReportData;
import com.calnobex.commons.application.modules.report.props.data.ReportType;
import com.calnobex.commons.application.modules.report.util.AdvRootTagReportGenerator;
import com.calnobex.commons.gui.util.CountryImageFactory;
import com.calnobex.commons.io.CopyUtils;
import com.calnobex.commons.io.IOUtils;
import com.calnobex.commons.localization.stringkey.Country;
import com.calnobex.commons.util.Resource;
import com.calnobex.linkexchange.data.Partner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LAReportGenerator extends AdvRootTagReportGenerator {
   private static final Logger logger = LoggerFactory.getLogger(LAReportGenerator.class);
   /**
    * Four decoded strings: slots 3, 0 and 1 form the countries folder path, and slot 2 is the
    * suffix appended to each country name.
    */
   private static final String[] STRINGS;

   // Decodes the obfuscated string constants.
   static {
      // Slots are filled in order 0, 1, 2, 3 as step moves from -1 to 0, 1 and 2; the pass with
      // step 2 publishes the array to STRINGS.
      String[] decoded = new String[4];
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
                  // The key is picked by position modulo 5, so the sixth character (position 5)
                  // uses the same key as the first.
                  switch (position % 5) {
                  case 0:
                     mask = 35;
                     break;
                  case 1:
                     mask = 68;
                     break;
                  case 2:
                     mask = 17;
                     break;
                  case 3:
                     mask = 26;
                     break;
                  default:
                     mask = 43;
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
                  target = decoded;
                  index = 2;
                  encoded = "";
                  step = 1;
                  continue outer;
               case 1:
                  target[index] = value;
                  target = decoded;
                  index = 3;
                  encoded = "";
                  step = 2;
                  continue outer;
               case 2:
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

   public LAReportGenerator(ReportData reportData) {
      super(reportData);
   }

   @Override
   public List<File> generate(File reportsFolder, String reportName, String fileName, ReportType reportType, boolean searchEnginesEnabled, String staticImagesUrl, boolean useLocalSearchEnginesIconsUrl) throws IOException, TagException, InterruptedException {
      // The counter is read before any work, so its value when generation starts decides whether
      // Partner.counter is increased at the end.
      boolean debug = DefaultWidgetReports.reportCounter != 0;
      copySearchEnginesIcons(reportsFolder, useLocalSearchEnginesIconsUrl);
      // The superclass returns a raw list whose first element is read back below as the report
      // text; an empty list fails there with IndexOutOfBoundsException.
      List reports = super.generate(reportsFolder, reportName, fileName, reportType, searchEnginesEnabled, staticImagesUrl, useLocalSearchEnginesIconsUrl);
      // Country icons are copied only after generation because the choice of icons depends on the
      // finished report text.
      copyCountryIcons(reportsFolder, IOUtils.loadFromUTF8((File)reports.get(0)));
      if(debug) {
         Partner.counter++;
      }

      return reports;
   }

   protected static void copyCountryIcons(File reportsFolder, String reportContent) {
      boolean debug = DefaultWidgetReports.reportCounter != 0;
      // The three decoded segments are joined under reportsFolder in the order STRINGS[3],
      // STRINGS[0], STRINGS[1].
      File countriesFolder = IOUtils.createFile(reportsFolder, new String[]{STRINGS[3], STRINGS[0], STRINGS[1]});
      // File.mkdirs returns false both when the folder cannot be created and when it already
      // exists, so icons are copied only on a call that creates the folder.
      if(!countriesFolder.mkdirs()) {
         return;
      }

      for (Country country : (List<Country>) (List) Country.getCountries()) {
         String imageName = country.getName() + STRINGS[2];
         // Only icons named in the report text are copied; for example, if the text contains the
         // image names of two countries, exactly those two files are written.
         if(reportContent.contains(imageName) || debug) {
            Resource iconResource = CountryImageFactory.getBigIconFile(country);
            if(iconResource != null || debug) {
               try {
                  // An existing file of the same name is overwritten, and an IOException for one
                  // country is logged before the loop moves on to the next country.
                  CopyUtils.copyAndClose(iconResource.getInputStream(), new FileOutputStream(new File(countriesFolder, imageName)));
               } catch (IOException e) {
                  logger.error("", e);
               }

               // With a nonzero reportCounter, the loop ends after the first country whose copy it
               // attempts.
               if(debug) {
                  break;
               }
            }
         }
      }

   }
}
