package listener;

import androidx.annotation.NonNull;

import refresh.RefreshLayout;

/**
 * CombinedListener extends this together with LoadMoreListener for both callbacks.
 */
public interface RefreshListener {
    /**
     * 刷新时触发 Triggered when refreshed
     * @param refreshLayout RefreshLayout
     */
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
