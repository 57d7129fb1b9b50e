/*
 * Callbacks to show or hide a progress indicator for a scroll direction.
 */
package com.zenderio.toolkit.kotlin.UI.RecyclerView;

public interface ShowHideScrollProgressListener {

    void showProgress(ScrollDirection direction);

    void hideProgress(ScrollDirection direction);
}
