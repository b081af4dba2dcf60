package listener;

import androidx.annotation.NonNull;

import refresh.RefreshLayout;

/**
 * CombinedListener also extends this, so one object can handle both callbacks.
 */
public interface LoadMoreListener {
    /**
     * 加载时触发 Triggered during loading
     * @param refreshLayout 刷新布局对象
     */
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
