/*
 * Generates link page files, splitting the project's enabled partners into pages of
 * partnersPerPage entries, or into a single page when that value is -1. buildPageFiles sets
 * pageInfo and rootCategory and then creates one file per page. getCategories and getPartners
 * select the categories and partners whose running partner positions fall inside the current
 * page's window. Those calls also reset categoryList and partnerLists, which getCategoryNum and
 * getPartnerNumber search afterwards, so numbering reflects the most recent listing call.
 */
package com.calnobex.linkexchange.dynatags;

import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.util.RecordUtil;
import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.PageInfo;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Partners;
import com.calnobex.linkexchange.data.providers.CategoriesListInfoProvider;
import com.calnobex.linkexchange.dynatags.partner.ForEachPartnerTag;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LinksViewTag extends LinkPageTag implements CategoriesListInfoProvider
{
	public static final String ID = decode("");


	/**
	 * Lists of partners on current pages of categories.
	 */
	private List<List<Partner>> partnerLists = new ArrayList<List<Partner>>();

	/**
	 * All sub categories of the root category, used for category numbering.
	 */
	private List<Category> categoryList;
	
	/**
	 * Root category.
	 */
	private Category rootCategory;

	/**
	 * Indexes 0 and 1 feed the constructor, index 2 prefixes the unknown-sort error message, and
	 * index 3 is the default page file name.
	 */
	private static final String[] lookupStrings = {decode(""), decode(""), decode(""), decode("")};

	
	public LinksViewTag()
	{
		super(new LinkAssistantTemplateStringKey(lookupStrings[1]), lookupStrings[0]);
	}

	/**
	 * Strings are stored obfuscated and decoded when the class is loaded.
	 */
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 6;
					break;
				case 1:
					key = 113;
					break;
				case 2:
					key = 95;
					break;
				case 3:
					key = 110;
					break;
				default:
					key = 30;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	@Override
	protected Iterator<Partner> iteratePartners(Field<Partner, ?> sortField)
	{
		// On this path numbers are positions in the whole sorted partner list, so partnerLists is
		// reset to hold only that list.
		List<Partner> sortedPartners = RecordUtil.sort(project.getPartners().getList(), sortField);
		partnerLists.clear();
		partnerLists.add(sortedPartners);
		return sortedPartners.iterator();
	}
	
	@Override
	protected String getPageFileName()
	{
		String fileExt = pageSettings.getFileExt();
		
		if (!StringUtil.isEmpty(fileExt))
		{
			fileExt = "" + fileExt;
		}
		
		String file = pageSettings.getFile();
		// When no file name is configured, the default from lookupStrings[3] is used; the
		// extension is appended in either case.
		return (StringUtil.isEmpty(file) ? lookupStrings[3] : file) + fileExt;
	}

	@Override
	protected List<File> buildPageFiles(File rootDir) throws IOException, TagException, InterruptedException
	{
		// pageInfo and rootCategory are set before any page file is created, since getCategories,
		// getPartners and getCategory read them.
		pageInfo = createPageInfo(project);
		rootCategory = project.getRootCategory();
		List<File> categoryFiles = new ArrayList<File>();
		
		for (int i = 0; i < pageInfo.getPageCount(); i++)
		{
			File categoryFile = createPageFile(rootDir, getPage(i));
			categoryFiles.add(categoryFile);
		}
		return categoryFiles;
	}

	/**
	 * Creates page number info.
	 */
	private PageInfo createPageInfo(LinkAssistantProject project)
	{
		Partners partners = project.getPartners();
		// Example: 25 enabled partners at 10 per page gives ceil(2.5) = 3 pages; with no enabled
		// partners the count is 0 and is raised to 1, so one page is still produced.
		int pageCount = partnersPerPage == -1 ? 1 : (int)Math.ceil((double)partners.getEnabledPartnersCount() / partnersPerPage);
		return new PagesInfo(this, pageCount == 0 ? 1 : pageCount);
	}

	@Override
	public List<Category> getCategories(boolean all)
	{
		Partners partners = project.getPartners();
		Category root = project.getRootCategory();
		// categoryList keeps every subcategory even when paging, so getCategoryNum numbers
		// categories across the whole list, not per page.
		categoryList = root.getAllSubCategories(partners, null, all);
		if (partnersPerPage == -1)
			return categoryList;
		Iterator<Category> catIterator = categoryList.iterator();
		int catCounter = 0;
		int currentPage = pageInfo.getCurrentPage();
		List<Category> result = new ArrayList<Category>();
		while (catIterator.hasNext())
		{
			Category category = catIterator.next();
			int partnersCount = category.getPartnersCount(partners, false);
			// A category is kept when its partner range, starting at catCounter, overlaps the
			// window [currentPage*partnersPerPage, (currentPage+1)*partnersPerPage); the
			// catCounter >= start alternative also keeps empty categories inside the window.
			// Example: 10 per page, page 1, counts 6, 8, 0, 9. The first category (positions 0..5)
			// is skipped, and those starting at 6, 14 and 14 are kept.
			if ((catCounter + partnersCount > currentPage * partnersPerPage || catCounter >= currentPage * partnersPerPage) && catCounter < (currentPage + 1) * partnersPerPage)
			{
				result.add(category);
			}
			catCounter += partnersCount;
		}
		return result;
	}

	@Override
	public List<Partner> getPartners(Category category, Field<Partner, ?> sort)
	{
		Partners partners = project.getPartners();
		List<Partner> result = new ArrayList<Partner>();
		if (partnersPerPage == -1)
		{
			// Without paging, each call resets partnerLists to this category's sorted list, so
			// partner numbers restart at 1 in every category.
			List<Partner> sortedPartners = RecordUtil.sort(category.getPartners(partners, false), sort);
			partnerLists.clear();
			partnerLists.add(sortedPartners);
			result.addAll(sortedPartners);
		}
		else
		{
			// catCounter accumulates the partner counts of all preceding categories, giving the
			// global position where each category starts; categories are matched below by
			// identity.
			Iterator<Category> catIterator = project.getRootCategory().getAllSubCategories((Category)null).iterator();
			int catCounter = 0;
			int currentPage = pageInfo.getCurrentPage();
			partnerLists.clear();
			while (catIterator.hasNext())
			{
				Category currentCategory = catIterator.next();
				List<Partner> sortedPartners = RecordUtil.sort(currentCategory.getPartners(partners, false), sort);
				int partnersCount = sortedPartners.size();
				if (currentCategory == category)
				{
					partnerLists.add(sortedPartners);
					if (catCounter + partnersCount >= currentPage * partnersPerPage && catCounter < (currentPage + 1) * partnersPerPage)
					{
						// Example: a category starting at position 6 with 8 partners, shown on
						// page 1 at 10 per page, yields indexes max(0, 10-6) = 4 through min(8,
						// 20-6) - 1 = 7.
						for (int pNum = Math.max(0, currentPage * partnersPerPage - catCounter); 
								pNum < Math.min(partnersCount, (currentPage + 1) * partnersPerPage - catCounter); pNum++)
						{
							Partner partner = sortedPartners.get(pNum);
							result.add(partner);
						}
					}
				}
				catCounter += partnersCount;
			}
		}
		return result;
	}

	@Override
	public int getCategoryNum(Category category)
	{
		// Returns -1 for a category missing from the last list; categoryList is null until
		// getCategories has run.
		return categoryList.indexOf(category);
	}

	@Override
	public int getPartnerNumber(Partner partner)
	{
		// Numbers are 1-based positions in a category's full sorted list, not in the page slice,
		// so index 4 in the example above is numbered 5. A partner found in none of the lists
		// raises IllegalStateException.
		for (List<Partner> partners : partnerLists)
		{
			int indexOf = partners.indexOf(partner);
			if (indexOf != -1)
			{
				return indexOf + 1;
			}
		}
		throw new IllegalStateException();
	}
	
	public List<Category> getCategories()
	{
		return getCategories(isAllCategories());
	}
	
	public List<Partner> getPartners(Category category, String sortBy)
	{
		Field<Partner, ?> sort = ForEachPartnerTag.getSortByField(sortBy);
		if (sort == null)
		{
			throw new IllegalArgumentException(lookupStrings[2] + sortBy);
		}
		return getPartners(category, sort);
	}
	
	@Override
	public Category getCategory()
	{
		// Stays null until buildPageFiles has run.
		return rootCategory;
	}
}
