/*
 * Shows a full-screen pager of the image entries from a serializable "gallery" list, starting at
 * the index in the "item" extra. Entries that are not images get no page. The start index goes
 * down by one for each such entry before it, so the requested image stays selected. The tinted
 * back icon closes the screen.
 */
package com.zenderio.mia.ui.activity

import air.at.movea.dm.dmNews.R

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.zenderio.mia.databinding.ActivityNoToolbarBinding
import com.zenderio.mia.models.ObjectModelImageContainer
import com.zenderio.mia.ui.adapters.GalleryPagerAdapter
import com.zenderio.mia.ui.binding.viewBindings

class FullGalleryActivity : GlobalActivity(R.layout.activity_no_toolbar) {
    protected val viewBinding by viewBindings(ActivityNoToolbarBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = findViewById<View>(android.R.id.content) as ViewGroup
        val drawerView = view.getChildAt(0) as ViewGroup
        // Clears the background of the first child of the content root.
        drawerView.setBackgroundResource(0)

        // Prepare vars
        var elements: List<ObjectModelImageContainer>? = null
        val fragmentParams = intent.getSerializableExtra("gallery")

        if (fragmentParams is List<*>) {
            elements = fragmentParams as List<ObjectModelImageContainer>?
        }

        var item = intent.getIntExtra("item", 0)
        val adapter = GalleryPagerAdapter(supportFragmentManager, 200, viewBinding.viewpager)
        // Originally requested position; non-image entries before it shift the selection
        val threshold = elements?.let { item } ?: 0

        if (elements?.size != null) {
            val count = elements!!.size
            // Example: entries [video, image, image] with item 2. At i=0 the video is skipped and
            // 0<2, so item becomes 1. Entries 1 and 2 become pages 0 and 1, and page 1 is the
            // requested entry.
            for (i in 0 until count) {
                if (elements[i].isImage) {
                    adapter.addImage(elements[i])
                } else if (i < threshold) {
                    item--
                }
            }
        }

        // Bind view pager
        viewBinding.viewpager.adapter = adapter
        viewBinding.viewpager.currentItem = item

        // Show goBack icon
        viewBinding.ivIcon1.visibility = View.VISIBLE
        // mutate() stops the tint from affecting other drawables made from the same resource.
        viewBinding.ivIcon1.drawable.mutate().setColorFilter(
            resources.getColor(R.color.backgroundWhite),
            PorterDuff.Mode.SRC_ATOP
        )

        viewBinding.ivIcon1.setOnClickListener { finish() }
    }
}
