package com.dorverel.qfinder.model.api.account;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of edit-account. code 2 means the phone number changed and an OTP was sent.
 */
public class EditAccountResponse {

    @SerializedName("code")
    private Integer code;

    @SerializedName("data")
    private Data data;

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status;

    public Integer getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
