package com.dorverel.qfinder.model.input;

/**
 * Only named as a parameter type (FilterResultListPresenter); no code builds or fills one.
 */
public class FilterCitiesInput {
}
