package com.zenderio.mia.utils;

import com.zenderio.mia.data.Enums$ModuleFeaturesType;
import com.zenderio.mia.models.ObjectModelSurvey;

/**
 * Reports a survey end click along with the module screen type it came from.
 */
public interface Listeners$OnSurveyEndClickListener {

    /**
     * On Survey End click listener
     *
     * @param clickedSurvey The object clicked
     * @param hostScreen    The screen the click came from
     */
    void onSurveyEndClick(ObjectModelSurvey clickedSurvey, Enums$ModuleFeaturesType hostScreen);

}
