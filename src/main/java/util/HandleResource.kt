package util

import resource.Resource
import toast.ToastUtil

/** Answers a finished request on screen: a failure shows its error toast; a success shows nothing. */
fun handleResource(resource: Resource<*>?) {
    if (resource is Resource.Failure) {
        ToastUtil.showFailure(resource)
    }
}
