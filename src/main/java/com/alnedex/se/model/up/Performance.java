/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.alnedex.se.model.up;

public class Performance {
}
