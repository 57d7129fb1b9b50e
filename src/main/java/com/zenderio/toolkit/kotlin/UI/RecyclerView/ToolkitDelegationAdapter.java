package com.zenderio.toolkit.kotlin.UI.RecyclerView;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * RecyclerView adapter that renders each item with the first added delegate that accepts it; an
 * ItemViewType item no delegate accepts gets the shared fallback delegate. The adapter keeps its
 * own copy of the items.
 */
public class ToolkitDelegationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of the fallback delegate, kept apart from the delegate indices.
     */
    private static final int FALLBACK_VIEW_TYPE = Integer.MAX_VALUE - 1;

    private final List<AbstractAdapterDelegate> delegates = new ArrayList<>();
    private final List<Object> items = new ArrayList<>();

    public ToolkitDelegationAdapter(List initialList) {
        if (initialList != null) {
            items.addAll(initialList);
        }
    }

    /**
     * The lists are joined in order; null lists are skipped.
     */
    public ToolkitDelegationAdapter(List[] lists) {
        for (List list : lists) {
            if (list != null) {
                items.addAll(list);
            }
        }
    }

    public List<Object> getItems() {
        return items;
    }

    /**
     * The view type of a delegate is its index, so delegates are only ever appended.
     */
    public ToolkitDelegationAdapter addDelegate(AbstractAdapterDelegate delegate) {
        delegates.add(delegate);
        return this;
    }

    public ToolkitRvEndlessScrollListener endlessScroll(RecyclerView recyclerView, @LayoutRes int loadingLayout,
                                                        Function1<? super ToolkitRvEndlessScrollListener, Unit> onLoadMore) {
        return endlessScroll(recyclerView, loadingLayout, onLoadMore, null);
    }

    /**
     * Builds the listener that pages this adapter; the caller adds it to the RecyclerView. Without a
     * progress listener the loading state is a footer row inflated from loadingLayout.
     */
    public ToolkitRvEndlessScrollListener endlessScroll(RecyclerView recyclerView, @LayoutRes int loadingLayout,
                                                        Function1<? super ToolkitRvEndlessScrollListener, Unit> onLoadMore,
                                                        ShowHideScrollProgressListener progress) {
        if (progress == null) {
            addDelegate(new ToolkitRvLoadingProgressDelegate(loadingLayout));
        }
        return new ToolkitRvEndlessScrollListener(recyclerView, this, onLoadMore, progress);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item)) {
                return i;
            }
        }
        if (FallbackDelegate.getFallbackDelegateAdapter().isForViewType(item)) {
            return FALLBACK_VIEW_TYPE;
        }
        throw new IllegalStateException("No delegate for the item at position " + position + ": " + item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return delegateFor(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        delegateFor(holder.getItemViewType()).onBindViewHolder(items.get(position), position, holder);
    }

    private AbstractAdapterDelegate delegateFor(int viewType) {
        return viewType == FALLBACK_VIEW_TYPE ? FallbackDelegate.getFallbackDelegateAdapter() : delegates.get(viewType);
    }
}
