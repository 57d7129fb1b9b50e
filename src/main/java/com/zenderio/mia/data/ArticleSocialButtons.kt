package com.zenderio.mia.data

/**
 * Ordinals follow declaration order. Inserting an entry shifts every later ordinal.
 */
enum class ArticleSocialButtons {

    BUTTON_LIKES, BUTTON_COMMENTS, BUTTON_BOOKMARKS
}
