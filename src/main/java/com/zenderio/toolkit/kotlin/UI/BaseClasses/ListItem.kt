/*
 * Contract of a row that stores nullable data and receives non-null data through onDataReady.
 */
package com.zenderio.toolkit.kotlin.UI.BaseClasses

interface ListItem<T> {

    var mData: T?

    fun onDataReady(data: T)
}
