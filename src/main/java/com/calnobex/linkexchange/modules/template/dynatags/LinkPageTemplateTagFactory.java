/*
 * Registers the tag set for link-page templates by building, once at class load, a 22-entry array
 * of tag classes and a 22-entry array of tag ids, then handing both to LinkAssistantTagFactory
 * from the no-argument constructor. Every id except the two CommentTag.ID entries comes from a
 * string table decoded in the static initializer, so the table must be complete before tagIds is
 * built. Both arrays are filled position by position, so adding a tag means adding its class and
 * its id at the same index.
 */
package com.calnobex.linkexchange.modules.template.dynatags;

import com.calnobex.commons.application.modules.dynatags.CommentTag;
import com.calnobex.linkexchange.modules.project.dynatags.LinkAssistantTagFactory;
import com.calnobex.linkexchange.modules.template.dynatags.category.CategoryNumTag;
import com.calnobex.linkexchange.modules.template.dynatags.category.RootCategoryTag;
import com.calnobex.linkexchange.modules.template.dynatags.page.FirstLinkPageTag;
import com.calnobex.linkexchange.modules.template.dynatags.page.ForEachPageTag;
import com.calnobex.linkexchange.modules.template.dynatags.page.IfHasFirstPageTag;
import com.calnobex.linkexchange.modules.template.dynatags.page.IfHasLastPageTag;
import com.calnobex.linkexchange.modules.template.dynatags.page.IfHasNextPageTag;
import com.calnobex.linkexchange.modules.template.dynatags.page.IfHasPreviousPageTag;
import com.calnobex.linkexchange.modules.template.dynatags.page.IfIsCurrentPageTag;
import com.calnobex.linkexchange.modules.template.dynatags.page.IfIsRootPageTag;
import com.calnobex.linkexchange.modules.template.dynatags.page.PageFileTag;
import com.calnobex.linkexchange.modules.template.dynatags.page.PageNumTag;
import com.calnobex.linkexchange.modules.template.dynatags.partner.ForEachPartnerTag;
import com.calnobex.linkexchange.modules.template.dynatags.partner.PartnerNumberTag;
import com.calnobex.linkexchange.modules.template.dynatags.partner.RelativeUrlTag;

public class LinkPageTemplateTagFactory extends LinkAssistantTagFactory {
   /**
    * Some classes appear more than once (CommentTag, PageNumTag, CategoryNumTag), each time paired
    * with the id at the same position in tagIds.
    */
   private static final Class[] tagClasses;
   private static final String[] tagIds;

   public LinkPageTemplateTagFactory() {
      // Every instance passes the same static arrays, so the factory offers an identical tag set
      // each time.
      super(tagClasses, tagIds);
   }

   static {
      // Decodes the packed string table: each part is XOR-ed with a rotating mask.
      String[] strings = new String[20];
      int count = 0;
      String data = "";
      int dataLength = data.length();
      // partLength is the length of the first part; later lengths are read from the data itself.
      char partLength = 14;
      // Starts at -1 because the loop increments position before reading each part.
      int position = -1;
      int key = 117;
      boolean lastPart = false;

      while(true) {
         ++position;
         // If fewer than partLength characters remain, the part decodes to an empty string.
         char[] chars = (position + partLength <= dataLength ? data.substring(position, position + partLength) : "").toCharArray();
         int index = 0;
         while(index < chars.length) {
            int mask;
            // The mask repeats every 7 characters, counted from the start of each part, and is
            // combined with the current key.
            switch(index % 7) {
            case 0:
               mask = 88;
               break;
            case 1:
               mask = 121;
               break;
            case 2:
               mask = 107;
               break;
            case 3:
               mask = 11;
               break;
            case 4:
               mask = 3;
               break;
            case 5:
               mask = 40;
               break;
            default:
               mask = 33;
            }

            chars[index] = (char)(chars[index] ^ (key ^ mask));
            ++index;
         }

         // count indexes strings, so the two segments together can yield at most 20 parts.
         strings[count++] = (new String(chars)).intern();
         // The character right after a part holds the next part's length; position is left on it,
         // so the next increment steps past it.
         if ((position += partLength) < dataLength) {
            partLength = data.charAt(position);
         } else if (!lastPart) {
            data = "";
            dataLength = data.length();
            partLength = 8;
            position = -1;
            key = 50;
            lastPart = true;
         } else {
            break;
         }
      }

      tagClasses = new Class[]{CommentTag.class, ForEachPartnerTag.class, PageNumTag.class, CategoryNumTag.class, RootCategoryTag.class, FirstLinkPageTag.class, CategoryPageFileTag.class, CategoryNumTag.class, ForEachPageTag.class, PageFileTag.class, PageNumTag.class, IfIsCurrentPageTag.class, IfHasNextPageTag.class, IfHasPreviousPageTag.class, IfHasFirstPageTag.class, IfHasLastPageTag.class, IfIsRootPageTag.class, DirectoryViewTag.class, LinksViewTag.class, PartnerNumberTag.class, CommentTag.class, RelativeUrlTag.class};
      // Indices into strings are out of order because each id must line up with the class at the
      // same position in tagClasses.
      tagIds = new String[]{CommentTag.ID, strings[7], strings[3], strings[12], strings[5], strings[17], strings[13], strings[14], strings[15], strings[1], strings[18], strings[19], strings[2], strings[16], strings[4], strings[6], strings[10], strings[0], strings[9], strings[11], CommentTag.ID, strings[8]};
   }
}
