package com.zenderio.toolkit.kotlin.UI.BaseClasses

/**
 * Marker of list items; an item no other delegate claims is rendered by the fallback delegate.
 */
interface ItemViewType
