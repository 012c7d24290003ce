/*
 * Gson type token for deserialising a JSON array into a List<Int>.
 */
package com.dorverel.qfinder.fragment.rentlist

import com.google.gson.reflect.TypeToken

class FilterResultListTypeToken: TypeToken<List<Int>>() {

}
