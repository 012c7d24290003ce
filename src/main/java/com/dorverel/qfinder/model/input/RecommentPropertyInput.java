package com.dorverel.qfinder.model.input;

import java.util.List;

/**
 * Body of top-property-refresh: like RecentPropertyInput, plus the ids of the previous reply.
 */
public class RecommentPropertyInput {

    private int from;
    private int count;
    private int userId;
    private Integer category_id;
    private List<Integer> ids;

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

    public List<Integer> getIds() {
        return ids;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }
}
