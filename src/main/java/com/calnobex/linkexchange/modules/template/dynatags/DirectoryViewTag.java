package com.calnobex.linkexchange.modules.template.dynatags;

import com.calnobex.commons.application.modules.dynatags.IllegalTagParameterValueException;
import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.util.RecordUtil;
import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.data.PageInfo;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Partners;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Directory View tag extends LinkPageTag: it generates pages for every category
 * and splits the partners of a category into several pages.
 */
public class DirectoryViewTag extends LinkPageTag {

    private static final String[] lookupStrings = new String[9];
    private static final String[] categoryStrings = new String[2];

    static {
        int count = unpack("", '\u0007', 11, false, lookupStrings, 0);
        unpack("", '$', 93, false, lookupStrings, count);
        unpack("", '\u0003', 34, true, categoryStrings, 0);
    }

    /**
     * Parameter for changing naming strategy of files
     */
    public static final String PARAMETER_PAGE_NAMING = lookupStrings[5];
    public static final String ID = lookupStrings[8];

    private List<Partner> partners;
    private Category category; // Current category
    private NamingStrategy namingStrategy = new DefaultNamingStrategy();

    public DirectoryViewTag() {
        super(new LinkAssistantTemplateStringKey(lookupStrings[7]), lookupStrings[6]);
    }

    protected String getFirstPageFileName() {
        // Files are named using category object
        return namingStrategy.getPageFileName(0, project.getRootCategory());
    }

    public int getPartnerNumber(Partner partner) {
        return partners.indexOf(partner) + 1;
    }

    protected List<File> transformFiles(File templateFile) throws IOException, TagException, InterruptedException {
        Partners partners = project.getPartners();

        List<File> result = new ArrayList<File>();

        collectFiles(partners, project.getRootCategory(), templateFile, result);
        return result;
    }

    /**
     * Recursive method for checking every category and finding webpage files needed
     */
    private void collectFiles(Partners partners, Category linksCategory, File templateFile, List<File> result) throws IOException, TagException, InterruptedException {
        category = linksCategory;
        pageInfo = createPageInfo(partners, linksCategory);

        for (int i = 0; i < pageInfo.getPageCount(); i++) {
            result.add(saveToPageFile(templateFile, transformPage(i)));
        }
        for (Category subCategory : (List<Category>) linksCategory.getSubcategories(partners, isHideEmpty())) {
            collectFiles(partners, subCategory, templateFile, result);
        }
    }

    public NamingStrategy getNamingStrategy() {
        return namingStrategy;
    }

    private class DefaultNamingStrategy extends BaseCategoryNamingStrategy {
        String getPrefix() {
            return "";
        }
    }

    private class HierarchicalNamingStrategy extends BaseCategoryNamingStrategy {
        String getPrefix() {
            return "";
        }
    }

    private class NumberedNamingStrategy extends BaseCategoryNamingStrategy {

        String getPrefix() {
            return "";
        }
    }

    private class IdentifierNamingStrategy extends NamingStrategy {
        protected String getPageFileName(int pageNumber, Category category) {
            String fileExt = templateSettings.getFileExt();
            if (!StringUtil.isEmpty(fileExt)) {
                fileExt = "" + fileExt;
            }
            return category.getIdentifier() + "" + pageNumber + fileExt;
        }
    }

    private abstract class BaseCategoryNamingStrategy extends NamingStrategy {
        protected String getPageFileName(int pageNumber, Category category) {
            String prefix = getPrefix();

            String pageFileName = category.getFullName().toLowerCase();
            String pageName = templateSettings.getFile();

            if (category.isRootCategory()) {
                if (StringUtil.isEmpty(pageName)) {
                    pageName = categoryStrings[1];
                }

                if (pageFileName.equals(prefix) || StringUtil.isEmpty(pageFileName)) {
                    pageFileName = pageName;
                }
            } else {
                pageFileName = pageFileName.substring(1);
                try {
                    pageFileName = isEncode() ? StringUtil.getHex(pageFileName.getBytes(StringUtil.UTF_8_ENC)) : encodeFileName(pageFileName, prefix);
                } catch (UnsupportedEncodingException ignore) {
                    // the name is kept as it is
                }

                if (templateSettings.isUsePrefixAsFileName()) {
                    pageFileName = pageName + prefix + pageFileName;
                } else if (pageFileName.equalsIgnoreCase(pageName)) {
                    pageFileName = pageFileName + prefix + categoryStrings[0];
                }
            }

            String fileExt = templateSettings.getFileExt();
            if (!StringUtil.isEmpty(fileExt)) {
                fileExt = '.' + fileExt;
            }
            return pageFileName + (pageNumber > 0 ? (prefix + Integer.toString(pageNumber + 1)) : "") + fileExt;
        }

        private String encodeFileName(String fileName, String separator) {
            StringBuilder result = new StringBuilder(fileName);
            boolean wasEncoded;
            do {
                wasEncoded = false;
                for (int i = 0; i < result.length(); i++) {
                    char ch = result.charAt(i);
                    if (!(Character.isLetterOrDigit(ch) || isSeparator(separator, ch))) {
                        result = result.replace(i, i + 1, separator);
                        wasEncoded = true;
                        break;
                    }
                }
            } while (wasEncoded);

            int length = separator.length();
            if (length > 0 && result.length() > 1) {
                StringUtil.replace(result, separator + separator, separator);
                if (result.substring(0, length).equals(separator)) {
                    result.delete(0, length);
                }
                int from = result.length();
                if (from >= length && result.substring(from - length, from).equals(separator)) {
                    result.delete(from - length, from);
                }
            }

            return result.toString();
        }

        private boolean isSeparator(String separator, char ch) {
            return separator.length() == 1 && separator.charAt(0) == ch;
        }

        abstract String getPrefix();
    }

    /**
     * Returns an iterator over the partners of the current category,
     * sorted by the given field.
     */
    @Override
    protected Iterator<Partner> getPartnerIterator(Field<Partner, ?> field) {
        Partners partners = project.getPartners();
        this.partners = category.getPartners(partners, false);
        this.partners = RecordUtil.sort(this.partners, field);
        return this.partners.iterator();
    }

    /**
     * Returns the category whose pages are currently being generated.
     */
    @Override
    public Category getCategory() {
        return category;
    }

    private PageInfo createPageInfo(final Partners partners, final Category category) {
        int numPages = 1;

        if (category.getPartnersCountWithSubcategories(partners, false) == 0) {
            // empty categories other than the root get no pages when they are skipped
            numPages = isHideEmpty() && !category.isRootCategory() ? 0 : 1;
        } else if (perPage != -1) {
            numPages = (int) Math.ceil((double) category.getPartnersCount(partners, false) / perPage);
            if (numPages == 0) {
                numPages = 1;
            }
        } else {
            numPages = 1;
        }


        return new PageInfo(numPages) {

            @Override
            public UnicodeURL getUploadURL() {
                return DirectoryViewTag.this.uploadURL;
            }

            @Override
            public String getPageFile(int pageNumber) {
                return DirectoryViewTag.this.namingStrategy.getPageFileName(pageNumber, category);
            }

            @Override
            public boolean isRootPage(PageInfo pageInfo) {
                return category.isRootCategory() && pageInfo.getCurrentPage() == 0;
            }
        };
    }

    /**
     * Gets the subcategories for current category.
     *
     * @param order if set, the subcategories are sorted by name
     */
    public Iterable<Category> getSubCategories(final boolean order) {
        Partners partners = project.getPartners();
        List<Category> subCats = category.getSubcategories(partners, isHideEmpty());
        if (order) {
            subCats = RecordUtil.sort(subCats, Category.PROPERTY_NAME);
        }
        return subCats;
    }

    /**
     * Gets the first page of the specified category: the full URL when
     * {@code encode} is set, otherwise only the file name.
     *
     * @param category
     * @param encode
     */
    public String getPageFile(Category category, final boolean encode) throws MalformedURLException {
        String firstPage = getNamingStrategy().getPageFileName(0, category);
        firstPage = encode ? new UnicodeURL(uploadURL, firstPage).toUnicodeString() : firstPage;
        return firstPage;
    }

    public String getPageFile(Category currentCategory) throws MalformedURLException {
        return getPageFile(currentCategory, true);
    }


    @Override
    public void setParameter(String name, String value) throws TagException {
        if (lookupStrings[3].equals(name)) {
            if (lookupStrings[2].equals(value)) {
                namingStrategy = new DefaultNamingStrategy();
            } else if (lookupStrings[4].equals(value)) {
                namingStrategy = new HierarchicalNamingStrategy();
            } else if (lookupStrings[1].equals(value)) {
                namingStrategy = new NumberedNamingStrategy();
            } else if (lookupStrings[0].equals(value)) {
                namingStrategy = new IdentifierNamingStrategy();
            } else {
                throw new IllegalTagParameterValueException(this, name, value);
            }
        }
        super.setParameter(name, value);
    }

    /**
     * Decodes strings stored one after another; every string but the first
     * is preceded by a char holding its length.
     */
    private static int unpack(String packed, int firstLength, int key, boolean forCategory, String[] target, int index) {
        int offset = 0;
        int length = firstLength;
        while (true) {
            char[] chars = (offset + length <= packed.length() ? packed.substring(offset, offset + length) : "").toCharArray();
            for (int j = 0; j < chars.length; j++) {
                chars[j] = (char) (chars[j] ^ (key ^ (forCategory ? categoryMask(j) : directoryMask(j))));
            }
            target[index++] = new String(chars).intern();
            offset += length;
            if (offset >= packed.length()) {
                return index;
            }
            length = packed.charAt(offset);
            offset++;
        }
    }

    private static int directoryMask(int position) {
        switch (position % 7) {
            case 0:
                return 80;
            case 1:
                return 47;
            case 2:
                return 53;
            case 3:
                return 53;
            case 4:
                return 96;
            case 5:
                return 126;
            default:
                return 101;
        }
    }

    private static int categoryMask(int position) {
        switch (position % 7) {
            case 0:
                return 41;
            case 1:
                return 108;
            case 2:
                return 47;
            case 3:
                return 13;
            case 4:
                return 57;
            case 5:
                return 34;
            default:
                return 77;
        }
    }

    public static abstract class NamingStrategy {
        private static int state;
        static {
            if (getCheckValue() != 0) {
                setState(98);
            }
        }

        protected abstract String getPageFileName(int pageNumber, Category category);

        public static void setState(int s) {
            state = s;
        }

        public static int getState() {
            return state;
        }

        public static int getCheckValue() {
            int r = getState();
            if (r == 0) {
                return 27;
            }
            return 0;
        }
    }
}
