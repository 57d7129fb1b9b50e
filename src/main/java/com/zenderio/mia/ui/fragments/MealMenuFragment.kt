/*
 * Shows one meal menu in a vertical RecyclerView, with a header row built from the list's
 * formatted date followed by the list's meals. The list is given through newInstance or
 * setMenuItems before the view exists. onViewCreated then sets up the layout manager, turns off
 * pull-to-refresh and calls displayData. That builds the adapter unless isLoading is true, in
 * which case only the progress indicator is shown.
 */
package com.zenderio.mia.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenderio.mia.databinding.LayoutArticleListBinding
import com.zenderio.mia.models.ObjectModelMealMenuHeader
import com.zenderio.mia.models.ObjectModelMealMenuItem
import com.zenderio.mia.models.ObjectModelMealMenuList
import com.zenderio.mia.ui.elements.MealMenuHeader
import com.zenderio.mia.ui.elements.MealMenuListItem
import com.zenderio.toolkit.kotlin.UI.RecyclerView.AbstractAdapterDelegate
import com.zenderio.toolkit.kotlin.UI.RecyclerView.ToolkitDelegationAdapter

class MealMenuFragment : GlobalFragment<LayoutArticleListBinding> {

    /**
     * Kept only in this field, not in the fragment arguments; retainInstance in onCreate keeps it
     * through configuration changes.
     */
    private var menuItems: ObjectModelMealMenuList? = null
    internal lateinit var adapter: ToolkitDelegationAdapter
    internal lateinit var layoutManager: LinearLayoutManager

    constructor() : super(LayoutArticleListBinding::inflate)

    companion object {
        fun newInstance(list: ObjectModelMealMenuList?): MealMenuFragment {
            val fragment = MealMenuFragment()
            fragment.setMenuItems(list)
            return fragment
        }
    }

    fun setMenuItems(menuItems: ObjectModelMealMenuList?) {
        this.menuItems = menuItems
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        retainInstance = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        viewBinding.rvArticleList.layoutManager = layoutManager
        viewBinding.rvArticleList.setHasFixedSize(true)
        viewBinding.pullToRefresh.isEnabled = false
        displayData()
    }

    private fun displayData() {
        // Skips all view work when the fragment is not attached to an activity.
        if (activity == null) {
            return
        }

        // While isLoading is true no adapter is set, so the list stays empty under the progress
        // indicator.
        if (!isLoading) {
            setListAdapter()
            trackScreen()
        } else {
            viewBinding.contentLoadingProgress?.show()
        }
    }

    private fun setListAdapter() {
        // A null menuItems gives a null header, but the header row is still added.
        val header = menuItems?.getFormattedDate(true)

        val items: MutableList<Any?> = mutableListOf(ObjectModelMealMenuHeader(header))

        val mealItems = menuItems?.meals
        // Two sections: a one-element list holding the header, then the meals list, which may be
        // null.
        val data = arrayOf(items, mealItems)

        // Each item's view holder is chosen by a type check: ObjectModelMealMenuItem rows use
        // MealMenuListItem and ObjectModelMealMenuHeader rows use MealMenuHeader.
        adapter = ToolkitDelegationAdapter(data)
                .addDelegate(AbstractAdapterDelegate({ parent -> MealMenuListItem(parent) }, { type -> type is ObjectModelMealMenuItem }))
                .addDelegate(AbstractAdapterDelegate({ parent -> MealMenuHeader(parent) }, { type -> type is ObjectModelMealMenuHeader }))

        viewBinding.rvArticleList.adapter = adapter
    }

    private fun trackScreen() {

    }
}
