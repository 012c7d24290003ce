package com.dorverel.qfinder.fragment.filter

/**
 * Only the type of an unused private field in FilterFragment.
 */
class PropertyTypeAdapter
