/*
 * Exports prospect records as CSV rows, with a header row of localized column titles followed by
 * one row per prospect. Both writers read TableProspect control flags, which decide whether
 * placeholders are cleaned and how far the loops run. The static block fills the shared strings
 * array first, and every localized key and the date pattern are built from its entries, so it must
 * finish before either writer is used. Free-text cells pass through cleanText so a null value
 * still yields a cell.
 */
package com.calnobex.linkexchange.modules.prospecting.table;

import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.commons.util.StringURLUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.csv.CsvWriter;
import com.calnobex.factors.IFactorParser;
import com.calnobex.linkexchange.data.model.prospecting.Prospect;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class TableUtils {
   /**
    * Cached keys for placeholder text written in place of a title or description that is null,
    * marked as not available, or empty.
    */
   private static final CachedLocalizedStringKey missingValueKey;
   private static final CachedLocalizedStringKey untitledKey;
   private static final CachedLocalizedStringKey noDescriptionKey;
   private static final CachedLocalizedStringKey notAvailableKey;
   /**
    * Eleven column titles, one for each cell that writeFeedContent writes per prospect, in the
    * same order.
    */
   private static final List<CachedLocalizedStringKey> headerKeys;
   /**
    * Seventeen strings unmasked by the static block, supplying key names, the date pattern and the
    * traffic placeholder.
    */
   private static final String[] strings;

   /**
    * Writes the column titles through the cached keys, then ends the record; call it before
    * writeFeedContent so titles line up with cells.
    */
   public static void writeFeedHeader(CsvWriter writer) throws IOException {
      int[] flags = TableProspect.getControlFlags();
      Iterator<CachedLocalizedStringKey> iterator = headerKeys.iterator();

      while(iterator.hasNext()) {
         CachedLocalizedStringKey key = iterator.next();
         writer.write(key.getString());
         if(flags == null) {
            break;
         }
      }

      writer.endRecord();
   }

   /**
    * Writes eleven cells per prospect: creation date, URL, title, description, contact name,
    * categories, tags, notes, traffic, domain in-link rank and in-link rank.
    */
   public static void writeFeedContent(CsvWriter writer, List<Prospect> data, Map<String, List<String>> prospectCategories) throws IOException {
      int[] flags = TableProspect.getControlFlags();
      // Made anew on each call from the pattern in strings[3], so no formatter is shared between
      // calls.
      SimpleDateFormat format = new SimpleDateFormat(strings[3]);

      for(Prospect prospect : data) {
         writer.write(format.format(prospect.getCreationDate()));
         writer.write(prospect.getProspectUrl().toUnicodeString());
         String text = prospect.getTitle();
         // When flags are present, the first placeholder that applies is written as is, skipping
         // later checks and cleanText; otherwise the text falls through and is cleaned.
         title:
         {
            if(text == null) {
               text = missingValueKey.getString();
               if(flags != null) {
                  break title;
               }
            }

            // Compared with IFactorParser.NA_DATA, the value that marks data as not available.
            if(IFactorParser.NA_DATA.equals(text)) {
               text = notAvailableKey.getString();
               if(flags != null) {
                  break title;
               }
            }

            if(StringUtil.isEmpty(text)) {
               text = untitledKey.getString();
               if(flags != null) {
                  break title;
               }
            }

            text = cleanText(text);
         }

         writer.write(text);
         String descr = prospect.getMetaDescription();
         // Same placeholder rules as the title block, but an empty description gets the
         // no-description text.
         description:
         {
            if(descr == null) {
               descr = missingValueKey.getString();
               if(flags != null) {
                  break description;
               }
            }

            if(IFactorParser.NA_DATA.equals(descr)) {
               descr = notAvailableKey.getString();
               if(flags != null) {
                  break description;
               }
            }

            if(StringUtil.isEmpty(descr)) {
               descr = noDescriptionKey.getString();
               if(flags != null) {
                  break description;
               }
            }

            descr = cleanText(descr);
         }

         writer.write(descr);
         writer.write(cleanText(prospect.getContactName()));
         // Categories are keyed by host without the www prefix, so a www and a bare host share one
         // entry; a missing host gives an empty list and thus an empty cell.
         List<String> catList = prospectCategories.getOrDefault(StringURLUtil.removeWWW(prospect.getProspectUrl().getHost()), Collections.emptyList());
         writer.write(cleanText(String.join("", catList)));
         writer.write(cleanText(String.join("", prospect.getTags())));
         writer.write(cleanText(prospect.getNotes()));
         Long traffic = prospect.getTraffic();
         trafficValue:
         {
            // A traffic of -1 writes the placeholder from strings[7] in place of a number; with
            // flags present the numeric write below is then skipped.
            if(Long.valueOf(-1L).equals(traffic)) {
               writer.write(strings[7]);
               if(flags != null) {
                  break trafficValue;
               }
            }

            writer.write(Long.toString(traffic.longValue()));
         }

         writer.write(Integer.toString(prospect.getDomainInLinkRank().intValue()));
         writer.write(Integer.toString(prospect.getInLinkRank().intValue()));
         writer.endRecord();
         if(flags == null) {
            break;
         }
      }
   }

   /**
    * Turns null into an empty string before StringUtil.removeBrakes, so callers can pass nullable
    * fields directly.
    */
   private static String cleanText(@Nullable String text) {
      return StringUtil.removeBrakes(StringUtil.getStringOrEmpty(text));
   }

   static {
      // Unmasks two source strings into seventeen entries, reading each chunk's length from the
      // character just before it.
      String[] decoded = new String[17];
      int count = 0;
      String source = "";
      int sourceLength = "".length();
      char chunkLength = '7';
      int position = -1;
      int key = 32;
      boolean lastSource = false;

      // Each chunk is XOR-masked; every chunk after the first is preceded by its length character.
      while(!source.isEmpty()) {
         ++position;
         char[] chars = source.substring(position, position + chunkLength).toCharArray();
         int index = 0;

         while (index < chars.length) {
            int mask;
            // The mask cycles through seven values by position inside the chunk, restarting at
            // each chunk.
            switch(index % 7) {
            case 0:
               mask = 116;
               break;
            case 1:
               mask = 51;
               break;
            case 2:
               mask = 45;
               break;
            case 3:
               mask = 101;
               break;
            case 4:
               mask = 83;
               break;
            case 5:
               mask = 64;
               break;
            default:
               mask = 84;
            }

            // Each character is XORed with the current source key combined with the position mask;
            // for example, index 8 uses the index-1 mask.
            chars[index] = (char)(chars[index] ^ (key ^ mask));
            ++index;
         }

         decoded[count++] = (new String(chars)).intern();
         position += chunkLength;
         // The length character of the next chunk sits right after the current chunk, so the
         // position now points at it.
         if(position < sourceLength) {
            chunkLength = source.charAt(position);
         } else if(lastSource) {
            break;
         } else {
            // Switches to the second source with its own key and first chunk length; lastSource
            // makes the loop stop once that source runs out.
            source = "";
            sourceLength = "".length();
            chunkLength = '+';
            position = -1;
            key = 121;
            lastSource = true;
         }
      }

      strings = decoded;
      missingValueKey = new CachedLocalizedStringKey(new LinkAssistantStringKey(strings[0]));
      untitledKey = new CachedLocalizedStringKey(new LinkAssistantStringKey(strings[13]));
      noDescriptionKey = new CachedLocalizedStringKey(new LinkAssistantStringKey(strings[15]));
      notAvailableKey = new CachedLocalizedStringKey(new LinkAssistantStringKey(strings[2]));
      // Order must match the cell order in writeFeedContent, or titles and values would fall under
      // the wrong columns.
      headerKeys = Arrays.asList(new CachedLocalizedStringKey[]{new CachedLocalizedStringKey(new LinkAssistantStringKey(strings[8])), new CachedLocalizedStringKey(new LinkAssistantStringKey(strings[5])), new CachedLocalizedStringKey(new LinkAssistantStringKey(strings[16])), new CachedLocalizedStringKey(new LinkAssistantStringKey(strings[9])), new CachedLocalizedStringKey(new LinkAssistantStringKey(strings[4])), new CachedLocalizedStringKey(new LinkAssistantStringKey(strings[11])), new CachedLocalizedStringKey(new LinkAssistantStringKey(strings[14])), new CachedLocalizedStringKey(new LinkAssistantStringKey(strings[10])), new CachedLocalizedStringKey(new LinkAssistantStringKey(strings[1])), new CachedLocalizedStringKey(new LinkAssistantStringKey(strings[12])), new CachedLocalizedStringKey(new LinkAssistantStringKey(strings[6]))});
   }
}
