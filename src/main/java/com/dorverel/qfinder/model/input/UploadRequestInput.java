/*
 * Holds the body sent as upload-property. Each value, the category ids included, is kept as a
 * String. The snake_case field names are kept exactly as written, so a serializer that maps fields
 * by name writes them unchanged.
 */
package com.dorverel.qfinder.model.input;

/**
 * Body of upload-property.
 */
public class UploadRequestInput {

    /**
     * No field is derived from another, and none gets a default or a check. A field that is never
     * set stays null, and each setter stores what it is given as it is.
     */
    private String categoryid;
    private String subcategory_id;
    private String company_name;
    private String first_name;
    private String last_name;
    private String email_address;
    private String phone_number;

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getSubcategory_id() {
        return subcategory_id;
    }

    public void setSubcategory_id(String subcategory_id) {
        this.subcategory_id = subcategory_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getEmail_address() {
        return email_address;
    }

    public void setEmail_address(String email_address) {
        this.email_address = email_address;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }
}
