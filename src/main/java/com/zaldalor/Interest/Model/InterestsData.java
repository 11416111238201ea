/*
 * Data part of InterestsResponse: Gson fills an interests list and a communication settings list
 * from JSON, and the getters return the stored lists, which stay null when a key is absent.
 */
package com.zaldalor.Interest.Model;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.pojo.ModuleSetting;
import com.zaldalor.pojo.Interest;

import java.io.Serializable;
import java.util.List;

public class InterestsData implements Serializable{

    @SerializedName("interests")
    private List<Interest> interests;
    @SerializedName("communication_settings")
    private List<ModuleSetting> communication_settings;

    public List<ModuleSetting> getCommunication_settings() {
        return communication_settings;
    }

    public List<Interest> getInterests() {
        return interests;
    }
}
