package listener

import store.goods.UserGoodInfo

/** A click on one of the user's goods (car or avatar frame) on the profile page. */
interface UserGoodItemListener {
    fun onUserGoodClick(userGoodInfo: UserGoodInfo)
}
