/*
 * Adapter delegate for loading-model items that creates its views through the shared factory in
 * ToolkitRvLoadingProgress.
 */
package com.zenderio.toolkit.kotlin.UI.RecyclerView;

import android.content.Context;

import kotlin.jvm.functions.Function1;

public final class ToolkitRvLoadingProgressDelegate extends AbstractAdapterDelegate {

    private int layoutID;

    public ToolkitRvLoadingProgressDelegate(int layoutID) {
        // View factory: each call builds a loading view for the given context using the layoutID
        // passed to this constructor.
        super(new Function1<Context, ToolkitRvLoadingView>() {
            public ToolkitRvLoadingView invoke(Context context) {
                return createLoadingView(layoutID, context);
            }
        }, new Function1<Object, Boolean>() {
            // Item predicate: returns true only for ToolkitLoadingModel instances.
            public Boolean invoke(Object it) {
                return it instanceof ToolkitLoadingModel;
            }
        }, null);
        this.layoutID = layoutID;
    }

    public final void setLayoutID(int layoutID) {
        this.layoutID = layoutID;
    }

    private static final ToolkitRvLoadingView createLoadingView(int loadingLayout, Context context) {
        // Casts the untyped factory result back to ToolkitRvLoadingView.
        return (ToolkitRvLoadingView) ToolkitRvLoadingProgress.getGetView().invoke(
                context, loadingLayout);
    }
}
