package theme

import app.common.ApiError
import com.lanlatix.frame.oss.data.OSSUploadError
import com.lanlatix.weparty.theme.data.AddThemeCountLimitError
import com.lanlatix.weparty.theme.data.AddThemeInvalidUserError
import com.lanlatix.weparty.theme.data.AddThemeLevelLimitError
import com.lanlatix.weparty.theme.data.AddThemeTimeLimitError
import com.lanlatix.weparty.theme.data.ImageUploadError

/**
 * Turns the errors of the theme calls into the theme errors the screens show: a failed image upload, and the
 * server's refusals to add a custom theme. Unsettled: no file shows the server's codes; these are the codes the
 * server stand-in (ThemeCalls) answers with.
 */
object ThemeErrors {

    const val CODE_ADD_COUNT_LIMIT = 1301
    const val CODE_ADD_LEVEL_LIMIT = 1302
    const val CODE_ADD_TIME_LIMIT = 1303
    const val CODE_ADD_INVALID_USER = 1304

    /** The theme error for [error]; any other error is returned as it is. */
    fun wrap(error: ApiError): ApiError = when {
        error is OSSUploadError -> ImageUploadError()
        error.serverCode == CODE_ADD_COUNT_LIMIT -> AddThemeCountLimitError()
        error.serverCode == CODE_ADD_LEVEL_LIMIT -> AddThemeLevelLimitError()
        error.serverCode == CODE_ADD_TIME_LIMIT -> AddThemeTimeLimitError()
        error.serverCode == CODE_ADD_INVALID_USER -> AddThemeInvalidUserError()
        else -> error
    }
}
