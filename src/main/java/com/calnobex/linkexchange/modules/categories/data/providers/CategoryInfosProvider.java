/*
 * Adds an array of categories to the single current category.
 */
package com.calnobex.linkexchange.modules.categories.data.providers;

import com.calnobex.linkexchange.data.Category;

public interface CategoryInfosProvider extends CategoryInfoProvider {

    Category[] getCategories();
}
