/*
 * Error type pairing the couple_proposal_ing message, resolved when each instance is built, with
 * RESODE_CP_PROPOSAL_ING's server code.
 */
package com.lanlatix.weparty.module.couple.constant

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.network.data.ServerCode

class CpProposalIng : ApiError(ResourceHelper.getString(R.string.couple_proposal_ing), ServerCode.RESODE_CP_PROPOSAL_ING.code)
