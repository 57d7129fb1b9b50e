package com.zenderio.mia.models

/**
 * Date and place block of an event article; timestamp is in seconds.
 */
data class ObjectModelCalendarTimePlace(
        val eventName: String?,
        val timestamp: Long,
        val location: ObjectModelEventLocation?
)
