/*
 * Gson TypeToken for List<Int>, letting Gson parse a JSON array into integers despite erasure.
 */
package com.dorverel.qfinder.fragment.filter_location

import com.google.gson.reflect.TypeToken

private class FilterLocationInitListType2 : TypeToken<List<Int>>() {
}
