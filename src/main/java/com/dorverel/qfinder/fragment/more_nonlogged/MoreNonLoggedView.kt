/*
 * Empty view contract, since the non-logged screen receives no presenter callbacks.
 */
package com.dorverel.qfinder.fragment.more_nonlogged

interface MoreNonLoggedView {
}
