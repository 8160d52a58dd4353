/*
 * Holds one fun entry from the config response: its type and its on flag.
 */
package com.alnedex.se.model.setting;

public class ConfigPiflow$Fun {
    public int type;
    public int on;
    final com.alnedex.se.model.setting.ConfigPiflow piflow;


    public ConfigPiflow$Fun(ConfigPiflow piflow) {
        this.piflow = piflow;
    }
}
