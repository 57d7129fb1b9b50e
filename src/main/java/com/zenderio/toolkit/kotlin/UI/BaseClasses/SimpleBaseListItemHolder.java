/*
 * Holder type whose click helper forwards unchanged to the base holder's click helper.
 */
package com.zenderio.toolkit.kotlin.UI.BaseClasses;

import android.view.View;

public interface SimpleBaseListItemHolder<T> extends BaseListItemHolder<T> {

    abstract class DefaultImpls {
        public static void onClick(SimpleBaseListItemHolder holder, View v) {
            BaseListItemHolder.DefaultImpls.onClick(holder, v);
        }
    }
}
