/*
 * Wraps a list of FamilyNumberModel items under the name familyNumberResponse; the list reference
 * is stored and returned as is, so it stays null until set and is shared with its supplier.
 */
package com.bellevan.matkagamesapp.Model;

import java.util.List;

public class familyNumberResponseModel {

    List<FamilyNumberModel> familyNumberResponse;

    public familyNumberResponseModel() {
    }

    public familyNumberResponseModel(List<FamilyNumberModel> familyNumberResponse) {
        this.familyNumberResponse = familyNumberResponse;
    }

    public List<FamilyNumberModel> getFamilyNumberResponse() {
        return familyNumberResponse;
    }

    public void setFamilyNumberResponse(List<FamilyNumberModel> familyNumberResponse) {
        this.familyNumberResponse = familyNumberResponse;
    }
}
