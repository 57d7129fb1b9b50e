/*
 * Shows the launcher colour and icon on the splash screen, and makes sure company data is cached
 * before the base splash loading runs. If the start image, terms or privacy text is blank, the
 * company info is fetched once. Its privacy text, privacy id and start image are stored in the
 * shared config, and then the base loadData continues. Offline or failed requests show an error
 * dialog and stop there.
 */
package com.zenderio.mia.ui.fragments

import air.at.movea.dm.dmNews.R
import android.os.Bundle
import android.view.View
import com.zenderio.mia.ConfigurationManager
import com.zenderio.mia.application.AppClass
import com.zenderio.mia.data.Enums
import com.zenderio.mia.databinding.FragmentSplashBinding
import com.zenderio.mia.models.BackendResponse
import com.zenderio.mia.models.ObjectModelCompanyLogin
import com.zenderio.mia.net.Network
import com.zenderio.mia.ui.elements.AlertDialogHolder
import com.zenderio.toolkit.kotlin.Utils.extensions.applicationContext
import com.zenderio.toolkit.kotlin.Utils.extensions.isOnline
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DmSplashFragment : BaseSplashFragment() {


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.splashRoot.run { setBackgroundResource(R.color.ic_launcher_background) }
        viewBinding.ivSplashLogo.run { setImageResource(R.mipmap.ic_launcher) }
    }
    override fun loadData() {
        // A single blank field is enough to force a refetch.
        if (AppClass.config.startImageUrl.isNullOrBlank() ||
            AppClass.config.termsText.isNullOrBlank() ||
            AppClass.config.privacyPolicyText.isNullOrBlank()
        ) {
            // When offline with data missing, only the dialog is shown and base loading never
            // starts.
            if (!applicationContext.isOnline()) {
                AlertDialogHolder.show(activity, Enums.AlertDialogCode.DIALOG_NO_INTERNET, null)
                return
            }
            loadCompanyDetails()
            return
        }
        super.loadData()
    }

    private fun loadCompanyDetails() {
        Network.API.getCompanyInfo(ConfigurationManager.defaultCompanyId)
            .enqueue(object : Callback<BackendResponse<ObjectModelCompanyLogin>> {

                override fun onResponse(call: Call<BackendResponse<ObjectModelCompanyLogin>>, response: Response<BackendResponse<ObjectModelCompanyLogin>>) {
                    // Each missing level of the response stores null rather than throwing.
                    AppClass.config.privacyPolicyText = response.body()?.data?.privacyPolicy?.data?.privacyPolicy
                    AppClass.config.privacyPolicyId = response.body()?.data?.privacyPolicy?.data?.ID
                    AppClass.config.startImageUrl = response.body()?.data?.backgroundImage?.data?.imageUri
                    // super@ calls the base version directly; a plain loadData() would run this
                    // override again and refetch while any field stays blank.
                    super@DmSplashFragment.loadData()
                }

                override fun onFailure(call: Call<BackendResponse<ObjectModelCompanyLogin>>, t: Throwable) {
                    // On failure the base loading is not continued.
                    AlertDialogHolder.show(activity, Enums.AlertDialogCode.DIALOG_ERROR_GENERAL, null)
                }
            })
    }
}
