/*
 * Holds one environment's name and its three URLs. A null name makes ServerListAdapter show the
 * default test-server title instead.
 */
package com.alnedex.xiaozhi.setting;

/**
 * Server configuration data holder.
 */
public class ServerConfig {
    public String name;
    public String apiUrl;
    public String pushUrl;
    public String topicerUrl;

    public ServerConfig(String name, String apiUrl, String pushUrl, String topicerUrl) {
        this.name = name;
        this.apiUrl = apiUrl;
        this.pushUrl = pushUrl;
        this.topicerUrl = topicerUrl;
    }
}
