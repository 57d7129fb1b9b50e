/*
 * Lets a user write and send an article: title, text, first and last name, a department and, under
 * the DM configuration, a store, plus an optional cropped image. The image is picked and cropped
 * through the Crop library, then loaded by Picasso twice, once into the preview view and once into
 * this fragment as a Picasso Target, which keeps the bitmap in a field. The chosen department and
 * store live in their text views' tags, where validateData and getData both read them. A submit
 * validates, notifies the registered listener, shows a progress dialog and posts through Network.
 * clearForm resets everything when the view is created and again after a post gets a response.
 */
package com.zenderio.mia.ui.fragments

import air.at.movea.dm.dmNews.R
import android.animation.LayoutTransition
import android.animation.LayoutTransition.TransitionListener
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.zenderio.mia.ConfigurationManager
import com.zenderio.mia.application.AppClass
import com.zenderio.mia.data.Enums
import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.databinding.CreateArticleBinding
import com.zenderio.mia.models.BackendResponse
import com.zenderio.mia.models.ObjectModelDepartment
import com.zenderio.mia.models.ObjectModelSubmitArticle
import com.zenderio.mia.models.SubmitArticleResponse
import com.zenderio.mia.net.Analytics
import com.zenderio.mia.net.Network
import com.zenderio.mia.ui.elements.AlertDialogHolder
import com.zenderio.mia.ui.elements.ProfessionPickerDialog
import com.zenderio.mia.utils.Listeners
import com.zenderio.mia.utils.LogUtil
import com.zenderio.toolkit.kotlin.GlobalListItemListener
import com.zenderio.toolkit.kotlin.Utils.extensions.hideKeyboard
import com.zenderio.toolkit.kotlin.Utils.extensions.valid
import com.soundcloud.android.crop.Crop
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.io.File
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SubmitArticleFragment : GlobalFragment<CreateArticleBinding>(CreateArticleBinding::inflate), Target {
    /**
     * Bitmap delivered by Picasso. It is recycled and replaced whenever a new one loads, the image
     * is removed or the fragment is destroyed, and it is sent only while the image container is
     * visible.
     */
    private var bitmap: Bitmap? = null
    /**
     * Optional; it is told about each submit that passes validation, before the network post
     * starts.
     */
    private var mOnSubmitArticleClickedListener: Listeners.OnSubmitArticleClickedListener? = null

    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
        // Recycles the previous bitmap before keeping the new one, so repeated picks do not hold
        // several bitmaps at once.
        clearImage()
        this.bitmap = bitmap
        showImage()
    }

    override fun onBitmapFailed(e: Exception, drawable: Drawable?) {
    }

    override fun onPrepareLoad(drawable: Drawable?) {
        //no implementation needed
    }

    private fun clearImage() {
        bitmap?.recycle()
        bitmap = null
    }

    override fun onDestroy() {
        clearImage()
        super.onDestroy()
    }

    private fun showImage() {
        // After 300 ms, installs a fresh LayoutTransition on the LinearLayout holding the image
        // container, so making the container visible animates it in. The listener waits for the
        // appearing animation's duration plus its start delay before scrolling to the bottom, so
        // the scroll happens once the image has reached its full height.
        handler.postDelayed({
            val transition = LayoutTransition()
            transition.addTransitionListener(object : TransitionListener {
                override fun startTransition(
                    transition: LayoutTransition,
                    container: ViewGroup,
                    view: View,
                    transitionType: Int
                ) {
                    // scroll to the bottom once the image has appeared
                    viewBinding.scroll.postDelayed(
                        { viewBinding.scroll.fullScroll(View.FOCUS_DOWN) },
                        transition.getDuration(LayoutTransition.APPEARING)
                            + transition.getStartDelay(LayoutTransition.APPEARING)
                    )
                }

                override fun endTransition(
                    transition: LayoutTransition,
                    container: ViewGroup,
                    view: View,
                    transitionType: Int
                ) {
                }
            })
            (viewBinding.rlImageParent.parent as? LinearLayout)?.layoutTransition = transition
            viewBinding.rlImageParent.visibility = View.VISIBLE
        }, 300)
    }

    private fun validateData() : Boolean {
        var hasError = false

        // The when stops at its first true branch, so the department check is reached only when
        // all four text fields have content, and it applies only when settings list departments.
        // Trimming drops every character up to and including the space, so a title made only of
        // spaces or tabs counts as empty.
        when {
            viewBinding.etTitle.text.toString().trim { it <= ' ' }.isEmpty() -> hasError = true
            viewBinding.etText.text.toString().trim { it <= ' ' }.isEmpty() -> hasError = true
            viewBinding.etFirstName.text.toString().trim { it <= ' ' }.isEmpty() -> hasError = true
            viewBinding.etLastName.text.toString().trim { it <= ' ' }.isEmpty() -> hasError = true
            AppClass.settingsData?.departments?.isNotEmpty()  == true -> {
                if (!(viewBinding.tvDepartment.tag as? ObjectModelDepartment)?.ID.valid()) {
                    hasError = true
                }
            }
        }

        // The store is required only under the DM configuration, and only checked when nothing
        // earlier failed.
        if (!hasError) {
            if ((viewBinding.tvStoreAddress.tag as? ObjectModelDepartment)?.ID.valid().not() &&
                ConfigurationManager.isDM()
            ) {
                hasError = true
            }
        }

        // Every failure shows the same generic missing-information alert; no single field is
        // pointed out.
        if (hasError) {
            activity?.let {
                val alert = AlertDialog.Builder(it)
                alert.setTitle(R.string.alert_title_default)
                alert.setMessage(R.string.writeArticle_error_missingInfo_message)
                alert.setPositiveButton(R.string.button_ok, null)
                alert.show()
            }
            return false
        }

        return true
    }

    private fun hideImage() {
        // Mirrors showImage with a 100 ms delay: the container is hidden, the preview cleared and
        // the bitmap recycled together, so getData sends no image afterwards.
        handler.postDelayed({
            val transition = LayoutTransition()
            transition.addTransitionListener(object : TransitionListener {
                override fun startTransition(
                    transition: LayoutTransition,
                    container: ViewGroup,
                    view: View,
                    transitionType: Int
                ) {
                    // scroll to the bottom once the image has disappeared
                    viewBinding.scroll.postDelayed(
                        { viewBinding.scroll.fullScroll(View.FOCUS_DOWN) },
                        transition.getDuration(LayoutTransition.DISAPPEARING)
                            + transition.getStartDelay(LayoutTransition.DISAPPEARING)
                    )
                }

                override fun endTransition(
                    transition: LayoutTransition,
                    container: ViewGroup,
                    view: View,
                    transitionType: Int
                ) {
                }
            })
            (viewBinding.rlImageParent.parent as? LinearLayout)?.layoutTransition = transition
            viewBinding.rlImageParent.visibility = View.GONE
            viewBinding.ivImage?.setImageResource(0)
            clearImage()
        }, 100)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets the scroll view take focus before its children. With the touch listener below, each
        // touch on it requests focus for it, and returning false leaves the touch to normal
        // scrolling.
        viewBinding.scroll.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        viewBinding.scroll.setFocusable(true)
        viewBinding.scroll.setFocusableInTouchMode(true)
        viewBinding.scroll.setOnTouchListener { v, _ ->
            v?.requestFocusFromTouch()
            false
        }
        viewBinding.mainTitle.setDividerColor(GlobalParameters.COLOR_MIA_DEFAULT)
        // The store row is shown only under the DM configuration, matching the rule in
        // validateData.
        viewBinding.tvStoreTitle?.visibility = if (ConfigurationManager.isDM()) View.VISIBLE else View.GONE
        (viewBinding.tvStoreAddress.parent as View).visibility =
            if (ConfigurationManager.isDM()) View.VISIBLE else View.GONE

        // Prefills the form and hides any image each time the view is created.
        clearForm()

        viewBinding.btSelectImage.setOnClickListener {
            try {
                // The result arrives in onActivityResult under Crop.REQUEST_PICK; if the picker
                // fails to launch, the exception is only logged.
                Crop.pickImage(activity, this@SubmitArticleFragment)
            } catch (e: Exception) {
                LogUtil.log("SubmitArticleFragment", e)
            }
        }

        viewBinding.btSubmitArticle.setOnClickListener {
            // getData runs twice, once for the listener and once inside startPosting; nothing
            // between the two calls changes the form, so both read the same state.
            if (validateData()) {
                mOnSubmitArticleClickedListener?.onSubmitButtonClicked(getData())
                showDialogProgress()
                startPosting()
            }
        }

        viewBinding.ivRemove.setOnClickListener { hideImage() }

        (viewBinding.tvDepartment.parent as View).setOnClickListener {
            // The chosen department goes into the tag, where validateData and getData read it; a
            // null choice clears both text and tag.
            activity?.let { mainActivity ->
                val title = requireContext().getString(R.string.profile_professions_input_title)
                val information = AppClass.settingsData?.departments ?: emptyList()

                val listener = object : GlobalListItemListener<ObjectModelDepartment> {
                    override fun onListItemClick(department: ObjectModelDepartment?) {
                        viewBinding.tvDepartment.text = department?.name
                        viewBinding.tvDepartment.tag = department
                    }
                }

                ProfessionPickerDialog(mainActivity, title, information, listener).show()
            }
        }

        (viewBinding.tvStoreAddress.parent as View).setOnClickListener {
            // Same picker, listing branches for the store; the choice is also kept as an
            // ObjectModelDepartment in the tag.
            activity?.let { mainActivity ->
                val title = requireContext().getString(R.string.profile_store_input_title)
                val information = AppClass.settingsData?.branches ?: emptyList()

                val listener = object : GlobalListItemListener<ObjectModelDepartment> {
                    override fun onListItemClick(department: ObjectModelDepartment?) {
                        viewBinding.tvStoreAddress.text = department?.name
                        viewBinding.tvStoreAddress.tag = department
                    }
                }

                ProfessionPickerDialog(mainActivity, title, information, listener).show()
            }
        }

        Analytics.trackScreen("article_write")
    }

    override fun onPause() {
        activity?.hideKeyboard()
        super.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        super.onActivityResult(requestCode, resultCode, result)

        // A successful pick that carries a data Uri starts cropping. A crop result is passed on
        // whatever its code, and handleCrop ignores codes other than OK and error, such as a
        // cancel.
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            result?.data?.let { beginCrop(it) }
        } else if (requestCode == Crop.REQUEST_CROP) {
            result?.let { handleCrop(resultCode, it) }
        }
    }

    private fun beginCrop(source: Uri) {
        activity?.let {
            // Every crop writes to the same cache file named cropped, replacing the previous one.
            val destination = Uri.fromFile(File(it.cacheDir, "cropped"))
            Crop.of(source, destination).start(it, this@SubmitArticleFragment)
        }
    }

    fun handleCrop(resultCode: Int, result: Intent) {
        when (resultCode) {
            RESULT_OK -> {
                val output = Crop.getOutput(result)
                // NO_CACHE and NO_STORE make Picasso read the file afresh, since the Uri stays the
                // same across crops. The first load feeds onBitmapLoaded; the second fills the
                // preview, scaled to its bounds.
                Picasso.get().load(output).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(this)
                Picasso.get().load(output).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).centerCrop().fit().into(viewBinding.ivImage)
            }
            Crop.RESULT_ERROR -> {
                Toast.makeText(activity, Crop.getError(result).message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun clearForm() {
        viewBinding.etTitle?.setText("")
        viewBinding.etText?.setText("")
        // Names fall back to empty when there is no profile. The department section is shown only
        // when settings list departments.
        viewBinding.etFirstName?.setText(AppClass.userProfile?.firstName ?: "")
        viewBinding.etLastName?.setText(AppClass.userProfile?.lastName ?: "")
        viewBinding.departmentSection?.visibility = if (AppClass.settingsData?.departments?.isNotEmpty() == true) View.VISIBLE else View.GONE

        // A profile department whose ID passes valid() is preselected, with the profile's object
        // as the tag. Otherwise the placeholder title shows and the tag is cleared, so validation
        // fails until a department is chosen.
        if (AppClass.userProfile?.department?.ID.valid()) {
            viewBinding.tvDepartment.text = AppClass.userProfile?.department?.name ?: getString(R.string.profile_professions_input_title)
            viewBinding.tvDepartment.tag = AppClass.userProfile?.department
        } else {
            viewBinding.tvDepartment.setText(R.string.profile_professions_input_title)
            viewBinding.tvDepartment.tag = null
        }

        // The same rule applies to the profile's branch and the store field.
        if (AppClass.userProfile?.branch?.ID.valid()) {
            viewBinding.tvStoreAddress.text = AppClass.userProfile?.branch?.name ?: getString(R.string.profile_store_input_title)
            viewBinding.tvStoreAddress.tag = AppClass.userProfile?.branch
        } else {
            viewBinding.tvStoreAddress.setText(R.string.profile_store_input_title)
            viewBinding.tvStoreAddress.tag = null
        }

        // Removing any image here also recycles the bitmap from a previous post.
        hideImage()
    }

    private fun getData() : ObjectModelSubmitArticle {
        val submitArticle = ObjectModelSubmitArticle()
        submitArticle.title = viewBinding.etTitle.text.toString()
        submitArticle.text = viewBinding.etText.text.toString()
        submitArticle.firstName = viewBinding.etFirstName.text.toString()
        submitArticle.lastName = viewBinding.etLastName.text.toString()
        submitArticle.department = (viewBinding.tvDepartment.tag as? ObjectModelDepartment)?.ID
        submitArticle.branch = (viewBinding.tvStoreAddress.tag as? ObjectModelDepartment)?.ID
        // The image is included only while its container is visible; removing the image hides the
        // container.
        if (viewBinding.rlImageParent.visibility == View.VISIBLE) {
            submitArticle.image = bitmap
        }
        return submitArticle
    }

    fun setOnSubmitArticleClickedListener(onSubmitArticleClickedListener: Listeners.OnSubmitArticleClickedListener) {
        mOnSubmitArticleClickedListener = onSubmitArticleClickedListener
    }

    private fun startPosting() {
        // The request is built from a fresh snapshot of the form.
        val postArticleRequest = Network.createPostArticleRequest(getData())

        Network.API.postTopic(postArticleRequest).enqueue(object : Callback<BackendResponse<SubmitArticleResponse>> {
            // When a response arrives, the progress dialog closes, the submit dialog shows and the
            // form resets, including the image.
            override fun onResponse(call: Call<BackendResponse<SubmitArticleResponse>>, response: Response<BackendResponse<SubmitArticleResponse>>) {
                hideDialogProgress()
                AlertDialogHolder.show(activity, Enums.AlertDialogCode.DIALOG_SUBMIT_ARTICLE, null)
                clearForm()

                LogUtil.log("SUBMIT ARTICLE", "Post OK")
            }

            override fun onFailure(call: Call<BackendResponse<SubmitArticleResponse>>, t: Throwable) {
                onError()
            }
        })
    }

    /**
     * Shared failure path: closes the progress dialog and shows the general error dialog. The form
     * is left filled, so the user can send it again.
     */
    private fun onError() {
        hideDialogProgress()
        AlertDialogHolder.show(activity, Enums.AlertDialogCode.DIALOG_ERROR_GENERAL, null)
    }
}
