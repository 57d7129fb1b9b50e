/*
 * Supplies ArticleParallaxFragment pages to a state-saving fragment pager, one per article in the
 * list, and caches each page it builds by position so later requests return the same instance.
 * getItem creates a page, gives it the data pass and listener, and, when the position is the
 * activity's current page, delays the page's selection callback until both the activity and
 * fragment lifecycles are created. pageSelected(position) forwards a selection only to a page
 * already in the cache.
 */
package com.zenderio.mia.ui.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withCreated

import com.zenderio.mia.models.ModuleDataPass
import com.zenderio.mia.models.ObjectModelArticleListItem
import com.zenderio.mia.ui.fragments.ArticleParallaxFragment
import com.zenderio.mia.utils.Listeners

import kotlinx.coroutines.launch

class ArticlePagerAdapter(private val activityLifecycle : Lifecycle,
                          private val mFragmentManager: FragmentManager,
                          private val list: List<ObjectModelArticleListItem>?,
                          private val listener: Listeners.OnArticlePagerFragmentListener?,
                          private val articlePageListener: Listeners.IActivityPage?,
                          private val dataPass: ModuleDataPass?) :
    FragmentStatePagerAdapter(mFragmentManager) {
    /**
     * Only ever added to here, so a position keeps the first fragment built for it for the
     * adapter's lifetime.
     */
    private val fragments: HashMap<Int, Fragment>

    init {
        fragments = HashMap()
    }

    fun alreadyCreated(position: Int): Boolean {
        return fragments.containsKey(position)
    }

    override fun getItem(position: Int): Fragment {
        // Looked up before the cache check; with a null list the model is null, and a position
        // past the list's end throws.
        val model = list?.get(position)
        if (alreadyCreated(position)) {
            return fragments[position]!!
        }
        val fragment = ArticleParallaxFragment.newInstance(model, mFragmentManager, listener)
        fragment.setDataPass(dataPass)
        // The page shown first gets its selection callback once both lifecycles reach CREATED
        if (articlePageListener != null && articlePageListener.currentPage() == position) {
            // The outer coroutine waits for the activity to be created, and the inner one waits
            // for the fragment, so pageSelected runs on a page whose lifecycle has reached
            // CREATED.
            activityLifecycle.coroutineScope.launch {
                activityLifecycle.withCreated {
                    fragment.lifecycleScope.launch {
                        fragment.lifecycle.withCreated {
                            fragment.pageSelected()
                        }
                    }
                }
            }
        }
        fragments[position] = fragment
        return fragment
    }

    fun pageSelected(position: Int) {
        if (fragments.containsKey(position)) {
            val fragment = fragments[position] as ArticleParallaxFragment?
            fragment?.pageSelected()
        }
    }

    override fun getCount(): Int {
        // A null list gives zero pages, so getItem is not asked for any position.
        return if (list == null) 0 else list.size
    }

}
