/*
 * Renders the current user's profile screen: a header filled from AppClass.userProfile and
 * AppClass.settingsData, and a list of menu rows built from
 * ConfigurationManager.getProfilePageMenuItems. Both are built in onViewCreated, header first.
 * Menu clicks are forwarded to the listener set with setMenuClickListener. Logout and profile
 * deletion first ask for confirmation in a dialog. Subclasses may override setData to change how
 * the header is filled.
 */
package com.zenderio.mia.ui.fragments

import air.at.movea.dm.dmNews.R
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import com.zenderio.mia.ConfigurationManager
import com.zenderio.mia.application.AppClass
import com.zenderio.mia.data.Enums
import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.databinding.ProfileCurrentUserBinding
import com.zenderio.mia.net.Analytics
import com.zenderio.mia.ui.elements.AlertDialogHolder
import com.zenderio.mia.ui.elements.ProfileMenuItemHolder
import com.zenderio.mia.utils.Listeners
import com.zenderio.mia.utils.config
import com.squareup.picasso.Picasso

open class BaseUserProfileFragment : GlobalFragment<ProfileCurrentUserBinding>(ProfileCurrentUserBinding::inflate) {

   /**
    * While null, whether never set or set to null, menu clicks and confirmations do nothing.
    */
   private var mMenuClickListener: Listeners.OnUserProfileMenuClickListener? = null

   fun setMenuClickListener(menuClickListener: Listeners.OnUserProfileMenuClickListener?) {
      mMenuClickListener = menuClickListener
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)

      Analytics.trackScreen("profile")

      setData()
      setMenuItems()
   }

   open fun setData() {

      // The profile image is loaded only when validate() returns true; a null profile or image
      // falls through to the bundled default icon.
      if(AppClass.userProfile?.image?.validate() == true) {
         Picasso.get()
            .load(AppClass.userProfile?.image?.imageUri)
            .centerInside()
            .fit()
            .into(viewBinding.profileHeader.ivImage)
      } else {
         Picasso.get()
            .load(R.drawable.profile_image_default_icon)
            .into(viewBinding.profileHeader.ivImage)
      }

      viewBinding.profileHeader.profileHeaderBackground.imageTintList = ColorStateList.valueOf(GlobalParameters.COLOR_MIA_DEFAULT)

      // The location line needs three conditions at once: the Mia configuration, loaded settings
      // data and an available LOCATIONS feature. The department line shows only when settings list
      // at least one department.
      viewBinding.profileHeader.tvLocation.visibility = if(ConfigurationManager.isMia && AppClass.settingsData!=null && AppClass.settingsData!!.isFeatureAvailable(Enums.ModuleFeaturesType.LOCATIONS)) View.VISIBLE else View.GONE
      viewBinding.profileHeader.tvDepartment.visibility = if(!AppClass.settingsData?.departments.isNullOrEmpty()) View.VISIBLE else View.GONE

      // Each text falls back to the profile_notDefined string when the profile or the field is
      // null.
      viewBinding.profileHeader.tvName.text = AppClass.userProfile?.name ?: getString(R.string.profile_notDefined)
      viewBinding.profileHeader.tvDepartment.text = AppClass.userProfile?.department?.name ?: getString(R.string.profile_notDefined)
      // With no location in the profile, config.didSetLocation chooses between the "all locations"
      // text and profile_notDefined.
      viewBinding.profileHeader.tvLocation.text = AppClass.userProfile?.location?.name ?: if(config.didSetLocation) getString(R.string.profile_locations_dialog_all) else getString(R.string.profile_notDefined)
   }

   protected fun setMenuItems() {
      // Clearing first keeps repeated calls from stacking duplicate rows.
      viewBinding.elementsHolder.removeAllViews()

      for (element in ConfigurationManager.getProfilePageMenuItems()) {
         val elementHolder = ProfileMenuItemHolder(viewBinding.elementsHolder.context)
         elementHolder.setMenuItem(element, -1)

         elementHolder.setOnClickListener { view ->
            when(element) {
               Enums.ProfileMenuItemType.MENU_LOGOUT -> AlertDialogHolder.show(
                  context,
                  Enums.AlertDialogCode.DIALOG_LOGOUT
               ) { button ->
                  if (button == Enums.AlertDialogButton.BUTTON_POSITIVE)
                     mMenuClickListener?.onUserProfileMenuCLick(Enums.ProfileMenuItemType.MENU_LOGOUT)
               }
               Enums.ProfileMenuItemType.MENU_DELETE_PROFILE -> AlertDialogHolder.show(
                  context,
                  Enums.AlertDialogCode.DIALOG_RESET_PROFILE
               ) { button ->
                  if (button == Enums.AlertDialogButton.BUTTON_POSITIVE)
                     mMenuClickListener?.onUserProfileMenuCLick(Enums.ProfileMenuItemType.MENU_DELETE_PROFILE)
               }

               else -> mMenuClickListener?.onUserProfileMenuCLick(element)
            }
         }

         viewBinding.elementsHolder.addView(elementHolder)
      }
   }
}
