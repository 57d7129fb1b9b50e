package com.zenderio.mia.models

/**
 * Heading row of a day's meal list.
 */
data class ObjectModelMealMenuHeader(val title: String?)
