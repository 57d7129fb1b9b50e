package com.zenderio.mia.data

enum class MediaItemType(val fileFormat: String) {
    MEDIA_ITEM_PDF("pdf");

    companion object {
        /**
         * The extension is the text after the last dot, compared ignoring case. "a/b.PDF" gives
         * MEDIA_ITEM_PDF. "b.pdf?x=1" yields "pdf?x=1" and gives null, as does a null url. A url
         * with no dot is compared whole.
         */
        fun getMediaTypeFromUrl(url: String?): MediaItemType? {
            val ext = url?.substringAfterLast(".")

            if (ext != null) {
                values().forEach {
                    if (it.fileFormat.equals(ext, ignoreCase = true)) {
                        return it
                    }
                }
            }

            return null
        }
    }
}
