/*
 * Factory methods for SimplePopup: width and height default to WRAP_CONTENT unless given.
 * createListPopup puts a list with the given adapter and click listener, with no divider or
 * scrollbar, into a popup of fixed width.
 */
package app.popup;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.qmuiteam.qmui.widget.popup.QMUIWrapContentListView;

public class PopupBuilder {
    public static SimplePopup createListPopup(Context context, int popWidth, int listWidth, BaseAdapter adapter, AdapterView.OnItemClickListener listener) {

        // listWidth goes to the list view and popWidth to the popup, so the two widths are set
        // independently.
        QMUIWrapContentListView listView = new QMUIWrapContentListView(context, listWidth);
        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(listener);
        listView.setDivider(null);

        return PopupBuilder.createWithWidth(context, popWidth).setContentView(listView);
    }

    /**
     * create a normal ActionPopup
     *
     * @param context context
     * @return popup
     */
    public static SimplePopup create(Context context) {
        return new SimplePopup(context, WRAP_CONTENT, WRAP_CONTENT);
    }

    /**
     * create a normal ActionPopup
     *
     * @param context context
     * @return popup
     */
    public static SimplePopup createWithWidth(Context context, int width) {
        return new SimplePopup(context, width, WRAP_CONTENT);
    }

    /**
     * create a normal ActionPopup
     *
     * @param context context
     * @return popup
     */
    public static SimplePopup createWithSize(Context context, int width, int height) {
        // Passes both sizes as given; createWithWidth is this call with a WRAP_CONTENT height.
        return new SimplePopup(context, width, height);
    }

}
