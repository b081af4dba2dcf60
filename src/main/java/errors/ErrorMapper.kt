package errors

import app.common.ApiError
import com.lanlatix.weparty.family.constant.FamilyAlreadyHadError
import com.lanlatix.weparty.family.constant.FamilyDuplicateNameError
import com.lanlatix.weparty.family.constant.FamilyLevelLimitError
import com.lanlatix.weparty.family.constant.FamilyMemberLimitError
import com.lanlatix.weparty.family.constant.InvalidParamError
import com.lanlatix.weparty.module.network.data.ServerCode

/**
 * Turns the server's error of a call into the typed error the screens tell apart (the family errors, a bad parameter);
 * an unmatched code returns the same ApiError unchanged.
 */
object ErrorMapper {

    fun map(error: ApiError): ApiError = when (error.serverCode) {
        ServerCode.FAMILY_ALREADY_HAD.code -> FamilyAlreadyHadError()
        ServerCode.FAMILY_MEMBER_OVER_LIMIT.code -> FamilyMemberLimitError()
        ServerCode.FAMILY_DUPLICATE_NAME.code -> FamilyDuplicateNameError()
        ServerCode.FAMILY_LEVEL_LIMIT.code -> FamilyLevelLimitError()
        ServerCode.INVALID_PARAM.code -> InvalidParamError()
        else -> error
    }
}
