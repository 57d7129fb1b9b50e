package com.zenderio.mia.utils;

import com.zenderio.mia.models.ObjectModelArticleListItem;

/**
 * Lets paged screens ask the host for an article by id and the page.
 */
public interface Listeners$IActivityPage {

    ObjectModelArticleListItem checkItem(String itemId);

    /**
     * Returns the current page.
     */
    int currentPage();

}
