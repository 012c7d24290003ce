/*
 * Declares no properties or methods, so an instance carries no data.
 */
package com.dorverel.qfinder.model.api

class BedRange
