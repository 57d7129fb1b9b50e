/*
 * Holds a single mutable parent size tied to calendar list scrolling.
 */
package com.zenderio.mia.models

data class CalendarListScrollEvent(var parentSize: Int)
