package listener;

/**
 * 既刷新又加载的监听器 Listeners for both refreshing and loading
 */
public interface CombinedListener extends RefreshListener, LoadMoreListener{
}
