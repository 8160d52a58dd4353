/*
 * Declares release, which page logic classes implement to drop what they registered.
 */
package com.alnedex.newpiflow.uiLogic;

public interface ICanReleaseLogic {

    public void release();

}
