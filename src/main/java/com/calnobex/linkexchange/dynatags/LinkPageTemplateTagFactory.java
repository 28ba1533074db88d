/*
 * Supplies the tag set for link page templates. The constructor hands the superclass a fixed array
 * of tag classes and an array of lookup strings. Both arrays are built once, during static
 * initialization, by the private decode helper, and every later construction reuses them.
 */
package com.calnobex.linkexchange.dynatags;

import com.calnobex.commons.application.modules.dynatags.CommentTag;
import com.calnobex.linkexchange.dynatags.category.CategoryNumTag;
import com.calnobex.linkexchange.dynatags.category.RootCategoryTag;
import com.calnobex.linkexchange.dynatags.page.FirstLinkPageTag;
import com.calnobex.linkexchange.dynatags.page.ForEachPageTag;
import com.calnobex.linkexchange.dynatags.page.IfHasFirstPageTag;
import com.calnobex.linkexchange.dynatags.page.IfHasLastPageTag;
import com.calnobex.linkexchange.dynatags.page.IfHasNextPageTag;
import com.calnobex.linkexchange.dynatags.page.IfHasPreviousPageTag;
import com.calnobex.linkexchange.dynatags.page.IfIsCurrentPageTag;
import com.calnobex.linkexchange.dynatags.page.IfIsRootPageTag;
import com.calnobex.linkexchange.dynatags.page.PageFileTag;
import com.calnobex.linkexchange.dynatags.page.PageNumTag;
import com.calnobex.linkexchange.dynatags.partner.ForEachPartnerTag;
import com.calnobex.linkexchange.dynatags.partner.PartnerNumberTag;
import com.calnobex.linkexchange.dynatags.partner.RelativeUrlTag;

public class LinkPageTemplateTagFactory extends LinkAssistantTagFactory
{


	public LinkPageTemplateTagFactory()
	{
		// The static arrays below are already filled here, because static fields are initialized
		// when the class loads, before any constructor runs, even though they are declared later
		// in the source.
		super(pageTags, lookupStrings);
	}

	/**
	 * This array and lookupStrings both hold 22 entries; a class may sit at more than one
	 * position, as CommentTag, PageNumTag and CategoryNumTag do.
	 */
	private static final Class[] pageTags = {CommentTag.class,
			ForEachPartnerTag.class,
			PageNumTag.class,
			CategoryNumTag.class,
			RootCategoryTag.class,
			FirstLinkPageTag.class,
			CategoryPageFileTag.class,
			CategoryNumTag.class,
			ForEachPageTag.class,
			PageFileTag.class,
			PageNumTag.class,
			IfIsCurrentPageTag.class,
			IfHasNextPageTag.class,
			IfHasPreviousPageTag.class,
			IfHasFirstPageTag.class,
			IfHasLastPageTag.class,
			IfIsRootPageTag.class,
			DirectoryViewTag.class,
			LinksViewTag.class,
			PartnerNumberTag.class,
			CommentTag.class,
			RelativeUrlTag.class
	};

	private static final String[] lookupStrings = {decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode("")
	};

	/**
	 * Strings are stored obfuscated and decoded when the class is loaded.
	 */
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		// Each character is XORed with one of five keys picked by its index modulo 5, so the key
		// sequence repeats every five characters; index 7, for example, gives 7 % 5 = 2 and key
		// 62. Applying the same XOR twice restores the input.
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 59;
					break;
				case 1:
					key = 37;
					break;
				case 2:
					key = 62;
					break;
				case 3:
					key = 64;
					break;
				default:
					key = 41;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning returns the shared canonical instance, so equal results are the same object.
		return new String(chars).intern();
	}
}
