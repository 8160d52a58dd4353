/*
 * Plain holder of two long values, etm and stm, with getters and setters and no logic.
 */
package com.alnedex.se.model.multimedia;

public class Times {
    private long etm;
    private long stm;

    public long getEtm() {
        return etm;
    }

    public long getStm() {
        return stm;
    }

    public void setEtm(long etm) {
        this.etm = etm;
    }

    public void setStm(long stm) {
        this.stm = stm;
    }
}
