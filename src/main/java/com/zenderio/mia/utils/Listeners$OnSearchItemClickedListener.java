package com.zenderio.mia.utils;

import com.zenderio.mia.models.ObjectModelSearch;

/**
 * Receives the search result item that the user tapped in the list.
 */
public interface Listeners$OnSearchItemClickedListener {
    void onSearchItemClick(ObjectModelSearch item);
}
