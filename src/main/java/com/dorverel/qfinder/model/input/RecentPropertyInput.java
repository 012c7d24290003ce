package com.dorverel.qfinder.model.input;

/**
 * Body of recent-property. category_id stays null, and is then left out, unless a category is set.
 */
public class RecentPropertyInput {

    private int from;
    private int count;
    private int userId;
    private Integer category_id;

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Integer getCategory_id() {
        return category_id;
    }

    public void setCategory_id(Integer category_id) {
        this.category_id = category_id;
    }
}
