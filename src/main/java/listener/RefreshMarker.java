package listener;

/**
 * 标记接口
 * Marker interface.
 */
public interface RefreshMarker {
}
