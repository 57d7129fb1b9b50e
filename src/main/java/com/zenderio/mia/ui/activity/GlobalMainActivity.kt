/*
 * Hosts a single fragment container with a toolbar, a slide-in main menu and a floating chat
 * button, and turns menu, toolbar, notification, search and survey clicks into screens. Most
 * clicks reach moduleHandler, which calls getOrRunModule to build the matching fragment, usually
 * clear the back stack and add it, or to start ArticleActivity or chat instead. Every back stack
 * change runs currentFragmentToolbarStatus, whose setToolbarStatus sets the toolbar layout, back
 * arrow, chat button and menu for the visible fragment. setToolbarStatus also sets
 * mPopExtraFragment, which onUserActionItemClick reads to decide how many entries to pop. onCreate
 * must run first, because it assigns mToolbar and attaches the listeners everything else relies
 * on.
 */
package com.zenderio.mia.ui.activity

import air.at.movea.dm.dmNews.R

import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentManager

import com.zenderio.mia.ConfigurationManager
import com.zenderio.mia.application.AppClass
import com.zenderio.mia.data.Enums.ActionMenuItemType
import com.zenderio.mia.data.Enums.LaunchedFromType
import com.zenderio.mia.data.Enums.ModuleFeaturesType
import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.databinding.ActivityEmptyBinding
import com.zenderio.mia.models.ArticleCountChange
import com.zenderio.mia.models.ModuleDataPass
import com.zenderio.mia.models.ObjectModelArticleListItem
import com.zenderio.mia.models.ObjectModelCategory
import com.zenderio.mia.models.ObjectModelNotification
import com.zenderio.mia.models.ObjectModelSearch
import com.zenderio.mia.models.ObjectModelSubmitArticle
import com.zenderio.mia.models.ObjectModelSurvey
import com.zenderio.mia.ui.binding.ActivityViewBindingProperty
import com.zenderio.mia.ui.binding.findRootView
import com.zenderio.mia.ui.elements.MainToolbar
import com.zenderio.mia.ui.elements.PhonebookListItem
import com.zenderio.mia.ui.fragments.ArticleListFragment
import com.zenderio.mia.ui.fragments.BaseLoginFragment
import com.zenderio.mia.ui.fragments.BaseQuestionnaireFragment
import com.zenderio.mia.ui.fragments.BaseSplashFragment
import com.zenderio.mia.ui.fragments.BaseUserProfileFragment
import com.zenderio.mia.ui.fragments.CalendarListFragment
import com.zenderio.mia.ui.fragments.GlobalFragment
import com.zenderio.mia.ui.fragments.LocationInfoFragment
import com.zenderio.mia.ui.fragments.MainMenu
import com.zenderio.mia.ui.fragments.MealMenuPagerFragment
import com.zenderio.mia.ui.fragments.PhonebookDetailFragment
import com.zenderio.mia.ui.fragments.PhonebookListFragment
import com.zenderio.mia.ui.fragments.ProfileOverviewFragment
import com.zenderio.mia.ui.fragments.PushCategoriesFragment
import com.zenderio.mia.ui.fragments.SearchFragment
import com.zenderio.mia.ui.fragments.SubmitArticleFragment
import com.zenderio.mia.ui.fragments.SurveyFinishedFragment
import com.zenderio.mia.ui.fragments.SurveyOverviewFragment
import com.zenderio.mia.ui.fragments.offers.CardPagerFragment
import com.zenderio.mia.ui.fragments.offers.ContestPagerFragment
import com.zenderio.mia.ui.fragments.offers.VoucherPagerFragment
import com.zenderio.mia.utils.AnimationSet
import com.zenderio.mia.utils.ChatUtils
import com.zenderio.mia.utils.Listeners.OnDMGridItemClickListener
import com.zenderio.mia.utils.Listeners.OnDMListItemClickListener
import com.zenderio.mia.utils.Listeners.OnMenuItemClickListener
import com.zenderio.mia.utils.Listeners.OnSearchItemClickedListener
import com.zenderio.mia.utils.Listeners.OnSubmitArticleClickedListener
import com.zenderio.mia.utils.Listeners.OnSurveyEndClickListener
import com.zenderio.mia.utils.Listeners.OnSurveyStartClickListener
import com.zenderio.mia.utils.Listeners.OnToolbarItemClickListener
import com.zenderio.mia.utils.Listeners.OnUserActionItemClickListener
import com.zenderio.mia.utils.Listeners.OnUserProfileMenuClickListener
import com.zenderio.mia.utils.Listeners.OnWebViewOpenListener
import com.zenderio.toolkit.kotlin.GlobalListItemListener
import com.zenderio.toolkit.kotlin.Utils.extensions.backgrountTintColor
import com.zenderio.toolkit.kotlin.Utils.extensions.valid
import com.zenderio.toolkit.kotlin.animation.ToolkitAnimationUtils

import org.greenrobot.eventbus.EventBus

abstract class GlobalMainActivity : GlobalActivity(R.layout.activity_empty),
    FragmentManager.OnBackStackChangedListener,
    OnToolbarItemClickListener,
    OnUserActionItemClickListener,
    OnMenuItemClickListener,
    OnUserProfileMenuClickListener,
    OnDMListItemClickListener,
    OnDMGridItemClickListener,
    OnWebViewOpenListener,
    OnSearchItemClickedListener,
    OnSubmitArticleClickedListener,
    OnSurveyStartClickListener,
    OnSurveyEndClickListener {

    /**
     * Builds an ActivityEmptyBinding from the activity root view found by findRootView.
     */
    private val viewBindingDelegate: ActivityViewBindingProperty<GlobalMainActivity, ActivityEmptyBinding> = ActivityViewBindingProperty {
        val rootView = it.findRootView()
        ActivityEmptyBinding.bind(rootView)
    }
    /**
     * Supplied by subclasses; every view access here goes through it, so it must be usable as soon
     * as super.onCreate has returned.
     */
    protected abstract val viewBinding: ActivityEmptyBinding

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mToolbar: MainToolbar

    /**
     * True while a user profile or submit article screen is current; the MainMenu branch of
     * setToolbarStatus leaves it unchanged, so it still reflects the screen under the open menu
     * when onUserActionItemClick runs.
     */
    private var mPopExtraFragment = false
    private var mNavigationDepth = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.bChat.setOnClickListener {
            ChatUtils.tryOpenChat(this, null)
        }
        // No fragment is in the container yet, so this only shows or hides the button according to
        // chat availability.
        initChatButton()

        mToolbar = findViewById(R.id.dmToolbar)
        mToolbar.setOnToolbarItemClickListener(this)
        // The action bar starts hidden and is shown again by setToolbarStatus for any screen other
        // than login or splash.
        setSupportActionBar(mToolbar)
        mLoadingProgress = findViewById(R.id.contentLoadingProgress)
        mBottomLoadingProgress = findViewById(R.id.bottomProgress)
        if (supportActionBar != null) {
            supportActionBar!!.hide()
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            supportActionBar!!.setDefaultDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        }
        mNavigationDepth = 0
        mPopExtraFragment = false
        // From here on, every push or pop recalculates the toolbar for the new top fragment.
        mFragmentManager.addOnBackStackChangedListener(this)
        viewBinding.mainMenu.viewToSync = viewBinding.fragmentContainer
        // While the menu is showing the toolbar switches to its menu layout; when it hides, the
        // layout of the current fragment is restored.
        viewBinding.mainMenu.mOnVisibilityChanged = { isShowing: Boolean ->
            if (isShowing) {
                setToolbarStatus(viewBinding.mainMenu)
            } else {
                currentFragmentToolbarStatus()
            }
        }
    }

    /**
     * Acts as "home": resets the toolbar when the stack is empty or the menu is open, then clears
     * the whole back stack.
     */
    override fun onDmLogoClicked() {
        if (mFragmentManager.backStackEntryCount == 0 ||
            viewBinding.mainMenu != null && viewBinding.mainMenu.isOpen()) {
            currentFragmentToolbarStatus()
        }
        val fragment = mFragmentManager.findFragmentById(R.id.fragment_container)
        if (fragment is ProfileOverviewFragment) {
            // The profile overview clears the stack from this callback after handling its own back
            // press, rather than being popped at once.
            fragment.mSyncCallback = { mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE) }
            fragment.onBackPressed()
        } else {
            mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    override fun onSearchClicked() {
        // Search is pushed on top of the current stack, so back returns to the previous screen.
        val searchFragment = SearchFragment()
        searchFragment.setSearchItemClickedListener(this)
        addFragment(searchFragment, true, AnimationSet.TOP_TO_BOTTOM)
    }

    override fun onHamburgerClick(isVisible: Boolean) {
        if (isVisible) {
            // Listeners are attached again each time the menu is shown.
            viewBinding.mainMenu.setOnUserActionItemClickListener(this)
            viewBinding.mainMenu.setOnMenuItemClickListener(this)
            viewBinding.mainMenu.show()
        } else {
            currentFragmentToolbarStatus()
        }
    }

    /**
     * Pops the top entry, plus one more when a profile or submit article screen was underneath,
     * then routes the action; a null module type from fromUserActionMenu falls through to
     * onDmLogoClicked.
     */
    override fun onUserActionItemClick(actionItemType: ActionMenuItemType) {
        mFragmentManager.popBackStack()
        if (mPopExtraFragment) {
            mFragmentManager.popBackStack()
        }
        moduleHandler(ModuleFeaturesType.fromUserActionMenu(actionItemType))
    }

    override fun onMenuItemClick(mainMenuItem: ObjectModelCategory) {
        mFragmentManager.popBackStack()
        // Article list categories clear the whole stack and add the list directly with search
        // visible; every other category goes through moduleHandler.
        if (mainMenuItem.isArticleList()) {
            mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            mToolbar.setLayoutOnMenuVisible(visible = false, searchVisible = true)
            addFragment(ArticleListFragment.newInstance(mainMenuItem), true, AnimationSet.BOTTOM_TO_TOP)
            backArrowShow(false)
        } else {
            moduleHandler(mainMenuItem.getModuleType())
        }
    }

    /**
     * A null module type is treated like a logo click and returns to the root.
     */
    fun moduleHandler(moduleType: ModuleFeaturesType?, parameter: String? = null, passData: ModuleDataPass? = null) {
        if (moduleType != null) {
            getOrRunModule(moduleType, parameter, passData)
        } else {
            onDmLogoClicked()
        }
    }

    /**
     * Opens the item at index from a mixed list; an index outside 0 until size returns without
     * doing anything.
     */
    fun moduleHandler(index: Int, objects: List<*>) {
        var index = index
        var objects: List<*> = objects
        if (index < 0 || index >= objects.size) {
            return
        }
        var passData: ModuleDataPass? = null
        // A notification opens only its own item
        if (objects[index] is ObjectModelNotification) {
            passData = ModuleDataPass((objects[index] as ObjectModelNotification).notificationID,
                LaunchedFromType.NOTIFICATION)
            objects = listOf(objects[index])
            index = 0
        }
        // Every item reached here is cast to ObjectModelArticleListItem, so any other type throws
        // ClassCastException.
        if ((objects[index] as ObjectModelArticleListItem).categoryType == ModuleFeaturesType.ARTICLES_CONTENT) {
            // ArticleActivity receives the whole list and the index, not just the tapped item.
            startActivity(ArticleActivity.getIntent(this, index, objects, passData))
            if (passData?.launchedFrom == LaunchedFromType.NOTIFICATION) {
                // This path bypasses getOrRunModule, so the notification count is lowered here
                // instead.
                updateNotifications((objects[index] as ObjectModelArticleListItem).ID)
            }
        } else {
            moduleHandler((objects[index] as ObjectModelArticleListItem).categoryType, (objects[index] as ObjectModelArticleListItem).ID, passData)
        }
    }

    /**
     * Returns the fragment it added, or null when it started an activity or no branch matched;
     * branches are tested in order and the first match wins.
     */
    private fun getOrRunModule(type: ModuleFeaturesType, id: String?, passData: ModuleDataPass?): GlobalFragment<*>? {
        var fragment: GlobalFragment<*>? = null
        // Any module opened from a notification lowers the unread notification count once.
        if (passData?.launchedFrom == LaunchedFromType.NOTIFICATION) {
            updateNotifications(id)
        }
        if (type.isArticleList && !id.valid()) {
            fragment = ArticleListFragment.newInstance(ObjectModelCategory(type))
        } else if (type == ModuleFeaturesType.ARTICLES_MENU && id.valid()) {
            fragment = ArticleListFragment.newInstance(ObjectModelCategory(type, id))
        } else if (type == ModuleFeaturesType.EVENTS) {
            fragment = CalendarListFragment()
            fragment.mDMGridItemClickListener = this
        } else if (type == ModuleFeaturesType.SUBMIT_ARTICLE) {
            fragment = SubmitArticleFragment()
            fragment.setOnSubmitArticleClickedListener(this)
        } else if (type == ModuleFeaturesType.PROFILE) {
            fragment = ConfigurationManager.getUserProfileFragment()
            fragment.setMenuClickListener(this)
        } else if (type == ModuleFeaturesType.VOUCHER) {
            fragment = VoucherPagerFragment.newInstance(id, this).setDataPass(passData)
        } else if (type == ModuleFeaturesType.CONTEST) {
            fragment = ContestPagerFragment.newInstance(id, this).setDataPass(passData)
        } else if (type == ModuleFeaturesType.ARTICLES_CONTENT && id.valid()) {
            // Article content opens ArticleActivity with a single item at index 0; fragment stays
            // null, so the back stack is left untouched.
            startActivity(ArticleActivity.getIntent(this, 0, listOf(ObjectModelArticleListItem(id)), passData))
        } else if (type.isQuestionnaire && id.valid()) {
            fragment = SurveyOverviewFragment.newInstance(id!!, type)
            fragment.setDataPass(passData)
        } else if (type == ModuleFeaturesType.MEAL_MENU) {
            fragment = MealMenuPagerFragment.newInstance()
        } else if (type == ModuleFeaturesType.PHONEBOOK) {
            fragment = PhonebookListFragment.newInstance()
            // Tapping a contact pushes its detail screen on top; null items and items without data
            // are ignored.
            fragment.clickListener = object : GlobalListItemListener<PhonebookListItem> {
                override fun onListItemClick(item: PhonebookListItem?) {
                    if (item != null) {
                        val contact = item.mData
                        if (contact != null) {
                            addFragment(PhonebookDetailFragment.newInstance(contact), true, ToolkitAnimationUtils.RIGHT_TO_LEFT)
                        }
                    }
                }
            }
        } else if (type == ModuleFeaturesType.PUSH_CATEGORIES) {
            fragment = PushCategoriesFragment()
        } else if (type == ModuleFeaturesType.CHAT) {
            // Chat opens as its own activity, like an article.
            ChatUtils.tryOpenChat(this, null)
        }
        // Example: a voucher opened from a notification is pushed over the current screens, while
        // the same voucher opened from the menu first clears the stack.
        if (fragment != null) {
            // Surveys, and offers opened from a notification, keep the current back stack
            if (fragment !is SurveyOverviewFragment && (type != ModuleFeaturesType.VOUCHER || passData?.launchedFrom != LaunchedFromType.NOTIFICATION) &&
                (type != ModuleFeaturesType.CONTEST || passData?.launchedFrom != LaunchedFromType.NOTIFICATION)) {
                mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
            // Every fragment built above is added to the back stack with a bottom-to-top
            // animation.
            addFragment(fragment, true, AnimationSet.BOTTOM_TO_TOP)
        }
        return fragment
    }

    /**
     * Ignores calls with a null survey or type.
     */
    override fun onSurveyEndClick(survey: ObjectModelSurvey?, type: ModuleFeaturesType?) {
        if (survey != null && type != null) {
            try {
                // Removes the finished survey from every cached article list; any exception,
                // including a null collection hitting !!, is swallowed.
                for ((_, value) in AppClass.articleCollection!!) {
                    value.removeAll {
                            item -> item is ObjectModelArticleListItem && item.ID != null && item.ID == survey.ID }
                }
            } catch (e: Exception) {
                //do nothing
            }
            // Pops two entries before showing the finished screen.
            mFragmentManager.popBackStack()
            mFragmentManager.popBackStack()
            addFragment(SurveyFinishedFragment.newInstance(type), true)
            // Notifies subscribers that the survey's module lost an item.
            EventBus.getDefault().post(ArticleCountChange(type, ObjectModelArticleListItem(survey.ID), false))
        }
    }

    /**
     * screen is a fragment or the main menu view; the chat button is hidden on the menu, splash,
     * location info, profile overview and login screens and refreshed on any other.
     */
    private fun setToolbarStatus(screen: Any?) {
        if (screen is MainMenu || screen is BaseSplashFragment || screen is LocationInfoFragment ||
            screen is ProfileOverviewFragment || screen is BaseLoginFragment) {
            viewBinding.bChat.hide()
            viewBinding.tvUnreadCount.visibility = View.GONE
        } else {
            initChatButton()
        }
        // Profile and submit article screens set mPopExtraFragment and show the hamburger without
        // search.
        if (screen is BaseUserProfileFragment || screen is SubmitArticleFragment) {
            mPopExtraFragment = true
            mToolbar.setHamburgerVisible(true)
            mToolbar.setLayoutOnMenuVisible(visible = false, searchVisible = false)
            backArrowShow(false)
            viewBinding.mainMenu.hide(false)
        } else if (screen is ArticleListFragment || screen is CardPagerFragment<*> || screen is CalendarListFragment ||
            screen is PhonebookListFragment || screen is MealMenuPagerFragment) {
            mToolbar.setHamburgerVisible(true)
            mToolbar.setLayoutOnMenuVisible(visible = false, searchVisible = true)
            backArrowShow(false)
            mPopExtraFragment = false
            viewBinding.mainMenu.hide(false)
        } else if (screen is MainMenu) {
            mToolbar.setHamburgerVisible(true)
            mToolbar.setLayoutOnMenuVisible(visible = true, searchVisible = false)
            backArrowShow(false)
        } else {
            mPopExtraFragment = false
            mToolbar.setSearchVisible(false)
            mToolbar.setHamburgerVisible(false)
            backArrowShow(true)
            viewBinding.mainMenu.hide(false)
        }
        // Only login and splash keep the action bar hidden.
        if (supportActionBar != null) {
            if (screen is BaseLoginFragment || screen is BaseSplashFragment) {
                supportActionBar!!.hide()
            } else {
                supportActionBar!!.show()
            }
        }
    }

    /**
     * Decides chat button and unread badge state from the fragment currently in the container.
     */
    protected fun initChatButton() {
        val fragment = mFragmentManager.findFragmentById(R.id.fragment_container)
        if (fragment is BaseSplashFragment || fragment is LocationInfoFragment || fragment is ProfileOverviewFragment || fragment is BaseLoginFragment) {
            viewBinding.bChat.hide()
            viewBinding.tvUnreadCount.visibility = View.GONE
        } else {
            if (ChatUtils.isChatFeatureAvailable) {
                viewBinding.bChat.show()
                viewBinding.bChat.backgrountTintColor(GlobalParameters.COLOR_MIA_DEFAULT)
            } else viewBinding.bChat.hide()
            if (ChatUtils.isChatAndUserReady) {
                ChatUtils.initChatIfAvailable()
                // Example: a count of 3 shows the badge with "3"; a count of 0 hides it.
                ChatUtils.unreadMessageCount { count: Int ->
                    viewBinding.tvUnreadCount.visibility = if (count > 0) View.VISIBLE else View.GONE
                    viewBinding.tvUnreadCount.text = count.toString()
                }
            } else {
                viewBinding.tvUnreadCount.visibility = View.GONE
            }
        }
    }

    /**
     * Example: a stored count of 4 becomes 3, and a null count becomes 0; nothing is written when
     * settingsData is null, and a null id changes nothing.
     */
    private fun updateNotifications(id: String?) {
        if (id != null) {
            AppClass.settingsData?.notificationCount = AppClass.settingsData?.notificationCount?.minus(1) ?: 0
            EventBus.getDefault().post(ArticleCountChange(ModuleFeaturesType.NOTIFICATIONS, ObjectModelArticleListItem(id), false))
        }
    }

    /**
     * The questionnaire is pushed over the survey overview, so back returns to it.
     */
    override fun onSurveyStartClick(survey: ObjectModelSurvey?, type: ModuleFeaturesType?) {
        if (survey != null && type != null) {
            val fragment = BaseQuestionnaireFragment.newInstance(type)
            fragment.setData(survey)
            addFragment(fragment, true, ToolkitAnimationUtils.RIGHT_TO_LEFT)
        }
    }

    /**
     * contextOptions decides the back arrow; nothing happens without an action bar.
     */
    protected fun actionBarShow(visible: Boolean, boxLayoutBlock: Boolean, contextOptions: Boolean) {
        if (supportActionBar != null) {
            if (visible) {
                supportActionBar!!.show()
            } else {
                supportActionBar!!.hide()
            }
            backArrowShow(contextOptions)
        }
    }

    protected fun backArrowShow(visible: Boolean) {
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(visible)
        }
    }

    override fun onBackStackChanged() {
        currentFragmentToolbarStatus()
    }

    /**
     * With an empty container nothing is changed.
     */
    private fun currentFragmentToolbarStatus() {
        val fragment = mFragmentManager.findFragmentById(R.id.fragment_container) ?: return
        setToolbarStatus(fragment)
    }

    /**
     * With the menu open, back restores the current fragment's toolbar, whose setToolbarStatus
     * hides the menu, instead of popping a screen.
     */
    override fun onBackPressed() {
        if (viewBinding.mainMenu.isOpen()) {
            currentFragmentToolbarStatus()
        } else {
            super.onBackPressed()
        }
    }

    override fun onSubmitButtonClicked(article: ObjectModelSubmitArticle) {}

    /**
     * Opens the result as a one-item ArticleActivity list at index 0; null results are ignored.
     */
    override fun onSearchItemClick(searchItem: ObjectModelSearch?) {
        if (searchItem != null) {
            startActivity(ArticleActivity.getIntent(this, 0, listOf(ObjectModelArticleListItem(searchItem))))
        }
    }
}
