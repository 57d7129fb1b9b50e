package com.zenderio.mia.utils;

import com.zenderio.mia.data.Enums$ModuleFeaturesType;
import com.zenderio.mia.models.ObjectModelSurvey;

/**
 * fromFragment gives the module screen type where the start click happened.
 */
public interface Listeners$OnSurveyStartClickListener {

    /**
     * On Survey start click listener
     *
     * @param clickedSurvey The object clicked
     */
    void onSurveyStartClick(ObjectModelSurvey clickedSurvey, Enums$ModuleFeaturesType fromFragment);

}
