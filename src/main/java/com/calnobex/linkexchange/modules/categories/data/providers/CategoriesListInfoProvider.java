/*
 * Supplies categories selected by a boolean flag, and the partners of a category for a given
 * Partner field, plus per-category counts.
 */
package com.calnobex.linkexchange.modules.categories.data.providers;

import com.calnobex.commons.data.field.Field;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.data.Partner;

import java.util.List;

public interface CategoriesListInfoProvider extends CategoryNumInfoProvider {

    List<Category> getCategories(boolean flag);

    List<Partner> getPartners(Category category, Field<Partner, ?> field);
}
