package com.dorverel.qfinder.adapter.spinner_adapter

/**
 * FilterFragment only declares a field of this type and implements clickItem.
 */
class SpinnerCategories {
    interface clickItem {
        fun clickCategories()
    }
}
