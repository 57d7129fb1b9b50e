package com.zenderio.mia.models

import com.zenderio.mia.data.Enums.CategoryType
import com.zenderio.mia.data.Enums.ModuleFeaturesType
import com.zenderio.toolkit.kotlin.Utils.permissions.Permission
import com.zenderio.toolkit.kotlin.Utils.permissions.PermissionNode
import com.zenderio.toolkit.kotlin.Utils.permissions.PermissionResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModelRulesTest {

    @Test
    fun pagingLoadsMoreOnlyBeforeTheLastPage() {
        assertTrue(PaginationData(25, 10, 10, 1, 3).shouldLoadMore())
        assertFalse(PaginationData(25, 5, 10, 3, 3).shouldLoadMore())
        // what the list screens start with before any response
        assertFalse(PaginationData(0, 0, 10, 0, 0).shouldLoadMore())
        assertFalse(PaginationData().shouldLoadMore())
    }

    @Test
    fun settingsMenuKeepsShownKnownEntriesAndFeaturesFindModulesOutsideIt() {
        val news = ObjectModelCategory("7", "News", "News", "#ff0000", CategoryType.ARTICLE, 3, displayedInMenu = true)
        val vouchers = ObjectModelCategory(null, "Vouchers", "Gutscheine", null, CategoryType.MODULE, 0, displayedInMenu = true)
        val comments = ObjectModelCategory(null, "Comments", null, null, CategoryType.MODULE, 0, displayedInMenu = false)
        val unknown = ObjectModelCategory(null, "Something new", null, null, CategoryType.MODULE, 0, displayedInMenu = true)
        val settings = ObjectModelSettings(categories = listOf(news, vouchers, comments, unknown)).filter()

        assertEquals(listOf(news, vouchers), settings.categories)
        assertSame(vouchers, settings.getMenu(ModuleFeaturesType.VOUCHER))
        assertNull(settings.getMenu(ModuleFeaturesType.COMMENTS))
        assertSame(comments, settings.getFeature(ModuleFeaturesType.COMMENTS))
        assertTrue(settings.isFeatureAvailable(ModuleFeaturesType.COMMENTS))
        assertFalse(settings.isFeatureAvailable(ModuleFeaturesType.CHAT))
        // an article category is no feature
        assertNull(settings.getFeature(ModuleFeaturesType.ARTICLES_MENU))
        // filtering again keeps the modules found before
        assertTrue(settings.filter().isFeatureAvailable(ModuleFeaturesType.COMMENTS))
    }

    @Test
    fun equalPermissionsAreFoundInHashSetsWhateverTheirResultsAndOrder() {
        val granted = PermissionNode("android.permission.CAMERA").apply { permissionResult = PermissionResult.GRANTED }
        assertTrue(PermissionNode("android.permission.CAMERA") in hashSetOf(granted))
        val asked = Permission(PermissionNode("android.permission.RECORD_AUDIO"), PermissionNode("android.permission.CAMERA"))
        assertTrue(asked in hashSetOf(Permission(granted, PermissionNode("android.permission.RECORD_AUDIO"))))
    }
}
