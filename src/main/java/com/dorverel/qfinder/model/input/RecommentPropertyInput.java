package com.dorverel.qfinder.model.input;

import java.util.List;

/**
 * Body of top-property-refresh: like RecentPropertyInput, plus the ids of the previous reply.
 */
public class RecommentPropertyInput extends RecentPropertyInput {

    private List<Integer> ids;

    public List<Integer> getIds() {
        return ids;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }
}
