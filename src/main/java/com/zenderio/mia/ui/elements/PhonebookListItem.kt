/*
 * Renders one contact row in a phonebook list. The init block inflates the row layout and colors
 * the initials badge. onDataReady then fills the title, initials, name and a one-line description
 * from the contact. The description depends on the contact's searchTerm. A term that parses as an
 * Int after whitespace is stripped shows the first phone number containing it, plus the room. Any
 * other term shows the joined department/location/room or the email. The two private string
 * helpers strip whitespace and do the case-insensitive matching behind this choice.
 */
package com.zenderio.mia.ui.elements

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.databinding.ElementPhonebookListItemBinding
import com.zenderio.mia.models.ObjectModelContact
import com.zenderio.mia.utils.inflateViewBinding
import com.zenderio.toolkit.kotlin.UI.BaseClasses.RelativeListItem
import com.zenderio.toolkit.kotlin.Utils.extensions.valid

class PhonebookListItem(context: Context, attrs: AttributeSet? = null) :
    RelativeListItem<ObjectModelContact>(context, attrs) {

    /**
     * Set once in init; every later view access goes through it, so it must be assigned before
     * setInitialsColor runs.
     */
    private val viewBinding: ElementPhonebookListItemBinding

    init {
        viewBinding = inflateViewBinding(ElementPhonebookListItemBinding::inflate)

        setInitialsColor(GlobalParameters.COLOR_MIA_DEFAULT)
    }

    private fun setInitialsColor(color: Int) {
        // mutate() keeps the recolor from spreading to other views sharing the same drawable
        // state; a null background or any type other than the two below is left unchanged.
        val background = viewBinding.tvInitials?.background?.mutate()
        when (background) {
            is ShapeDrawable -> {
                background.paint.color = color
            }
            is GradientDrawable -> {
                background.setColor(color)
            }
        }
    }


    override fun onDataReady(data: ObjectModelContact) {

        // MARK:- DIPLOMA
        if (data.title.valid()) {
            // The title is shown only when valid() holds; otherwise GONE, so it takes no space in
            // the row.
            viewBinding.tvDiploma.visibility = View.VISIBLE
            viewBinding.tvDiploma.text = data.title
        } else {
            viewBinding.tvDiploma.visibility = View.GONE
        }

        // MARK:- INITIALS
        viewBinding.tvInitials.text =
            "${data.firstName?.firstOrNull()?.toString() ?: ""}${data.lastName?.firstOrNull()?.toString() ?: ""}"

        // MARK:- NAME
        viewBinding.tvContactName.text = if (data.firstName.valid()) "${data.firstName} ${data.lastName ?: ""}" else (data.lastName ?: "")

        // MARK:- DESCRIPTION
        val str_department = data.department ?: ""
        val str_location = data.location ?: ""
        val str_room = data.room ?: ""
        val str_email = data.email ?: ""

        // Parts failing valid() are dropped before joining, so no stray separators appear; if only
        // department "IT" and room "12" pass, the result is "IT, 12".
        val descriptions = arrayListOf(str_department, str_location, str_room).apply {
            removeAll { !it.valid() }
        }
        val description = TextUtils.join(", ", descriptions)

        // The term is stripped of whitespace before the check, so "664 12" counts as numeric; a
        // null term reaches isNumeric as null and yields false.
        if (isNumeric(data.searchTerm?.rgx())) {
            // MARK:- SEARCH BY PHONE NUMBER
            val found_number = data.phoneNumbers?.firstOrNull {
                // Both sides are stripped of whitespace, so the phone "+43 1 234" matches the term
                // "1 234" through "+431234" containing "1234".
                it.phone?.regexContain(data.searchTerm ?: "") == true

            }
            if (found_number != null) {
                // The number is shown stripped, so the underline uses the stripped term to line up
                // with it.
                viewBinding.tvDescription.text = "${found_number.phone?.rgx() ?: ""} - $str_room"
                viewBinding.tvDescription.setTextUnderline(data.searchTerm?.rgx())

            } else {
                // No phone number contains the term, so the row falls back to the joined
                // description.
                viewBinding.tvDescription.text = description
                viewBinding.tvDescription.setTextUnderline(data.searchTerm)

            }
        } else {
            if (str_department.regexContain(data.searchTerm) || str_location.regexContain(data.searchTerm) || str_room.regexContain(data.searchTerm)) {
                viewBinding.tvDescription.text = description
                viewBinding.tvDescription.setTextUnderline(data.searchTerm)

            } else {
                // Unlike regexContain, this is a case-sensitive contains with whitespace kept;
                // blank terms are excluded because contains("") is always true.
                if (!data.searchTerm.isNullOrBlank() && str_email.contains(data.searchTerm ?: "")) {
                    viewBinding.tvDescription.text = str_email
                    viewBinding.tvDescription.setTextUnderline(data.searchTerm)

                } else {
                    viewBinding.tvDescription.text = description
                    viewBinding.tvDescription.setTextUnderline(data.searchTerm)

                }

            }
        }
        // The name gets the same term in every branch, whichever description was chosen.
        viewBinding.tvContactName.setTextUnderline(data.searchTerm)

    }

    /**
     * True only when the string parses as an Int, so "+12" passes. Null, letters, or digits beyond
     * the Int range (such as "06641234567") give false.
     */
    private fun isNumeric(toCheck: String?): Boolean {
        return try {
            Integer.parseInt(toCheck!!)
            true
        } catch (e: Exception) {
            false
        }
    }

    // Case-insensitive contains that ignores whitespace on both sides
    private fun String.regexContain(term: String?): Boolean {
        // A missing or invalid term never matches, so an empty search selects no department,
        // location or room branch.
        return if (!term.valid()) {
            false
        } else this.rgx().contains(term!!.rgx(), ignoreCase = true)
    }

    // Strips all whitespace
    private fun String.rgx(): String {
        return this.replace("\\s+".toRegex(), "")
    }

}
