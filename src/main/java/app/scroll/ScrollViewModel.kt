/*
 * Holds two LiveData streams, one of child RecyclerViews and one of Views, and each post method
 * pushes its value through the base class's send helper.
 */
package app.scroll

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel

class ScrollViewModel : BaseViewModel() {
    /**
     * Declared as LiveData over a MutableLiveData instance, so observers cannot set values through
     * this property.
     */
    val childRecyclerViews: LiveData<RecyclerView> = MutableLiveData<RecyclerView>()
    fun postChildRecyclerView(childRecyclerView: RecyclerView) {
        send(childRecyclerViews, childRecyclerView)
    }

    val views: LiveData<View> = MutableLiveData<View>()
    fun postView(view: View) {
        send(views, view)
    }
}
