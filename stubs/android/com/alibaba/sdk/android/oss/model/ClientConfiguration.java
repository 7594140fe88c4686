/*
 * Stand-in for the Aliyun OSS Android SDK v1 class of the same name (not the real library).
 * The local store has no sockets: the timeouts are only kept; maxConnections sizes the upload pool.
 */
package com.alibaba.sdk.android.oss.model;

public class ClientConfiguration {

    private int connectTimeout = 30 * 1000;
    private int socketTimeout = 30 * 1000;
    private int maxConnections = 5;

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public void setMaxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
    }

    public int getMaxConnections() {
        return maxConnections;
    }
}
