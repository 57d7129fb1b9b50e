/*
 * Decorates another RecyclerView adapter. Creation, binding, counts, view types, ids and lifecycle
 * callbacks all pass straight to the wrapped adapter; this class only adds a scale animation on
 * bind. lastPosition holds the highest position animated so far, so rebinding or scrolling back
 * shows rows at full size. Observers are registered on both adapters, so the wrapped adapter's own
 * notify calls reach the RecyclerView.
 */
package com.zenderio.toolkit.kotlin.animation.recyclerview

import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.RecyclerView

/**
 * Wraps an adapter and lets each row grow from the bottom the first time its position is shown.
 * Everything else, change notifications included, goes to and comes from the wrapped adapter.
 */
class ScaleInBottomAnimationAdapter(
    private val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
    private val from: Float = 0.5f
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * It starts at -1 so that position 0 animates on its first bind. It never goes down, so a row
     * inserted above it does not animate.
     */
    private var lastPosition = -1

    init {
        // This calls super directly, because the override below would also push the flag back into
        // the wrapped adapter, which already holds it.
        super.setHasStableIds(adapter.hasStableIds())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        adapter.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        adapter.onBindViewHolder(holder, position)
        // For example, binds at 0, 1 and 2 animate. Scrolling back rebinds 1, which is not above
        // 2, so that view is reset to full scale in case it was recycled mid-animation.
        if (position > lastPosition) {
            animate(holder.itemView)
            lastPosition = position
        } else {
            clear(holder.itemView)
        }
    }

    override fun getItemCount(): Int = adapter.itemCount

    override fun getItemViewType(position: Int): Int = adapter.getItemViewType(position)

    override fun getItemId(position: Int): Long = adapter.getItemId(position)

    override fun setHasStableIds(hasStableIds: Boolean) {
        super.setHasStableIds(hasStableIds)
        adapter.setHasStableIds(hasStableIds)
    }

    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.registerAdapterDataObserver(observer)
        // If only super held the observer, changes announced by the wrapped adapter would not
        // reach the RecyclerView.
        adapter.registerAdapterDataObserver(observer)
    }

    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.unregisterAdapterDataObserver(observer)
        adapter.unregisterAdapterDataObserver(observer)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        adapter.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        adapter.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        adapter.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        adapter.onViewDetachedFromWindow(holder)
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean =
        adapter.onFailedToRecycleView(holder)

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        adapter.onViewRecycled(holder)
        clear(holder.itemView)
    }

    /**
     * The pivot needs the row's laid-out size, so the animation starts right before it is drawn.
     */
    private fun animate(view: View) {
        // The running animation is cancelled first so it cannot finish over the new start scale.
        view.animate().cancel()
        view.scaleX = from
        view.scaleY = from
        view.doOnPreDraw {
            it.pivotX = it.width / 2f
            // With the pivot at the bottom centre, the row grows upward from its bottom edge.
            it.pivotY = it.height.toFloat()
            it.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).setInterpolator(DecelerateInterpolator()).start()
        }
    }

    private fun clear(view: View) {
        view.animate().cancel()
        view.scaleX = 1f
        view.scaleY = 1f
    }

    private companion object {
        const val DURATION = 300L
    }
}
