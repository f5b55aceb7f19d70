/*
 * Sends the emergency contact's name, relation and phone as three separate strings. Nothing here
 * checks the phone format, and any field left unset stays null.
 */
package com.valvavo.ucarselfdrive.bean.request;

import com.android.applibrary.bean.BaseRequestParams;

public class EmergencyContactModifiyRequest extends BaseRequestParams {
    private String urgentPeople;
    private String urgentRelation;
    private String urgentPhone;

    public void setUrgentPeople(String urgentPeople) {
        this.urgentPeople = urgentPeople;
    }

    public void setUrgentRelation(String urgentRelation) {
        this.urgentRelation = urgentRelation;
    }

    public void setUrgentPhone(String urgentPhone) {
        this.urgentPhone = urgentPhone;
    }
}
