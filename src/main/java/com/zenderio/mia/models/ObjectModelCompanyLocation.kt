/*
 * Serializable company location that can also be built from a department within a given company.
 */
package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ObjectModelCompanyLocation(@Expose @SerializedName("location") var name : String? = null,
                                      @Expose @SerializedName("id") var ID : Int? = null,
                                      @Expose @SerializedName("company_id") var companyId : String? = null) : Serializable {

    /**
     * The department's string ID becomes an Int, so a null or non-numeric ID yields a null ID.
     */
    constructor(department: ObjectModelDepartment,companyId : String) : this(department.name,department.ID?.toIntOrNull(),companyId)
}
