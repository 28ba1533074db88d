/*
 * Adds the parent of the current category.
 */
package com.calnobex.linkexchange.modules.categories.data.providers;

import com.calnobex.linkexchange.data.Category;

public interface ParentCategoryInfoProvider extends CategoryInfoProvider {

    Category getParentCategory();
}
