/*
 * Lets the user choose a company location from the cached settings and save it to their profile. A
 * tap on the label opens a picker, whose choice is stored in pickedLocation. Save then posts a
 * profile request carrying only that location. On a reply it updates the cached profile, refetches
 * settings and notifies the listener after a short delay. If nothing was picked, the listener is
 * notified at once with no network call. On a failed call, a retry dialog's negative button
 * notifies the listener, and any other button leaves the user on the screen to try again.
 */
package com.zenderio.mia.ui.fragments

import air.at.movea.dm.dmNews.R
import android.os.Bundle
import android.view.View
import com.zenderio.mia.application.AppClass
import com.zenderio.mia.data.Enums
import com.zenderio.mia.databinding.FragmentSetLocationBinding
import com.zenderio.mia.models.BackendResponse
import com.zenderio.mia.models.EmptyModel
import com.zenderio.mia.models.ObjectModelCompanyLocation
import com.zenderio.mia.models.ObjectModelDepartment
import com.zenderio.mia.models.ObjectModelSettings
import com.zenderio.mia.models.ObjectModelUserProfile
import com.zenderio.mia.net.Network
import com.zenderio.mia.ui.elements.AlertDialogHolder
import com.zenderio.mia.ui.elements.ProfessionPickerDialog
import com.zenderio.mia.utils.LogUtil
import com.zenderio.toolkit.kotlin.GlobalListItemListener
import com.zenderio.toolkit.kotlin.Utils.extensions.wait
import java.lang.ref.SoftReference
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fragment for picking the user location.
 * This fragment calls for settings when location set completed
 */
class LocationInfoFragment : GlobalFragment<FragmentSetLocationBinding>(FragmentSetLocationBinding::inflate) {

    private var pickedLocation: ObjectModelCompanyLocation? = null
    /**
     * A SoftReference lets the garbage collector clear the lambda when nothing else holds it;
     * get() then returns null and every notification is silently skipped.
     */
    private var locationSetListener: SoftReference<(() -> Unit)?>? = null

    fun setLocationSetListener(listener: (() -> Unit)) {
        locationSetListener = SoftReference(listener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.tvLocationPick.setOnClickListener { showLocationPicker() }
        viewBinding.btSave.setOnClickListener { saveLocation() }
    }

    private fun saveLocation() {
        if (pickedLocation == null) {
            locationSetListener?.get()?.invoke()
            return
        }

        // The request is built from a new profile that has only the location set. If the request
        // comes back empty, nothing is posted, no progress dialog is shown and the listener is not
        // called.
        val userProfile = ObjectModelUserProfile()
        pickedLocation?.let { userProfile.location = it }
        val modelRequest = userProfile.createUserProfileRequest()
        if (modelRequest.isNotEmpty()) {
            showDialogProgress(getString(R.string.profile_saving_status_loading))
            Network.getAPI().postProfileMultipart(modelRequest)
                .enqueue(object : Callback<BackendResponse<EmptyModel>> {
                    // Retrofit calls this for every HTTP reply, error statuses included. This
                    // branch updates the cached profile and refreshes settings without inspecting
                    // the status. The progress dialog is hidden here and again in refreshSettings.
                    override fun onResponse(call: Call<BackendResponse<EmptyModel>>, response: Response<BackendResponse<EmptyModel>>) {
                        hideDialogProgress()
                        LogUtil.log("USER UPDATE", "OK")
                        AppClass.userProfile?.location = pickedLocation
                        refreshSettings()
                    }

                    override fun onFailure(call: Call<BackendResponse<EmptyModel>>, t: Throwable) {
                        hideDialogProgress()
                        LogUtil.log("USER UPDATE", "FAIL: ${t.message}")
                        AlertDialogHolder.show(
                                context,
                                Enums.AlertDialogCode.DIALOG_ERROR_TRY_AGAIN
                        ) {
                            when (it) {
                                // Only the negative button ends the flow; other buttons just close
                                // the dialog, so Save can be pressed again with the same
                                // pickedLocation.
                                Enums.AlertDialogButton.BUTTON_NEGATIVE -> locationSetListener?.get()?.invoke()
                                else -> {
                                    // nothing happens
                                }
                            }
                        }
                    }
                })
        }
    }

    private fun refreshSettings() {
        Network.getAPI().getSettings().enqueue(object : Callback<BackendResponse<ObjectModelSettings>> {
            override fun onResponse(call: Call<BackendResponse<ObjectModelSettings>>, response: Response<BackendResponse<ObjectModelSettings>>) {
                hideDialogProgress()
                // Replace local previous storage
                AppClass.settingsData = response.body()?.data

                // Wait 0.5 sec before notifying the listener
                wait(500) {
                    locationSetListener?.get()?.invoke()
                }
            }

            override fun onFailure(call: Call<BackendResponse<ObjectModelSettings>>, t: Throwable) {
                hideDialogProgress()
                AlertDialogHolder.show(
                        context,
                        Enums.AlertDialogCode.DIALOG_ERROR_TRY_AGAIN
                ) {
                    when (it) {
                        Enums.AlertDialogButton.BUTTON_NEGATIVE -> locationSetListener?.get()?.invoke()
                        else -> {
                            // nothing happens
                        }
                    }
                }
            }
        })
    }

    private fun showLocationPicker() {
        // With no attached activity the tap does nothing.
        activity?.let {
            ProfessionPickerDialog(
                    it,
                    it.getString(R.string.profile_locations_dialog_title),
                    AppClass.settingsData?.locations ?: emptyList(),
                    object : GlobalListItemListener<ObjectModelDepartment> {
                        override fun onListItemClick(department: ObjectModelDepartment?) {
                            // A null department clears pickedLocation, so a later Save skips the
                            // network and notifies the listener directly.
                            pickedLocation = department?.let {
                                ObjectModelCompanyLocation(
                                        it, AppClass.settingsData?.company?.ID ?: ""
                                )
                            }
                            // The label shows the picked name, or is cleared when the department
                            // is null.
                            viewBinding.tvLocationPick.text = department?.name
                        }
                    }
            ).show()
        }
    }

}
