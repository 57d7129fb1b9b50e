/*
 * Runs the login for the fixed company "dm" through a web page and then finishes setup on the
 * backend. The login button checks prerequisites and opens LoginWebViewActivity for a result.
 * doLogin swaps the given code for a token through ssoLogin and stores it in config. loginSuccess
 * then goes to the privacy policy step, registering the device first unless it is already
 * registered for the same code. savePassword stores the code and company that loginSuccess
 * compares against next time.
 */
package com.zenderio.mia.ui.fragments

import air.at.movea.dm.dmNews.R
import android.content.Intent
import com.zenderio.mia.ConfigurationManager
import com.zenderio.mia.data.Enums
import com.zenderio.mia.databinding.LoginScreenBinding
import com.zenderio.mia.models.BackendResponse
import com.zenderio.mia.models.EmptyModel
import com.zenderio.mia.models.ObjectModelToken
import com.zenderio.mia.net.Network
import com.zenderio.mia.ui.LoginWebViewActivity
import com.zenderio.mia.ui.elements.AlertDialogHolder
import com.zenderio.mia.utils.LogUtil
import com.zenderio.mia.utils.config
import com.squareup.picasso.Picasso
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DmLoginFragment : BaseLoginFragment() {

    /**
     * Request code sent with the web login intent; because the activity starts it, the result
     * arrives in the hosting activity, not this fragment.
     */
    private val LOGIN_REQUEST = 350

    override fun applyState() {
        Picasso.get().load(config.startImageUrl).into(viewBinding.loginImage)
        viewBinding.btLogin.setButtonText(getString(R.string.login_login_button))
        companyCode.ignorePasswordField = true;
        // The company is preset and pre-confirmed here, and savePassword later stores this code as
        // the company login.
        companyCode.code = "dm";
        companyCode.confirmed = true;
    }

    override fun initLoginActions() {
        viewBinding.btLogin.setOnClickListener {
            if (validateLoginPrerequisites()) {
                openWebLogin()
            }
        }
    }

    private fun openWebLogin() {
        // When the fragment is detached, activity is null and no login page opens.
        activity?.startActivityForResult(Intent(context, LoginWebViewActivity::class.java), LOGIN_REQUEST)
    }

    override fun doLogin(code: String) {
        try {
            showDialogProgress()
            Network.API.ssoLogin(code, ConfigurationManager.defaultCompanyId).enqueue(object : Callback<BackendResponse<ObjectModelToken>> {
                override fun onResponse(call: Call<BackendResponse<ObjectModelToken>>?, response: Response<BackendResponse<ObjectModelToken>>?) {
                    // Retrofit calls onResponse for error statuses too, with a null body, so data
                    // and the stored token become null and loginSuccess still runs.
                    val data = response?.body()?.data
                    config.token = data?.token
                    loginSuccess(code, data)
                }

                override fun onFailure(call: Call<BackendResponse<ObjectModelToken>>?, e: Throwable?) {
                    loginFailed(e)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun loginSuccess(code: String, data: ObjectModelToken?) {
        config.token = data?.token
        // Registration is skipped only when the app is marked installed and the code equals the
        // saved password; any other code registers the device again.
        if (config.isInstalled && code == config.password) {
            proceedWithPrivacyPolicy(code, data)
            return
        }
        Network.API.postRegisterDevice(Network.createRegisterDeviceRequest()).enqueue(object : Callback<BackendResponse<EmptyModel>> {
            override fun onResponse(call: Call<BackendResponse<EmptyModel>>?, response: Response<BackendResponse<EmptyModel>>?) {
                // Any HTTP response, even an error status, marks the app installed.
                config.isInstalled = true
                proceedWithPrivacyPolicy(code, data)
            }

            override fun onFailure(call: Call<BackendResponse<EmptyModel>>?, e: Throwable?) {
                LogUtil.log("Device Register Error", "${e?.message}\n\n")
                e?.printStackTrace()
                hideDialogProgress()
                AlertDialogHolder.show(activity, Enums.AlertDialogCode.DIALOG_ERROR_GENERAL, null)
            }
        })
    }

    override fun savePassword(code: String) {
        // This is the value that loginSuccess compares the next login code against.
        config.password = code
        config.companyLogin = companyCode.code
    }
}
