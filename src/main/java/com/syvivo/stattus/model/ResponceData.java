/*
 * Holds a parsed response: Gson fills the DataArray list from the JSON key data, and fills flag
 * and id from keys of the same names.
 */
package com.syvivo.stattus.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponceData {

    @SerializedName("data")
    private List<DataArray> GetDataList;

    public List<DataArray> getGetDataList() {
        return GetDataList;
    }

    public void setGetDataList(List<DataArray> getDataList) {
        GetDataList = getDataList;
    }

    public String flag;
    /**
     * Has no accessor, so callers read the public field directly.
     */
    public String id;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
