/*
 * Holds one static delegate, shared by every caller of the getter, that claims any ItemViewType
 * item and builds an empty FallbackDelegateItem row for it with no click listener.
 */
package com.zenderio.toolkit.kotlin.UI.RecyclerView;

import android.content.Context;

import com.zenderio.toolkit.kotlin.UI.BaseClasses.ItemViewType;

import kotlin.jvm.functions.Function1;

public abstract class FallbackDelegate {

    /**
     * Single shared delegate that renders FallbackDelegateItem rows.
     */
    private static final AbstractAdapterDelegate FallbackDelegateAdapter = new AbstractAdapterDelegate(new Function1<Context, FallbackDelegateItem>() {
        public FallbackDelegateItem invoke(Context context) {
            // Called once per created row with the parent's context, so each row is a new view
            // while the delegate itself stays shared.
            return createFallbackDelegateItem(context);
        }
    }, new Function1<Object, Boolean>() {

        // Accepts any ItemViewType instance; items of other types are never matched here.
        public Boolean invoke(Object it) {
            return it instanceof ItemViewType;
        }
    }, null);

    private static final FallbackDelegateItem createFallbackDelegateItem(Context context) {
        return new FallbackDelegateItem(context, null);
    }

    public static final AbstractAdapterDelegate getFallbackDelegateAdapter() {
        return FallbackDelegateAdapter;
    }
}
