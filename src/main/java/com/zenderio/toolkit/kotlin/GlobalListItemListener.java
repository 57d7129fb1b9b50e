package com.zenderio.toolkit.kotlin;

/**
 * Callback for a tap on a list item; the item is passed as the listener's type argument.
 */
public interface GlobalListItemListener<T> {

    void onListItemClick(T item);
}
