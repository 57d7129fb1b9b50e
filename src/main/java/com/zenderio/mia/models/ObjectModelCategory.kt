/*
 * Models a category that Gson builds from JSON, which is either an article category or an app
 * module. categoryType and categoryKey feed the lazily computed moduleType, and moduleType then
 * drives the reported ID, the chat config lookup and isArticleList. The color and article count
 * are kept as raw JSON fields and exposed through accessors that parse the color and clamp the
 * count.
 */
package com.zenderio.mia.models

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenderio.mia.application.AppClass
import com.zenderio.mia.data.Enums.CategoryType
import com.zenderio.mia.data.Enums.ModuleFeaturesType
import com.zenderio.mia.data.GlobalParameters

@Suppress("MemberVisibilityCanBePrivate")
class ObjectModelCategory() : GlobalModel() {

    @Expose @SerializedName("module_config") var moduleConfig: String? = null
    @Expose @SerializedName("segment") var segment : String? = null
    @Expose @SerializedName("tags") var tags : List<Map<String,String>>? = null
    /**
     * A null from JSON or from the first constructor's default is read back as 0 by articleCount.
     */
    @Expose @SerializedName("article_count") private var mArticleCount : Int? = 0
    @Expose @SerializedName("is_menu_displayable") var displayedInMenu: Boolean? = false
    @Expose @SerializedName("is_app_displayable") var displayedInApp: Boolean? = false
    @Expose @SerializedName("name") var categoryKey: String? = null
    @Expose @SerializedName("type") var categoryType : CategoryType? = null
    @Expose @SerializedName("display_name") var categoryDisplayName : String? = null
    @Expose @SerializedName("color") private var mCategoryColor: String? = null

    constructor(
            id: String? = null,
            categoryKey: String? = null,
            categoryDisplayName : String? = null,
            mCategoryColor: String? = null,
            categoryType : CategoryType? = null,
            mArticleCount : Int? = null,
            displayedInMenu: Boolean? = false,
            displayedInApp: Boolean? = false) : this() {
        ID = id
        this.categoryKey = categoryKey
        this.categoryDisplayName = categoryDisplayName
        this.mCategoryColor = mCategoryColor
        this.categoryType = categoryType
        this.mArticleCount = mArticleCount
        this.displayedInMenu = displayedInMenu
        this.displayedInApp = displayedInApp
    }

    constructor(module : ModuleFeaturesType,id : String? = null) : this() {
        ID = id
        categoryKey = module.moduleName
        // Only ARTICLES_MENU becomes an ARTICLE category; every other module, UNKNOWN included, is
        // treated as a MODULE.
        categoryType = when(module){
            ModuleFeaturesType.ARTICLES_MENU -> CategoryType.ARTICLE
            else -> CategoryType.MODULE
        }
        // This goes through the Int setter of categoryColor, so the color is stored as text. When
        // settings or the menu entry are missing, it falls back to the default color.
        categoryColor = AppClass.settingsData?.getMenu(module)?.categoryColor ?: GlobalParameters.COLOR_MIA_DEFAULT
    }

    val config : String? get() {

        // moduleType is fixed on first access, so a chat category whose type or key changes
        // afterwards keeps its original config behaviour.
        return when(moduleType){

            ModuleFeaturesType.CHAT -> try {
                // moduleConfig holds a JSON object string, and only its "app_id" is read. A null
                // config, invalid JSON, a non-object value or a non-primitive app_id all end as
                // null, either through the safe calls or the catch.
                Gson().fromJson(this.moduleConfig, JsonElement::class.java)?.asJsonObject?.get("app_id")?.asJsonPrimitive?.asString
            }catch (e : Exception){ null }

            else -> null
        }
    }

    /**
     * Computed once on first access, so later changes to categoryType or categoryKey do not update
     * it, nor ID for modules.
     */
    @get:JvmName("moduleType")
    val moduleType : ModuleFeaturesType by lazy {
        when(categoryType){

            CategoryType.ARTICLE -> ModuleFeaturesType.ARTICLES_MENU
            // The module is looked up by categoryKey, so a key that ModuleFeaturesType.type does
            // not match decides the result here.
            CategoryType.MODULE -> ModuleFeaturesType.type(categoryKey)
            else -> ModuleFeaturesType.UNKNOWN
        }
    }

    // Kotlin callers read the type in both spellings.
    fun getModuleType() : ModuleFeaturesType = moduleType

    fun isArticleList() : Boolean = moduleType.isArticleList

    /**
     * For modules the stored ID is ignored and the route of moduleType is returned, and any other
     * type reads as null. So assigning an ID to a MODULE or untyped category does not change what
     * this getter returns.
     */
    override var ID: String?
        get() = when(categoryType){

            CategoryType.ARTICLE -> super.ID
            CategoryType.MODULE -> moduleType.moduleRoute
            else -> null
        }
        set(value) { super.ID = value }

    /**
     * The color is held as a string and converted in both directions through parseColor, so a
     * getter call parses it again each time.
     */
    var categoryColor : Int
        get() = parseColor(mCategoryColor)
        set(value) { mCategoryColor = parseColor(value) }

    var articleCount : Int
        get() = mArticleCount ?: 0
        set(value) {
            // Negative counts are clamped, so setting -3 stores 0.
            mArticleCount = if(value < 0) 0 else value
        }
}
