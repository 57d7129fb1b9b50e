package com.zenderio.toolkit.kotlin.UI.BaseClasses;

/**
 * Binding contract: setMData stores data and onDataReady reacts to it.
 */
public interface ListItem {

    public void setMData(ItemViewType data);

    public void onDataReady(ItemViewType data);
}
