package com.zenderio.mia.utils;

import java.util.List;

/**
 * Passes the clicked grid position together with the grid's list of items.
 */
public interface Listeners$OnDMGridItemClickListener {
    void onDmGridItemClick(int position, List<?> gridItem);
}
