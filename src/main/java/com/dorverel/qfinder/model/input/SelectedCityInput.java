/*
 * Wraps a single list of city ids. The list is null until set and is kept by reference.
 */
package com.dorverel.qfinder.model.input;

import java.util.List;

public class SelectedCityInput {

    private List<Integer> city_id;

    public List<Integer> getCity_id() {
        return city_id;
    }

    public void setCity_id(List<Integer> city_id) {
        this.city_id = city_id;
    }
}
