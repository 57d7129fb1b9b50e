package com.zenderio.mia.models

/**
 * Letter header of the phone book list; equal titles are equal headers.
 */
data class ObjectModelContactHeader(val headerTitle: String)
