/*
 * Binds a media entry into a typed list view holder, showing its file extension as a label beside
 * the file name.
 */
package com.zenderio.mia.ui.elements

import air.at.movea.dm.dmNews.R
import android.view.ViewGroup
import com.zenderio.mia.data.Enums
import com.zenderio.mia.databinding.MediaElementItemBinding
import com.zenderio.mia.models.ObjectModelMedia
import com.zenderio.toolkit.kotlin.UI.simplerv.TypedViewHolder

class MediaViewHolder(parent: ViewGroup)
    : TypedViewHolder<ObjectModelMedia>(R.layout.media_element_item,parent) {

    /**
     * The binding is created lazily from itemView on first use, then kept for the holder's
     * lifetime.
     */
    private val binding:MediaElementItemBinding by lazy { MediaElementItemBinding.bind(itemView) }

    override fun onDataReady(data: ObjectModelMedia) {
        // The extension is the dot-prefixed fileFormat of the media type derived from the link,
        // e.g. a format of pdf gives ".pdf".
        val mediaExt = ".${Enums.MediaItemType.getMediaTypeFromUrl(data.mediaLink)?.fileFormat}"
        binding.tvMediaType.text = mediaExt
        binding.tvMediaElementTitle.text=data.fileName
    }

}
