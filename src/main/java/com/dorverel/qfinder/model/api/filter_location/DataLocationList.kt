/*
 * Element type of the list onLocationFilterSelectSuccess receives; it declares no members, so it
 * carries nothing.
 */
package com.dorverel.qfinder.model.api.filter_location

class DataLocationList
