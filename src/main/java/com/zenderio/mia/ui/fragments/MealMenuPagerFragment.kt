/*
 * Shows a day-by-day meal menu as tabbed, swipeable pages. onViewCreated styles the tabs, shows
 * progress and calls loadData. That call's async response copies the menu's currency into every
 * meal, then passes the menu to displayData. displayData builds the pager adapter and opens
 * today's page. isLoading is shared state between loadData and displayData. A failed request
 * offers a retry that reloads, and an empty menu shows an empty state whose action reloads too.
 */
package com.zenderio.mia.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.databinding.LayoutMealMenuPagerBinding
import com.zenderio.mia.models.BackendResponse
import com.zenderio.mia.models.ObjectModelMealMenu
import com.zenderio.mia.net.Network
import com.zenderio.toolkit.kotlin.Utils.extensions.isToday
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MealMenuPagerFragment : GlobalFragment<LayoutMealMenuPagerBinding>(LayoutMealMenuPagerBinding::inflate) {

    companion object {

        fun newInstance(): MealMenuPagerFragment {
            return MealMenuPagerFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.tabs.setTypeface(GlobalParameters.FONT_PATH_H1)
        showProgress()
        loadData()
    }

    private fun loadData() {
        isLoading = true
        Network.API.getMealMenu().enqueue(object : Callback<BackendResponse<ObjectModelMealMenu>> {
            override fun onResponse(call: Call<BackendResponse<ObjectModelMealMenu>>, response: Response<BackendResponse<ObjectModelMealMenu>>) {
                hideProgress()
                isLoading = false
                // Retrofit's body() is null for an unsuccessful response, so menu can be null here
                // and then leads to the empty state.
                val menu = response.body()?.data

                // patch the currency to MealMenuItem
                menu?.menus?.forEach {
                    it.meals?.forEach { mealMenuItem ->
                        mealMenuItem.currency = menu.currency
                    }
                }
                displayData(menu)
            }

            override fun onFailure(call: Call<BackendResponse<ObjectModelMealMenu>>, t: Throwable) {
                safeViewBinding?.contentLoadingProgress?.showTryAgain {
                    showProgress()
                    loadData()
                }
            }
        })
    }

    private fun displayData(menu: ObjectModelMealMenu?) {
        // The response can arrive after the fragment has left its activity, and returning early
        // avoids touching its views then.
        if (activity == null) {
            return
        }
        // onResponse clears isLoading before this call, so the adapter branch is the one taken
        // after a response.
        if (!isLoading) {
            setListAdapter(menu)
            trackScreen()
        } else {
            viewBinding.emptyState.hide()
            showProgress()
        }
    }

    private fun setListAdapter(menu: ObjectModelMealMenu?) {
        // The pages belong to this fragment, so they go and come back with it.
        val fragmentManager = childFragmentManager
        // A null menu or an empty menus list shows the empty state, and its action reloads,
        // leaving any earlier adapter in place.
        if (menu?.menus.isNullOrEmpty()) {
            viewBinding.emptyState?.show {
                loadData()
            }
            return
        }
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, and each
        // page is built from its menus entry on demand.
        viewBinding.vpMenuPager.adapter = object : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                return MealMenuFragment.newInstance(menu?.menus?.get(position))
            }

            override fun getCount(): Int {
                return menu?.menus?.size ?: 0
            }

            override fun getPageTitle(position: Int): CharSequence {
                return menu?.menus?.get(position)?.getFormattedDate(false) ?: ""
            }
        }
        // One tab is created per page, titled by getPageTitle.
        viewBinding.tabs.setupWithViewPager(viewBinding.vpMenuPager)

        // determine todays position
        val todayPosition = (menu?.menus?.indexOfFirst { it.dateObject?.isToday() ?: false } ?: 0)
        viewBinding.vpMenuPager?.currentItem = if (todayPosition < (menu?.menus?.size ?: 0)) todayPosition else 0
    }

    fun showProgress() {
        viewBinding.contentLoadingProgress?.show()
    }

    fun hideProgress() {
        // safeViewBinding is used with null checks because this runs from the network callback, so
        // nothing is hidden when it is null.
        safeViewBinding?.contentLoadingProgress?.hide()
    }

    private fun trackScreen() {
    }
}
