package com.zenderio.mia.models

/**
 * Title block of an article or list item; insideArticle selects the padding.
 */
data class TitleModel(val data: ObjectModelArticleListItem?, val insideArticle: Boolean)
