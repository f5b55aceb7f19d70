/*
 * Holds a user's emergency contact, with the name, relation and phone kept as plain strings. Each
 * field has a getter and a setter, so the contact can be filled in one field at a time.
 */
package com.valvavo.ucarselfdrive.bean;

/**
 * 紧急联系人
 */
public class EmergencyContactInfo {
    private String urgentPeople;
    private String urgentRelation;
    private String urgentPhone;

    public String getUrgentPeople() {
        return urgentPeople;
    }

    public void setUrgentPeople(String urgentPeople) {
        this.urgentPeople = urgentPeople;
    }

    public String getUrgentRelation() {
        return urgentRelation;
    }

    public void setUrgentRelation(String urgentRelation) {
        this.urgentRelation = urgentRelation;
    }

    public String getUrgentPhone() {
        return urgentPhone;
    }

    public void setUrgentPhone(String urgentPhone) {
        this.urgentPhone = urgentPhone;
    }
}
