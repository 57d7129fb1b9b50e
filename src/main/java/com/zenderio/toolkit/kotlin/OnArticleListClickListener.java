package com.zenderio.toolkit.kotlin;

/**
 * Adds long-press handling on top of the plain item click.
 */
public interface OnArticleListClickListener extends GlobalListItemListener {

    void onListItemLongClick(Object item);
}
