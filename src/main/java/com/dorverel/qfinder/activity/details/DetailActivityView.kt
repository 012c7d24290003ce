/*
 * Empty view contract that DetailActivity implements for its presenter.
 */
package com.dorverel.qfinder.activity.details

interface DetailActivityView{
}
