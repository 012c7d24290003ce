/*
 * Holds a company_id along with paging values fromm and count, which stay 0 and 10 until a caller
 * sets them; the setters accept any value without checks.
 */
package com.dorverel.qfinder.model.input;

public class CompanyListInput {
    private String company_id;

    private int fromm=0;
    private int count=10;

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public int getFromm() {
        return fromm;
    }

    public void setFromm(int fromm) {
        this.fromm = fromm;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
