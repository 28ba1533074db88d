/*
 * Maps a category to an integer number for that category.
 */
package com.calnobex.linkexchange.modules.categories.data.providers;

import com.calnobex.linkexchange.data.Category;

public interface CategoryNumInfoProvider {

    int getCategoryNum(Category category);
}
