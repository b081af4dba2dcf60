/*
 * Turns a generic ApiError into a couple-specific error type by matching its serverCode against
 * nine ServerCode values. Any other code returns the same error instance unchanged, so callers can
 * always use the result in place of the input.
 */
package couple.error

import app.common.ApiError
import com.lanlatix.weparty.module.couple.constant.CpProposalIng
import com.lanlatix.weparty.module.couple.constant.IntimacyOverCpError
import com.lanlatix.weparty.module.couple.constant.IntimacyOverFriendError
import com.lanlatix.weparty.module.couple.constant.InviteRepeatError
import com.lanlatix.weparty.module.couple.constant.InviteYourselfError
import com.lanlatix.weparty.module.couple.constant.IsNotFriend
import com.lanlatix.weparty.module.couple.constant.ProtectValNotEnough
import com.lanlatix.weparty.module.couple.constant.WaitToAgree
import com.lanlatix.weparty.module.network.data.ServerCode
import com.lanlatix.weparty.module.wallet.data.CurrencyNotSufficientError

fun toCoupleError(error: ApiError): ApiError {
    return when (error.serverCode) {
        // Each mapped branch builds a fresh no-argument instance, so nothing from the incoming
        // error is passed into it.
        ServerCode.INTIMACY_OVER_CP.code -> {
            IntimacyOverCpError()
        }
        ServerCode.INTIMACY_OVER_FRIEND.code -> {
            IntimacyOverFriendError()
        }
        ServerCode.INVITE_YOURSELF.code -> {
            InviteYourselfError()
        }
        ServerCode.INVITE_REPEAT.code -> {
            InviteRepeatError()
        }
        ServerCode.RESODE_CP_PROPOSAL_ING.code -> {
            CpProposalIng()
        }
        // A currency shortfall maps to the wallet module's CurrencyNotSufficientError rather than
        // to a type from the couple constants.
        ServerCode.CURRENCY_NOT_ENOUGH.code -> {
            CurrencyNotSufficientError()
        }
        ServerCode.RESCODE_CP_PROTECT_VAL_NOT_ENOUGH.code -> {
            ProtectValNotEnough()
        }
        ServerCode.IS_NOT_FRIEND.code -> {
            IsNotFriend()
        }
        ServerCode.WAIT_TO_AGREE.code -> {
            WaitToAgree()
        }
        else -> {
            // Unmatched codes pass through, so mapping an already-mapped or unrelated error has no
            // effect.
            error
        }
    }
}
