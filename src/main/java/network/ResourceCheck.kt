package network

import resource.Resource
import toast.ToastUtil

/** Shows the error of a failed answer; a success or a load in progress shows nothing. */
fun Resource<*>.check() = ToastUtil.showError(this)
