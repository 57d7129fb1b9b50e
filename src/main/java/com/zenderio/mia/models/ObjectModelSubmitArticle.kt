package com.zenderio.mia.models

import android.graphics.Bitmap

/**
 * A topic suggested by the user; department and branch are ids. Sent as multipart by
 * Network.createPostArticleRequest.
 */
class ObjectModelSubmitArticle : GlobalModel() {
    var title: String? = null
    var text: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var department: String? = null
    var branch: String? = null
    @Transient var image: Bitmap? = null
}
