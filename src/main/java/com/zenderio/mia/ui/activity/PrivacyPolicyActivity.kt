/*
 * Shows a privacy policy page in a web view and lets the user accept it. start puts a WebViewData
 * into the launch intent under "data", and onCreate reads it back and passes it to an
 * EmptyWebViewFragment. The accept button calls acceptPrivacyPolicy, which posts the configured
 * policy id with a progress dialog on screen. On any server answer it copies the returned accepted
 * flag into the cached user profile, then calls onAnswer, which here finishes the activity.
 */
package com.zenderio.mia.ui.activity

import air.at.movea.dm.dmNews.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenderio.mia.application.AppClass
import com.zenderio.mia.data.Enums.AlertDialogCode
import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.databinding.ActivityPrivacyPolicyBinding
import com.zenderio.mia.models.BackendResponse
import com.zenderio.mia.models.ObjectModelUserProfile
import com.zenderio.mia.net.Network
import com.zenderio.mia.ui.binding.viewBindings
import com.zenderio.mia.ui.elements.AlertDialogHolder
import com.zenderio.mia.ui.fragments.EmptyWebViewFragment
import com.zenderio.mia.ui.fragments.WebViewData
import com.zenderio.mia.utils.config
import com.zenderio.toolkit.kotlin.Utils.extensions.getColorFromResource
import com.zenderio.toolkit.kotlin.Utils.extensions.valid
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PrivacyPolicyActivity : GlobalActivity(R.layout.activity_privacy_policy) {
    companion object {
        fun start(context: Context?, data: WebViewData) {
            // With a null context, start does nothing and no activity is launched.
            context ?: return
            Intent(context, PrivacyPolicyActivity::class.java)
                     .also { intent -> intent.putExtra("data", data) }
                     .run  { context.startActivity(this) }
        }

        /**
         * Sends the acceptance of the policy in force for the given screen; onAnswer runs after
         * any response.
         */
        fun acceptPrivacyPolicy(activity: GlobalActivity, onAnswer: () -> Unit) {
            val privacyPolicyId = config.privacyPolicyId
            // When the configured id fails valid(), no request is sent and only an error dialog
            // appears; onAnswer is not called, so the screen stays open.
            if (!privacyPolicyId.valid()) {
                AlertDialogHolder.show(activity, AlertDialogCode.DIALOG_ERROR_GENERAL, null)
                return
            }

            activity.showDialogProgress()
            // enqueue runs the request in the background, and on Android Retrofit delivers both
            // callbacks on the main thread, so they can touch the activity's dialogs.
            Network.API.postPrivacyPolicyAccept(Network.createPrivacyPolicyRequest(privacyPolicyId!!)).enqueue(object: Callback<BackendResponse<ObjectModelUserProfile>> {
                override fun onResponse(call: Call<BackendResponse<ObjectModelUserProfile>>, response: Response<BackendResponse<ObjectModelUserProfile>>) {
                    // An error status or an empty body still lands here and sets the flag to null;
                    // if no profile is cached, nothing is stored.
                    AppClass.userProfile?.let{ it.privacyPolicyAccepted = response.body()?.data?.privacyPolicyAccepted }
                    activity.hideDialogProgress()
                    // The caller closes after any response, whether or not acceptance succeeded.
                    onAnswer()
                }

                override fun onFailure(call: Call<BackendResponse<ObjectModelUserProfile>>, t: Throwable) {
                    // The caller stays open after a network failure, so the user can press accept
                    // again.
                    activity.hideDialogProgress()
                    AlertDialogHolder.show(activity, AlertDialogCode.DIALOG_ERROR_GENERAL)
                }
            })
        }
    }

    protected val viewBinding: ActivityPrivacyPolicyBinding by viewBindings(ActivityPrivacyPolicyBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding.dmToolbar.setDmLogoVisible(false)
        viewBinding.dmToolbar.setHamburgerVisible(false)
        viewBinding.dmToolbar.setSearchVisible(false)
        viewBinding.dmToolbar.setTitle(R.string.privacy_policy_headline)
        viewBinding.dmToolbar.setTitleTextColor(getColorFromResource(R.color.textColorDark))
        viewBinding.dmToolbar.setTitleAlpha(1.0f)
        setSupportActionBar(viewBinding.dmToolbar)
        // The toolbar already draws the title set above, so the action bar's own title is turned
        // off and only the up arrow is shown.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewBinding.buttonAccept.setBackgroundColor(GlobalParameters.COLOR_MIA_DEFAULT)
        viewBinding.buttonAccept.setButtonTextColor(GlobalParameters.COLOR_WHITE)
        viewBinding.buttonAccept.setOnClickListener{ acceptPrivacyPolicy(this) { finish() } }

        // A missing extra or one that is not a WebViewData reaches the fragment as null.
        EmptyWebViewFragment().also { fragment ->
            fragment.setDataToLoad(intent?.getSerializableExtra("data") as? WebViewData)
            addFragment(fragment)
        }
    }
}
