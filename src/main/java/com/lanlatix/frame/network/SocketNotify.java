package com.lanlatix.frame.network;

/**
 * A subscriber to the server pushes of one uri (NetworkService.subscribeNotify). The push's "data"
 * is parsed as getDataClass(); handle(data) is called when needHandle(data) accepts it.
 */
public interface SocketNotify<T> {

    String getUri();

    Class<T> getDataClass();

    boolean needHandle(T data);

    void handle(T data);
}
