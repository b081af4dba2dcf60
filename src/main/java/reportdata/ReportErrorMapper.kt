package reportdata

import app.common.ApiError

/** The report's error as the report screens show it: no rule for another error shows in the code, so it is handed on. */
object ReportErrorMapper {
    fun wrap(error: ApiError): ApiError = error
}
