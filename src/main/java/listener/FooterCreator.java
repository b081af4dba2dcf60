package listener;

import android.content.Context;

import androidx.annotation.NonNull;

import refresh.RefreshComponentAlias;
import refresh.RefreshLayout;

/**
 * 创建 Footer
 * Creates a footer for the given layout
 */
public interface FooterCreator {
    /**
     * Must never return null for the given context and layout.
     */
    @NonNull
    RefreshComponentAlias createFooter(@NonNull Context context, @NonNull RefreshLayout layout);
}
