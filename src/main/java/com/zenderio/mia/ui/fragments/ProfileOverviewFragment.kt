/*
 * Shows the signed-in user's profile and, unless blocked, lets the user edit the name, department,
 * location, branch, phone, birthday, work-since date and photo. onViewCreated takes userToDisplay
 * from AppClass.userProfile, setData fills the views, and displayData attaches the editors. Each
 * edit writes the changed value into mUserEdit and into the visible view. On back or home,
 * onBackPressed sends mUserEdit to the backend and applies it to AppClass.userProfile at once,
 * rolling back on failure. It may then reload settings and finally calls mSyncCallback. mBlocked
 * is read when the view is created, so setBlocked has to be called before that for read-only mode
 * to take effect.
 */
package com.zenderio.mia.ui.fragments

import air.at.movea.dm.dmNews.R
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Toast
import com.zenderio.mia.ConfigurationManager
import com.zenderio.mia.application.AppClass
import com.zenderio.mia.data.Enums
import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.databinding.ProfileOverviewBinding
import com.zenderio.mia.models.BackendResponse
import com.zenderio.mia.models.EmptyModel
import com.zenderio.mia.models.ObjectModelCompanyLocation
import com.zenderio.mia.models.ObjectModelDepartment
import com.zenderio.mia.models.ObjectModelImage
import com.zenderio.mia.models.ObjectModelSettings
import com.zenderio.mia.models.ObjectModelUserProfile
import com.zenderio.mia.net.Analytics
import com.zenderio.mia.net.Network
import com.zenderio.mia.ui.elements.AlertDialogHolder
import com.zenderio.mia.ui.elements.EditTextAlertDialog
import com.zenderio.mia.ui.elements.ProfessionPickerDialog
import com.zenderio.mia.utils.config
import com.zenderio.mia.utils.LogUtil
import com.zenderio.toolkit.kotlin.GlobalListItemListener
import com.zenderio.toolkit.kotlin.Utils.extensions.applicationContext
import com.zenderio.toolkit.kotlin.Utils.extensions.valid
import com.soundcloud.android.crop.Crop
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileOverviewFragment : GlobalFragment<ProfileOverviewBinding>(ProfileOverviewBinding::inflate),
    DatePickerDialog.OnDateSetListener {

    /**
     * True means read-only display: no click editors are attached, empty rows are hidden and back
     * is not intercepted. False means edit mode with save-on-back.
     */
    private var mBlocked: Boolean = false
    /**
     * Invoked when the screen's work ends: after a successful save (and any settings reload), when
     * there is nothing to save, or when the user picks the negative button in an error dialog.
     */
    var mSyncCallback: (() -> Any)? = null
    /**
     * Collects only the values the user set in this session. createUserProfileRequest turns it
     * into the save request, and updateLocalUser merges its non-null fields into
     * AppClass.userProfile.
     */
    val mUserEdit = ObjectModelUserProfile()
        /**
         * The profile whose values are rendered. Name and image edits are also written here, so
         * that reopening the name dialog prefills the new values.
         */
        var userToDisplay: ObjectModelUserProfile = ObjectModelUserProfile()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // In edit mode this always reloads from the global profile. In blocked mode it does so
        // only while userToDisplay has no ID, so a profile assigned beforehand by the caller is
        // kept.
        AppClass.userProfile?.let {if (!mBlocked || userToDisplay.ID == null) userToDisplay = it.copy() }

        // Needed so the toolbar home item reaches onOptionsItemSelected and triggers the save
        // flow.
        setHasOptionsMenu(true)

        displayData()

        if(mBlocked) Analytics.trackScreen("profile_overview")
        else Analytics.trackScreen("profile_edit")
    }

    private fun displayData() {
        // Nothing is rendered or wired while detached from an activity or while isLoading is set.
        if (activity == null || isLoading) return

        setData()

        // One picker, opened at today's date, serves both birthday and work-since. The tag passed
        // to show() is what onDateSet uses to tell them apart.
        val dpd = Calendar.getInstance(Locale.GERMAN).let {
            DatePickerDialog.newInstance(
                this@ProfileOverviewFragment, it[Calendar.YEAR],
                it[Calendar.MONTH], it[Calendar.DAY_OF_MONTH]
            )
        }

        dpd.accentColor = GlobalParameters.COLOR_MIA_DEFAULT

        // Every editor below is attached only in edit mode.
        if(!mBlocked) {

            viewBinding.profileHeaderHolder.ivImage?.setOnClickListener {
                Crop.pickImage(activity, this@ProfileOverviewFragment)
            }

            // Name editing is two chained dialogs: a positive answer in the first-name dialog
            // opens the last-name dialog.
            viewBinding.profileHeaderHolder.tvName.setOnClickListener {

                val activity = activity ?: return@setOnClickListener

                EditTextAlertDialog(activity,
                    Enums.ProfileEditDialogType.EDIT_FIRSTNAME,
                    userToDisplay.firstName,
                    { button, firstName ->
                        if (button == Enums.AlertDialogButton.BUTTON_POSITIVE) {
                            EditTextAlertDialog(
                                activity,
                                Enums.ProfileEditDialogType.EDIT_LASTNAME,
                                userToDisplay.lastName,
                                { button, lastName ->

                                    if (button == Enums.AlertDialogButton.BUTTON_POSITIVE) {

                                        // The full name is built only when both parts are valid,
                                        // e.g. "Anna" and "Berg" give "Anna Berg". If either part
                                        // is invalid, fullName is null and the whole name edit is
                                        // dropped without any message.
                                        val fullName =
                                            if (firstName.valid() && lastName.valid()) TextUtils.join(
                                                " ",
                                                listOf(firstName, lastName).filterNotNull()
                                            ) else null

                                        fullName?.let {
                                            mUserEdit.name = it
                                            mUserEdit.firstName = firstName
                                            mUserEdit.lastName = lastName
                                            userToDisplay.firstName = firstName
                                            userToDisplay.lastName = lastName
                                            viewBinding.profileHeaderHolder.tvName.text = fullName
                                        }

                                    }

                                }
                            ).show()
                        }
                    }).show()
            }

            // The choice goes only into mUserEdit and the label; userToDisplay keeps the old
            // department.
            viewBinding.profileHeaderHolder.tvDepartment?.setOnClickListener {
                activity?.let {
                    ProfessionPickerDialog(
                        it,
                        it.getString(R.string.profile_professions_input_title),
                        (AppClass.settingsData?.departments ?: listOf()),
                        object : GlobalListItemListener<ObjectModelDepartment> {
                            override fun onListItemClick(item: ObjectModelDepartment?) {
                                mUserEdit.department = item
                                viewBinding.profileHeaderHolder.tvDepartment.text = item?.name
                            }

                        }
                    ).show()
                }
            }
            viewBinding.profileHeaderHolder.tvLocation?.setOnClickListener {
                activity?.let {
                    // An extra "all" entry with a null ID is appended. When saved, updateLocalUser
                    // turns a null-ID location into clearing the profile's location.
                    val locations = AppClass.settingsData?.locations ?: listOf()
                    val locationsWithAll = locations.toMutableList()
                    locationsWithAll.add(
                        ObjectModelDepartment(applicationContext.getString(R.string.profile_locations_dialog_all))
                            .apply {
                                ID = null
                            }
                    )
                    ProfessionPickerDialog(
                        it,
                        it.getString(R.string.profile_locations_dialog_title),
                        locationsWithAll,
                        object : GlobalListItemListener<ObjectModelDepartment> {
                            override fun onListItemClick(item: ObjectModelDepartment?) {
                                // The picked entry is wrapped with the company ID from settings,
                                // or an empty string when settings have no company.
                                mUserEdit.location = item?.let {
                                    ObjectModelCompanyLocation(
                                        it,
                                        AppClass.settingsData?.company?.ID ?: ""
                                    )
                                }
                                viewBinding.profileHeaderHolder.tvLocation?.text = item?.name
                            }
                        }).show()
                }
            }

            // Branch selection follows the same pattern as department: it is stored in mUserEdit
            // and shown in tvStoreAddress.
            viewBinding.storeAddressHolder?.setOnClickListener {
                activity?.let {
                    ProfessionPickerDialog(
                        it,
                        it.getString(R.string.profile_store_input_title),
                        (AppClass.settingsData?.branches ?: listOf()),
                        object : GlobalListItemListener<ObjectModelDepartment> {
                            override fun onListItemClick(item: ObjectModelDepartment?) {
                                mUserEdit.branch = item
                                viewBinding.tvStoreAddress.text = item?.name
                            }

                        }
                    ).show()
                }
            }

            (viewBinding.tvPhone.parent as View).setOnClickListener {
                // The row containing tvPhone is the click target. A positive answer stores
                // whatever text was entered.
                activity?.let { activity ->
                    EditTextAlertDialog(
                        activity,
                        Enums.ProfileEditDialogType.EDIT_PHONE,
                        userToDisplay.phoneNumber,
                        { button, phone ->
                            if (button == Enums.AlertDialogButton.BUTTON_POSITIVE) {
                                viewBinding.tvPhone.text = phone
                                mUserEdit.phoneNumber = phone
                            }
                        }).show()
                }
            }

            // Both date rows need the hosting activity's supportFragmentManager. The tag
            // "birthday" routes the picked date in onDateSet.
            viewBinding.birthdayHolder.setOnClickListener {
                activity?.supportFragmentManager?.let { fm ->
                    dpd.show(fm, "birthday")
                }
            }

            // Same dialog instance as the birthday row, shown under the tag "workSince".
            viewBinding.workSinceHolder.setOnClickListener {
                activity?.supportFragmentManager?.let { fm ->
                    dpd.show(fm, "workSince")
                }
            }
        }
    }

    /**
     * Fills the header and the detail rows from userToDisplay. Blocked mode hides rows that have
     * no value, while edit mode shows placeholder strings so every editable row stays tappable.
     */
    fun setData() {
        // A server image is loaded only when validate() returns true; otherwise the bundled
        // default icon is shown.
        if (userToDisplay.image?.validate() == true) Picasso.get()
                .load(userToDisplay.image?.imageUri)
                .centerInside()
                .fit()
                .into(viewBinding.profileHeaderHolder.ivImage)
        else Picasso.get()
                .load(R.drawable.profile_image_default_icon)
                .into(viewBinding.profileHeaderHolder.ivImage)
        viewBinding.profileHeaderHolder.profileHeaderBackground?.imageTintList = ColorStateList.valueOf(GlobalParameters.COLOR_MIA_DEFAULT)
        // The department row is hidden whenever settings list no departments, in both modes.
        viewBinding.profileHeaderHolder.tvDepartment?.visibility =
            if (!AppClass.settingsData?.departments.isNullOrEmpty()) VISIBLE else GONE

        if (mBlocked) {

            // Branch and work-since are DM-only rows and birthday is a non-DM row. In blocked mode
            // each is also hidden when its value is missing or unformattable.
            viewBinding.storeAddressHolder.visibility =
                if (userToDisplay.branch?.name.valid() && ConfigurationManager.isDM()) VISIBLE else GONE

            // Location appears only for the Mia configuration with the LOCATIONS feature enabled,
            // and this rule is the same in both modes.
            viewBinding.profileHeaderHolder.tvLocation?.visibility =
                if (ConfigurationManager.isMia() && AppClass.settingsData?.isFeatureAvailable(
                        Enums.ModuleFeaturesType.LOCATIONS
                    ) == true
                ) VISIBLE else GONE

            viewBinding.profileHeaderHolder.tvName.text = userToDisplay.name ?: ""
            viewBinding.profileHeaderHolder.tvDepartment.text = userToDisplay.department?.name ?: ""
            viewBinding.profileHeaderHolder.tvLocation.text = userToDisplay.location?.name ?: ""
            viewBinding.tvStoreAddress.text = userToDisplay.branch?.name ?: ""
            val workSince = formatDate(userToDisplay.workSince, true)

            viewBinding.workSinceHolder?.visibility =
                if (!workSince.isNullOrBlank() && ConfigurationManager.isDM()) VISIBLE else GONE
            viewBinding.tvWorkSince?.text = workSince ?: ""

            val birthday = formatDate(userToDisplay.birthday, false)
            viewBinding.birthdayHolder?.visibility =
                if (!birthday.isNullOrBlank() && ConfigurationManager.isDM().not()) VISIBLE else GONE
            viewBinding.tvBirthday?.text = birthday ?: ""

            if (userToDisplay.phoneNumber.valid()) {
                (viewBinding.tvPhone.parent as View).visibility = View.VISIBLE
                viewBinding.tvPhone.text = userToDisplay.phoneNumber
            } else (viewBinding.tvPhone.parent as View).visibility = View.GONE

        } else {
            // Edit mode shows these rows based only on configuration, even when the value is
            // empty.
            viewBinding.workSinceHolder?.visibility = if (ConfigurationManager.isDM()) VISIBLE else GONE
            viewBinding.storeAddressHolder?.visibility = if (ConfigurationManager.isDM()) VISIBLE else GONE
            viewBinding.birthdayHolder?.visibility =  if (ConfigurationManager.isDM().not()) VISIBLE else GONE

            viewBinding.profileHeaderHolder.tvLocation?.visibility =
                if (ConfigurationManager.isMia() && AppClass.settingsData?.isFeatureAvailable(
                        Enums.ModuleFeaturesType.LOCATIONS
                    ) == true
                ) VISIBLE else GONE

            viewBinding.profileHeaderHolder.tvName.text =
                userToDisplay.name ?: getString(R.string.profile_input_name_title)
            viewBinding.profileHeaderHolder.tvDepartment.text = userToDisplay.department?.name
                ?: getString(R.string.profile_professions_input_title)
            // With no location set, the label reads "all" if config.didSetLocation is true,
            // otherwise the picker-button text.
            viewBinding.profileHeaderHolder.tvLocation.text =
                userToDisplay.location?.name ?: if (config.didSetLocation) getString(R.string.profile_locations_dialog_all) else getString(R.string.locations_picker_button_text)
            viewBinding.tvStoreAddress.text =
                userToDisplay.branch?.name ?: getString(R.string.profile_store_input_title)
            viewBinding.tvWorkSince.text = formatDate(userToDisplay.workSince, true)
                ?: getString(R.string.profile_notDefined)
            viewBinding.tvBirthday.text = formatDate(userToDisplay.birthday, false)
                ?: getString(R.string.profile_notDefined)
            viewBinding.tvPhone.text =
                userToDisplay.phoneNumber ?: getString(R.string.profile_notDefined)
        }
    }

    /**
     * Formats a Unix timestamp in seconds as dd/MM (or dd/MM/yyyy with [withYear]) in UTC.
     */
    private fun formatDate(timestamp: String?, withYear: Boolean): String? {
        var dateString: String? = null
        // toLongOrNull yields null for a null or non-numeric input, so the method returns null and
        // callers show a fallback. For example, "86400" becomes 86,400,000 ms, giving "02/01/1970"
        // with the year or "02/01" without it.
        timestamp?.toLongOrNull()?.let { ts ->
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = ts * 1000L
            val sdf = SimpleDateFormat("dd/MM${if (withYear) "/yyyy" else ""}", Locale.GERMAN)
            // Formatting in UTC keeps the shown day independent of the device zone. This pairs
            // with the fixed 14:00 local time set in onDateSet.
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            try {
                dateString = sdf.format(calendar.time)
            } catch (ex: ParseException) {
            }

        }

        return dateString
    }

    /**
     * A successful pick starts cropping. Crop results are passed on whatever the result code,
     * because handleCrop decides on success, error or cancel.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Crop.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            data?.data?.let {
                beginCrop(it)
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data)
        }
    }

    private fun beginCrop(source: Uri) {
        activity?.let { activity ->
            val destination = Uri.fromFile(File(activity.cacheDir, "cropped.jpg"))
            Crop.of(source, destination).start(activity, this)
        }
    }

    /**
     * Loads the cropped image into a Picasso Target. Only when the bitmap arrives are the image
     * URI and the bitmap stored in mUserEdit for upload.
     */
    fun handleCrop(resultCode: Int, result: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            val uri = Crop.getOutput(result)
            // Picasso keeps only a weak reference to a Target, so the anonymous object is stored
            // in the image view's tag to keep it from being collected before the load finishes.
            val target = object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    mUserEdit.image = ObjectModelImage(uri.toString())
                    mUserEdit.imageBitmap = bitmap
                    viewBinding.profileHeaderHolder.ivImage?.setImageBitmap(bitmap)
                }

                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                    // On failure nothing is put into mUserEdit, so the new photo is not saved,
                    // even though userToDisplay.image is already set.
                    LogUtil.log("BITMAP LOAD", "FAIL")
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

            }
            viewBinding.profileHeaderHolder.ivImage?.tag = target
            Picasso.get().load(uri).into(target)
            // Set immediately, whether or not the bitmap load later succeeds.
            userToDisplay.image = ObjectModelImage(uri.toString())

        } else if (resultCode == Crop.RESULT_ERROR) {
            // Only the explicit crop error shows a toast; a cancelled crop does nothing.
            Toast.makeText(activity, Crop.getError(result).message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar home button goes through the same path as back, so it also saves
                // pending edits.
                return onBackPressed()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns true to consume back in edit mode, with leaving done later through mSyncCallback. It
     * returns false in blocked mode so normal back handling applies.
     */
    override fun onBackPressed(containerViewId: Int): Boolean {
        if (!mBlocked) {

            // An empty request means no field was changed, so no network call is made and the
            // callback runs at once.
            val param = mUserEdit.createUserProfileRequest()

            if (param.isNotEmpty()) {
                // Snapshot of the global profile before the update is applied, used to restore it
                // if the request fails.
                val temp = AppClass.userProfile?.copy() ?: ObjectModelUserProfile()

                // Applied before the request so other screens see the new values right away.
                updateLocalUser(mUserEdit)

                showDialogProgress(getString(R.string.profile_saving_status_loading))

                Network.API.postProfileMultipart(param).enqueue(object : Callback<BackendResponse<EmptyModel>> {
                    override fun onResponse(call: Call<BackendResponse<EmptyModel>>, response: Response<BackendResponse<EmptyModel>>) {
                        LogUtil.log("USER UPDATE", "OK")
                        updateLocalUser(mUserEdit)
                        // When a location was changed and the LOCATIONS feature is on, settings
                        // are reloaded first, and refreshSettings then hides the progress and
                        // invokes the callback.
                        if (mUserEdit.location != null && AppClass.settingsData?.isFeatureAvailable(
                                Enums.ModuleFeaturesType.LOCATIONS
                            ) == true
                        ) refreshSettings() else {
                            hideDialogProgress()
                            mSyncCallback?.invoke()

                        }
                    }

                    override fun onFailure(call: Call<BackendResponse<EmptyModel>>, t: Throwable) {
                        hideDialogProgress()
                        // reverse=true copies every field, nulls included, so the global profile
                        // matches the snapshot exactly.
                        updateLocalUser(temp, true)
                        LogUtil.log("USER UPDATE", "FAIL: " + t.message)
                        // Only the negative button leaves the screen. Otherwise the user stays,
                        // mUserEdit still holds the edits, and the next back press sends them
                        // again.
                        AlertDialogHolder.show(context,
                            Enums.AlertDialogCode.DIALOG_ERROR_TRY_AGAIN,
                            listener = { button ->
                                if (button == Enums.AlertDialogButton.BUTTON_NEGATIVE) mSyncCallback?.invoke()
                            }
                        )
                    }
                })
                // The result is returned before the request completes; leaving happens
                // asynchronously in the callbacks.
                return true
            }

            mSyncCallback?.invoke()
            return true

        }
        return false
    }

    /**
     * In merge mode only non-null fields of newUser overwrite the global profile. In reverse mode
     * every listed field is overwritten, nulls included.
     */
    private fun updateLocalUser(newUser: ObjectModelUserProfile, reverse: Boolean = false) {
        if (reverse) {
            AppClass.userProfile?.name = newUser.name
            AppClass.userProfile?.firstName = newUser.firstName
            AppClass.userProfile?.lastName = newUser.lastName
            AppClass.userProfile?.birthday = newUser.birthday
            AppClass.userProfile?.department = newUser.department
            AppClass.userProfile?.branch = newUser.branch
            AppClass.userProfile?.location = newUser.location
            AppClass.userProfile?.phoneNumber = newUser.phoneNumber
            AppClass.userProfile?.workSince = newUser.workSince
            AppClass.userProfile?.image = newUser.image
        } else {
            newUser.name?.let { AppClass.userProfile?.name = it }
            newUser.firstName?.let { AppClass.userProfile?.firstName = it }
            newUser.lastName?.let { AppClass.userProfile?.lastName = it }
            newUser.birthday?.let { AppClass.userProfile?.birthday = it }
            newUser.department?.let { AppClass.userProfile?.department = it }
            newUser.branch?.let { AppClass.userProfile?.branch = it }
            // A location whose ID is null, such as the "all" entry, clears the profile's location
            // instead of storing it.
            newUser.location?.let {
                AppClass.userProfile?.location = if (it.ID == null) null else it
            }
            newUser.phoneNumber?.let { AppClass.userProfile?.phoneNumber = it }
            newUser.workSince?.let { AppClass.userProfile?.workSince = it }
            newUser.image?.let { AppClass.userProfile?.image = it }
        }
    }

    /**
     * Reloads settings after a location change and replaces AppClass.settingsData with the
     * response data. It then invokes mSyncCallback, or on failure shows the retry dialog.
     */
    private fun refreshSettings() {
        Network.API.getSettings().enqueue(object : Callback<BackendResponse<ObjectModelSettings>> {
            override fun onResponse(
                call: Call<BackendResponse<ObjectModelSettings>>,
                response: Response<BackendResponse<ObjectModelSettings>>
            ) {
                hideDialogProgress()
                AppClass.settingsData = response.body()?.data
                mSyncCallback?.invoke()
            }

            override fun onFailure(call: Call<BackendResponse<ObjectModelSettings>>, t: Throwable) {
                hideDialogProgress()
                AlertDialogHolder.show(context, Enums.AlertDialogCode.DIALOG_ERROR_TRY_AGAIN,
                    listener = { button ->
                        if (button == Enums.AlertDialogButton.BUTTON_NEGATIVE) mSyncCallback?.invoke()
                    }
                )
            }
        })
    }

    /**
     * Converts the picked day into a seconds timestamp string, which is the format formatDate and
     * the profile fields use.
     */
    override fun onDateSet(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val cal = Calendar.getInstance()
        // 14:00 local time keeps the UTC date equal to the picked day for zone offsets from UTC−9
        // to UTC+14. For example, at UTC+2 this is 12:00 UTC on the same day.
        cal.set(year, monthOfYear, dayOfMonth, 14, 0, 0)
        val timestamp = (cal.timeInMillis / 1000L).toString()

        LogUtil.log("DATE", timestamp)

        // The tag set when the shared dialog was shown picks the field. The comparison ignores
        // case, and any other tag leaves both fields unchanged.
        if (view.tag.equals("birthday", true)) {
            viewBinding.tvBirthday.text = formatDate(timestamp, false)
            mUserEdit.birthday = timestamp
        } else if (view.tag.equals("workSince", true)) {
            viewBinding.tvWorkSince?.text = formatDate(timestamp, true)
            mUserEdit.workSince = timestamp
        }
    }

    /**
     * Switches between read-only and edit mode; see mBlocked for when it must be called.
     */
    fun setBlocked(blocked: Boolean) {
        mBlocked = blocked
    }
}
