/*
 * Holds one shared function that builds a loading view from a context and a layout resource ID.
 */
package com.zenderio.toolkit.kotlin.UI.RecyclerView;

import android.content.Context;

import kotlin.jvm.functions.Function2;

public abstract class ToolkitRvLoadingProgress {

    /**
     * Untyped Function2, so callers must cast the result; a null layout ID fails when unboxed to
     * int.
     */
    private static final Function2 getView = new Function2<Context, Integer, ToolkitRvLoadingView>() {
        public ToolkitRvLoadingView invoke(Context context, Integer layoutID) {
            return createToolkitRvLoadingView(context, layoutID);
        }
    };

    public static final Function2 getGetView() {
        return getView;
    }

    private static final ToolkitRvLoadingView createToolkitRvLoadingView(Context context, int layoutID) {
        return new ToolkitRvLoadingView(context, layoutID);
    }
}
