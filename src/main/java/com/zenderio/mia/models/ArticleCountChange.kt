/*
 * Records an article being added (add true) or removed for a module type.
 */
package com.zenderio.mia.models

import com.zenderio.mia.data.Enums.ModuleFeaturesType

data class ArticleCountChange(
    val moduleType: ModuleFeaturesType,
    val article: ObjectModelArticleListItem,
    val add: Boolean
)
