/*
 * Shows departments as a tap-to-pick list. Init copies each name, with null becoming empty, into
 * an ArrayAdapter. A tap reports the department at that position to the listener. Cancel closes
 * the dialog without a callback.
 */
package com.zenderio.mia.ui.elements

import air.at.movea.dm.dmNews.R
import android.content.Context
import android.widget.ArrayAdapter
import com.zenderio.mia.models.ObjectModelDepartment
import com.zenderio.toolkit.kotlin.GlobalListItemListener

class ProfessionPickerDialog(
    context: Context, title: String, private val data: List<ObjectModelDepartment>,
    private var mDialogClickListener: GlobalListItemListener<ObjectModelDepartment>?,
) : GlobalAlertDialog(context) {

    private var mProfessionAdapter: ArrayAdapter<String>? = null

    init {
        setTitle(title)

        val professionNames = ArrayList<String>(data.size).apply {
            data.forEach {
                add(it.name ?: "")
            }
        }

        mProfessionAdapter =
            ArrayAdapter(context, android.R.layout.select_dialog_item, professionNames)

        // The click index matches data because the names were added in the same order; the
        // listener receives the department object, not its name.
        setAdapter(
            mProfessionAdapter
        ) { dialogInterface, id -> mDialogClickListener?.onListItemClick(data[id]) }

        setNegativeButton(this.context.getString(R.string.button_cancel)) { dialogInterface, _ -> dialogInterface.dismiss() }
    }
}
