package com.dorverel.qfinder.fragment.signup;

/**
 * One row of the country-code spinner (CountryAdapter): a flag drawable and a dial code.
 */
public class CountryItem {
    private String mCountryCode;
    private int mFlagImage;

    public String getmCountryCode() {
        return mCountryCode;
    }

    public int getmFlagImage() {
        return mFlagImage;
    }
}
