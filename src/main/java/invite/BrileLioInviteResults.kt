package invite

import resource.Resource
import toast.ToastUtil

/** The treasure invite card's answers: a failed send, refusal or acceptance shows the server's error. */
fun handleSendInviteResult(result: Resource<*>) = ToastUtil.showError(result)

fun handleRefuseInviteResult(result: Resource<*>) = ToastUtil.showError(result)

fun handleAcceptInviteResult(result: Resource<*>) = ToastUtil.showError(result)
