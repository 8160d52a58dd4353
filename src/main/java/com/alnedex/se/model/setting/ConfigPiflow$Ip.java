/*
 * Holds one ip entry from a config response: an op tag and a host.
 */
package com.alnedex.se.model.setting;

public class ConfigPiflow$Ip {
    public String host;
    public String op;
    final com.alnedex.se.model.setting.ConfigPiflow piflow;


    public ConfigPiflow$Ip(ConfigPiflow piflow) {
        this.piflow = piflow;
    }
}
