package toast

import resource.Resource

/** Shows a failed result's error as a toast; a success shows nothing. */
fun Resource<*>.show() = ToastUtil.showError(this)
