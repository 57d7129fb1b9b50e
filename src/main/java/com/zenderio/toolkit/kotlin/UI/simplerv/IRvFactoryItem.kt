package com.zenderio.toolkit.kotlin.UI.simplerv

/**
 * Contract for holders bound by SimpleRvAdapter. Full binds go through setMData, and payload binds
 * go through setDataWithPartialUpdate, which forwards to the two-argument onDataReady.
 */
interface IRvFactoryItem<T> {
    /**
     * This function is called whenever the RecyclerView delegates a new item and
     * its viewholder to this viewholder. At that time it should build any data
     * related things and set itself accordingly.
     */
    fun onDataReady(dataItem: T)

    /**
     * Called when we have a RecyclerView which only wants the partial item updates.
     * Does nothing by default.
     */
    fun onDataReady(dataItem: T?, payload: String) {
    }

    /**
     * Called from onBindViewHolder whenever we are binding the very first time or
     * a total update is required. In this case payload is always null.
     */
    fun setMData(data: T?)

    /**
     * Called from onBindViewHolder whenever there is a payload
     */
    fun setDataWithPartialUpdate(dataItem: T?, payload: String) =
        onDataReady(dataItem, payload)
}
