package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenderio.mia.data.Enums.CategoryType
import com.zenderio.mia.data.Enums.ModuleFeaturesType
import com.zenderio.mia.net.Network
import com.zenderio.mia.utils.config
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.Serializable

/**
 * The company's settings: its categories and modules, the company itself and the lists users pick
 * from. The counts are not part of it; updateCounts fetches them.
 */
data class ObjectModelSettings(
        @Expose @SerializedName("categories") var categories: List<ObjectModelCategory>? = null,
        @Expose @SerializedName("company") var company: ObjectModelCompany? = null,
        @Expose @SerializedName("departments") var departments: List<ObjectModelDepartment>? = null,
        @Expose @SerializedName("branches") var branches: List<ObjectModelDepartment>? = null,
        @Expose @SerializedName("locations") var locations: List<ObjectModelDepartment>? = null
) : Serializable {

    /** Every category and module as sent; set by filter(). */
    var features: List<ObjectModelCategory>? = null

    var notificationCount: Int = 0
    var favoriteCount: Int? = null
    var eventCount: Int? = null

    /**
     * A copy for the app: categories keeps the menu entries (displayed in the menu and of a type
     * the app knows), features keeps everything for the feature lookups.
     */
    fun filter(): ObjectModelSettings {
        val all = features ?: categories
        return copy(categories = all?.filter {
            it.displayedInMenu == true && it.moduleType != ModuleFeaturesType.UNKNOWN
        }).also {
            it.features = all
            it.notificationCount = notificationCount
            it.favoriteCount = favoriteCount
            it.eventCount = eventCount
        }
    }

    /** The module of the given type, whether or not the menu shows it. */
    fun getFeature(type: ModuleFeaturesType): ObjectModelCategory? =
        (features ?: categories)?.firstOrNull { it.categoryType == CategoryType.MODULE && it.moduleType == type }

    fun isFeatureAvailable(type: ModuleFeaturesType): Boolean = getFeature(type) != null

    /** The menu entry of the given type. */
    fun getMenu(type: ModuleFeaturesType): ObjectModelCategory? =
        categories?.firstOrNull { it.moduleType == type }

    /**
     * Fetches the counts and calls back when done, also when the call fails (the old counts then
     * stay).
     */
    fun updateCounts(callback: () -> Unit) {
        Network.API.getSettingCounts().enqueue(object : Callback<BackendResponse<ObjectModelCounts>> {
            override fun onResponse(call: Call<BackendResponse<ObjectModelCounts>>, response: Response<BackendResponse<ObjectModelCounts>>) {
                response.body()?.data?.let { setCounts(it) }
                config.countsTimestamp = System.currentTimeMillis()
                callback()
            }

            override fun onFailure(call: Call<BackendResponse<ObjectModelCounts>>, t: Throwable) {
                callback()
            }
        })
    }

    /**
     * Like updateCounts, but counts fetched less than COUNTS_MAX_AGE ago are used as they are.
     * A push resets the fetch time, so the next call fetches.
     */
    fun updateCountsWeak(callback: () -> Unit) {
        if (System.currentTimeMillis() - config.countsTimestamp < COUNTS_MAX_AGE) {
            callback()
        } else {
            updateCounts(callback)
        }
    }

    private fun setCounts(counts: ObjectModelCounts) {
        notificationCount = counts.notificationCount ?: 0
        favoriteCount = counts.favoriteCount
        eventCount = counts.eventCount
        counts.categories?.forEach { update ->
            (features ?: categories)?.filter { it.ID != null && it.ID == update.ID }?.forEach {
                it.articleCount = update.articleCount ?: 0
            }
        }
    }

    companion object {
        private const val COUNTS_MAX_AGE = 60_000L
    }
}
