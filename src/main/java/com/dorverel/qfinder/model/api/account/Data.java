/*
 * The data object inside EditAccountResponse. Gson fills its private fields, which are exposed
 * only through getters. otpNumber is a primitive int, so a reply without it reads as 0 rather than
 * null.
 */
package com.dorverel.qfinder.model.api.account;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("otpNumber")
    private int otpNumber;

    @SerializedName("userEmail")
    private String userEmail;

    @SerializedName("userFirstname")
    private String userFirstname;

    @SerializedName("customerPhone")
    private String customerPhone;

    public int getOtpNumber() {
        return otpNumber;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserFirstname() {
        return userFirstname;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }
}
