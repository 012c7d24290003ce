/*
 * Captures the List<Int?> type so Gson can deserialize nullable-integer lists.
 */
package com.dorverel.qfinder.fragment.filter

import com.google.gson.reflect.TypeToken

class FilterFragmentOnCommonFilterSuccessListType : TypeToken<List<Int?>?>()
