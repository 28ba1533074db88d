/*
 * Renders the partner listing as one or more page files, splitting partners over pages by perPage
 * and grouping them by category. transformFiles builds a PageInfo that fixes the page count and
 * file names, then transforms each page index in turn. While a page is rendered, tags call
 * getCategories and getPartners, which keep the categories and partners whose running partner
 * index falls in that page's window. Both record the sorted lists they used in partnerLists, which
 * getPartnerNumber searches for a 1-based number. Static pass flags on LinkPageTag cut several
 * loops short.
 */
package com.calnobex.linkexchange.modules.template.dynatags;

import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.util.RecordUtil;
import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.util.Extensions;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.PageInfo;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Partners;
import com.calnobex.linkexchange.modules.categories.data.providers.CategoriesListInfoProvider;
import com.calnobex.linkexchange.modules.template.dynatags.partner.ForEachPartnerTag;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LinksViewTag extends LinkPageTag implements CategoriesListInfoProvider {
   public static final String ID;
   /**
    * Replaced on each getPartnerIterator or getPartners call; getPartnerNumber reads whatever was
    * stored last.
    */
   private List<List<Partner>> partnerLists;
   /**
    * Set by getCategories; getCategoryNum depends on getCategories having run first.
    */
   private List<Category> categories;
   /**
    * Assigned in transformFiles and returned by getCategory.
    */
   private Category rootCategory;
   private static final String[] strings;

   public LinksViewTag() {
      super(new LinkAssistantTemplateStringKey(strings[0]), strings[3]);
      this.partnerLists = new ArrayList();
   }

   @Override
   protected Iterator<Partner> getPartnerIterator(Field<Partner, ?> sortBy) {
      // The whole sorted list becomes the only entry in partnerLists, so partner numbers then
      // count across all partners.
      List list = RecordUtil.sort(this.project.getPartners().getList(), sortBy);
      this.partnerLists.clear();
      this.partnerLists.add(list);
      return list.iterator();
   }

   @Override
   protected String getFirstPageFileName() {
      String fileExt = this.templateSettings.getFileExt();
      if (!StringUtil.isEmpty(fileExt)) {
         fileExt = "" + fileExt;
      }

      String name = this.templateSettings.getFile();
      // With no file name set, a fixed default name is used before the extension is appended.
      if (StringUtil.isEmpty(name)) {
         name = strings[1];
      }

      return name + fileExt;
   }

   @Override
   protected List<File> transformFiles(File targetDir) throws IOException, TagException, InterruptedException {
      // The PageInfo must exist before any page is transformed, because getCategories and
      // getPartners read the current page from it.
      this.pageInfo = this.createPageInfo(this.project);
      this.rootCategory = this.project.getRootCategory();
      boolean singlePass = LinkPageTag.isSinglePass();
      List files = new ArrayList();
      int index = 0;

      // One file per page, in page order; in single pass, only the first page is written.
      while(index < this.pageInfo.getPageCount()) {
         files.add(this.saveToPageFile(targetDir, this.transformPage(index)));
         ++index;
         if (singlePass) {
            break;
         }
      }

      return files;
   }

   private PageInfo createPageInfo(LinkAssistantProject project) {
      Partners partners = project.getPartners();
      int count;
      // A perPage of -1 puts everything on one page. Example: 25 enabled partners with perPage 10
      // gives ceil(2.5) = 3 pages.
      if (this.perPage == -1) {
         count = 1;
      } else {
         count = (int)Math.ceil((double)partners.getEnabledPartnersCount() / this.perPage);
      }

      // No enabled partners gives zero pages here, so the count is raised to 1 and one page is
      // still produced.
      if (count == 0) {
         count = 1;
      }

      return new PageInfo(count) {
         private static final String filePrefix;

         @Override
         public UnicodeURL getUploadURL() {
            return LinksViewTag.this.uploadURL;
         }

         @Override
         public String getPageFile(int page) {
            boolean fullPass = LinkPageTag.isFullPass();
            String baseFile = LinksViewTag.this.templateSettings.getFile();
            String fileExt = LinksViewTag.this.templateSettings.getFileExt();
            // The first page gets no suffix, and later pages get their 1-based number: page 1
            // gives "2" and page 2 gives "3".
            String indexStr = page > 0 ? Integer.toString(page + 1) : "";
            build: {
               if (!StringUtil.isEmpty(fileExt)) {
                  // Example: file links.html, ext html, page 2 gives links3.html. In a full pass,
                  // the labelled break ends the naming here.
                  if (baseFile.endsWith('.' + fileExt)) {
                     baseFile = baseFile.substring(0, baseFile.length() - fileExt.length() - 1) + indexStr + '.' + fileExt;
                     if (fullPass) {
                        break build;
                     }
                  }

                  // A name ending in the HTM extension gets the index inserted before that
                  // extension.
                  if (baseFile.endsWith('.' + Extensions.HTM_EXT)) {
                     baseFile = baseFile.substring(0, baseFile.length() - Extensions.HTM_EXT.length() - 1) + indexStr + '.' + Extensions.HTM_EXT;
                     if (fullPass) {
                        break build;
                     }
                  }

                  // Otherwise the index and the configured extension are appended.
                  baseFile = baseFile + indexStr + '.' + fileExt;
                  if (fullPass) {
                     break build;
                  }
               }

               // Reached when no extension is configured, or when no labelled break fired; only
               // the index is appended.
               baseFile = baseFile + indexStr;
            }

            if (StringUtil.isEmpty(baseFile) || baseFile.startsWith("")) {
               baseFile = filePrefix + baseFile;
            }

            String result = baseFile;
            // While no pass marker is set, naming a page also sets the single-pass flag to the
            // opposite of the full-pass flag.
            if (LinkAssistantTemplateStringKey.getPassMarker() == null) {
               LinkPageTag.setSinglePass(!fullPass);
            }

            return result;
         }

         @Override
         public boolean isRootPage(PageInfo pageInfo) {
            // Only the first page, index 0, counts as the root page.
            return pageInfo.getCurrentPage() == 0;
         }

         static {
            // filePrefix is decoded once per class load by the same rotating XOR scheme, with a
            // fixed key of 66.
            char[] chars = "".toCharArray();
            int index = 0;
            while (index < chars.length) {
               int mask;
               switch(index % 7) {
               case 0:
                  mask = 40;
                  break;
               case 1:
                  mask = 113;
                  break;
               case 2:
                  mask = 50;
                  break;
               case 3:
                  mask = 30;
                  break;
               case 4:
                  mask = 59;
                  break;
               case 5:
                  mask = 22;
                  break;
               default:
                  mask = 115;
               }

               chars[index] = (char)(chars[index] ^ (66 ^ mask));
               ++index;
            }

            filePrefix = (new String(chars)).intern();
         }
      };
   }

   @Override
   public List<Category> getCategories(boolean showNeighbours) {
      Partners partners = this.project.getPartners();
      Category rootCategory = this.project.getRootCategory();
      boolean fullPass = LinkPageTag.isFullPass();
      // Recomputed on every call and stored for getCategoryNum; with perPage -1, all categories
      // are returned unfiltered.
      this.categories = rootCategory.getAllSubCategories(partners, null, showNeighbours);
      if (this.perPage == -1) {
         return this.categories;
      }

      Iterator iterator = this.categories.iterator();
      int currentPage = this.pageInfo.getCurrentPage();
      int firstIndex = 0;
      List<Category> list = new ArrayList();

      while(iterator.hasNext()) {
         Category category = (Category)iterator.next();
         int partnersCount = category.getPartnersCount(partners, false);
         // A category is kept when its partner range overlaps the window [page*perPage,
         // (page+1)*perPage). Example: perPage 10, page 1, category starting at 8 with 5 partners
         // gives 13 > 10 and 8 < 20, so it is kept. A category with no partners is kept only if it
         // starts inside the window.
         if ((firstIndex + partnersCount > currentPage * this.perPage || firstIndex >= currentPage * this.perPage) && firstIndex < (currentPage + 1) * this.perPage) {
            list.add(category);
         }

         firstIndex += partnersCount;
         // Outside a full pass, only the first category is considered.
         if (!fullPass) {
            break;
         }
      }

      return list;
   }

   @Override
   public List<Partner> getPartners(Category category, Field<Partner, ?> sortBy) {
      boolean singlePass = LinkPageTag.isSinglePass();
      Partners partners = this.project.getPartners();
      List<Partner> list = new ArrayList();
      if (this.perPage == -1) {
         // With perPage -1, the category's sorted partners are returned directly. In single pass,
         // the pass marker is set instead and the paged path below runs too.
         List categoryPartners = RecordUtil.sort(category.getPartners(partners, false), sortBy);
         this.partnerLists.clear();
         this.partnerLists.add(categoryPartners);
         list.addAll(categoryPartners);
         if (!singlePass) {
            return list;
         }

         LinkAssistantTemplateStringKey.setPassMarker("");
      }

      // All subcategories are walked in order so that firstIndex tracks each partner's position
      // across the whole listing.
      Iterator iterator = this.project.getRootCategory().getAllSubCategories((Category)null).iterator();
      int currentPage = this.pageInfo.getCurrentPage();
      this.partnerLists.clear();
      int firstIndex = 0;

      while(iterator.hasNext()) {
         Category next = (Category)iterator.next();
         List categoryPartners = RecordUtil.sort(next.getPartners(partners, false), sortBy);
         int size = categoryPartners.size();
         collect: {
            if (next != category) {
               break collect;
            }

            // Only the requested category's list is recorded, so getPartnerNumber numbers partners
            // within that category.
            this.partnerLists.add(categoryPartners);
            // The category lies entirely before this page's window.
            if (firstIndex + size < currentPage * this.perPage) {
               break collect;
            }

            if (firstIndex >= (currentPage + 1) * this.perPage) {
               break collect;
            }

            // Start and end are the window's bounds, relative to this category. Example: perPage
            // 10, page 1, firstIndex 8, size 5 gives start 2 and end min(5, 12) = 5, so the
            // partners at 2, 3 and 4 (overall 10 to 12) are added.
            int indexInPage = Math.max(0, currentPage * this.perPage - firstIndex);
            do {
               if (indexInPage >= Math.min(size, (currentPage + 1) * this.perPage - firstIndex)) {
                  break;
               }

               list.add((Partner)categoryPartners.get(indexInPage));
               ++indexInPage;
            } while(!singlePass);
         }

         // firstIndex advances by every category's size, whether or not the category matched.
         firstIndex += size;
         if (singlePass) {
            break;
         }
      }

      return list;
   }

   @Override
   public int getCategoryNum(Category category) {
      // Returns the position in the list last built by getCategories, or -1 if the category is not
      // in it.
      return this.categories.indexOf(category);
   }

   @Override
   public int getPartnerNumber(Partner partner) {
      boolean singlePass = LinkPageTag.isSinglePass();
      Iterator iterator = this.partnerLists.iterator();

      while(iterator.hasNext()) {
         // The first list that contains the partner wins, and its index is shifted to be 1-based.
         // A partner found in no list ends in IllegalStateException.
         int idx = ((List)iterator.next()).indexOf(partner);
         if (idx != -1) {
            return idx + 1;
         }

         if (singlePass) {
            break;
         }
      }

      throw new IllegalStateException();
   }

   public List<Category> getCategories() {
      // Empty categories are shown only when the hide-empty setting is off.
      return this.getCategories(!this.isHideEmpty());
   }

   public List<Partner> getPartners(Category category, String sortBy) {
      // The sort name is resolved through ForEachPartnerTag; an unknown name raises
      // IllegalArgumentException, with the given name appended to the message.
      Field sortByField = ForEachPartnerTag.getSortByField(sortBy);
      if (sortByField == null) {
         throw new IllegalArgumentException(strings[2] + sortBy);
      } else {
         return this.getPartners(category, sortByField);
      }
   }

   @Override
   public Category getCategory() {
      // Stays null until transformFiles has run.
      return this.rootCategory;
   }

   static {
      // Decodes the packed string table: each part is XOR-ed with a rotating mask.
      String[] values = new String[5];
      int count = 0;
      String data = "";
      int dataLength = data.length();
      char partLength = 31;
      int position = -1;
      int key = 110;
      boolean lastPart = false;

      while(true) {
         ++position;
         char[] chars = (position + partLength <= dataLength ? data.substring(position, position + partLength) : "").toCharArray();
         int index = 0;
         while (index < chars.length) {
            int mask;
            switch(index % 7) {
            case 0:
               mask = 27;
               break;
            case 1:
               mask = 8;
               break;
            case 2:
               mask = 100;
               break;
            case 3:
               mask = 76;
               break;
            case 4:
               mask = 99;
               break;
            case 5:
               mask = 44;
               break;
            default:
               mask = 20;
            }

            chars[index] = (char)(chars[index] ^ (key ^ mask));
            ++index;
         }

         // values has room for 5 parts; the constructor, getFirstPageFileName, the sort error
         // message and ID each use one of them.
         values[count++] = (new String(chars)).intern();
         if ((position += partLength) < dataLength) {
            partLength = data.charAt(position);
         } else if (!lastPart) {
            data = "";
            dataLength = data.length();
            partLength = 15;
            position = -1;
            key = 82;
            lastPart = true;
         } else {
            break;
         }
      }

      strings = values;
      // ID is the last decoded part, so the class's tag id is fixed at class load.
      ID = strings[4];
   }
}
