/*
 * Writes the page file name of the current category as the output of an empty tag. initTag has to
 * run before transform, because it fills both fields. It looks up the CategoryInfoProvider and
 * DirectoryViewTag templates and throws ParentNotFoundException if either one is missing.
 * transform then asks the directory view's naming strategy for the file name of that category and
 * appends it to the writer. The tag key and the second constructor argument come from a static
 * string table.
 */
package com.calnobex.linkexchange.modules.template.dynatags;

import com.calnobex.commons.application.modules.dynatags.EmptyTag;
import com.calnobex.commons.application.modules.dynatags.ParentNotFoundException;
import com.calnobex.commons.io.IOUtils;
import com.calnobex.linkexchange.modules.categories.data.providers.CategoryInfoProvider;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.io.IOException;
import java.io.Writer;

public class CategoryPageFileTag extends EmptyTag {

	private CategoryInfoProvider categoryProvider;
	private DirectoryViewTag directoryView;

	public CategoryPageFileTag() {

		// The table is already filled here, because Java completes static initialization before
		// any constructor runs.
		super(new LinkAssistantTemplateStringKey(s(0)), s(1));
	}

	@Override
	protected void initTag() throws ParentNotFoundException {
		categoryProvider = (CategoryInfoProvider) getTemplateOrThrowParentNotFound(CategoryInfoProvider.class);
		directoryView = (DirectoryViewTag) getTemplateOrThrowParentNotFound(DirectoryViewTag.class);
	}

	@Override
	protected void transform(Writer writer) throws IOException {
		// The page index is fixed at 0, so this tag never writes any other page's name.
		IOUtils.append(writer, directoryView.getNamingStrategy().getPageFileName(0, categoryProvider.getCategory()));
	}

    private static final String[] tagStrings;

    // Decodes the tag's string constants from length-prefixed, XOR-masked segments.
    static {
        String[] result = new String[2];
        int ri = 0;
        String str = "";
        int end = str.length();
        char key = '#';
        int pos = -1;

        while (true) {
            pos++;
            char[] chars = (pos + key <= end ? str.substring(pos, pos + key) : "").toCharArray();

            int k = 0;
            while (k < chars.length) {
                int mask;
                switch (k % 7) {
                    case 0:
                        mask = 8;
                        break;
                    case 1:
                        mask = 93;
                        break;
                    case 2:
                        mask = 119;
                        break;
                    case 3:
                        mask = 1;
                        break;
                    case 4:
                        mask = 117;
                        break;
                    case 5:
                        mask = 83;
                        break;
                    default:
                        mask = 73;
                }

                // The mask is picked by position modulo 7 and combined with 87, so the pattern
                // restarts at every segment.
                chars[k] = (char) (chars[k] ^ (87 ^ mask));
                k++;
            }

            result[ri++] = new String(chars).intern();
            // Stops once the segment reaches the end of the source; otherwise the character at pos
            // gives the next segment's length.
            if ((pos += key) >= end) {
                break;
            }

            key = str.charAt(pos);
        }
        tagStrings = result;
    }

    private static String s(int idx) {
        return tagStrings[idx];
    }
}
