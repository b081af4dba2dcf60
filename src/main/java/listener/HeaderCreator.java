package listener;

import android.content.Context;

import androidx.annotation.NonNull;

import refresh.RefreshComponentWithFlag;
import refresh.RefreshLayout;

/**
 * 创建 Header
 * Creates a header for the given layout
 */
public interface HeaderCreator {
    /**
     * Must never return null for the given context and layout.
     */
    @NonNull
    RefreshComponentWithFlag createHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}
