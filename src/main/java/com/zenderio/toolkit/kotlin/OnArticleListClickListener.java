/*
 * Adds a long-press callback to the item-tap listener, same item type.
 */
package com.zenderio.toolkit.kotlin;

public interface OnArticleListClickListener<T> extends GlobalListItemListener<T> {

    void onListItemLongClick(T item);
}
