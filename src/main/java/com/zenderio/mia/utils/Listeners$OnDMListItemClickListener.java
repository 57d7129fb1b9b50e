package com.zenderio.mia.utils;

import java.util.List;

/**
 * Passes the clicked list position together with the list's items.
 */
public interface Listeners$OnDMListItemClickListener {
    void onDMListItemClick(int position, List<?> listItem);
}
