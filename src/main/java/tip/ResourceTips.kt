package tip

import resource.Resource
import toast.ToastUtil

/** Shows the failure of a result as a toast; a success shows nothing. */
fun Resource<*>.showError() = ToastUtil.showError(this)

/** Shows how a result ended: its message on success, its error on failure. */
fun Resource<*>.showInfo() = ToastUtil.showResult(this)
