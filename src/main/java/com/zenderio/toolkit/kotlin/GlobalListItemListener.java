package com.zenderio.toolkit.kotlin;

/**
 * Callback for a tap on a list item; the item is passed as an untyped Object.
 */
public interface GlobalListItemListener {

    void onListItemClick(Object item);
}
