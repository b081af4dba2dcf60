/*
 * A DownloadError raised with no message when the local country list is empty.
 */
package com.lanlatix.weparty.profile.data

import resource.DownloadError

class CountryLocalCountriesEmptyError : DownloadError()
