/*
 * Declares an empty final class; it defines no constants or methods.
 */
package com.alnedex.taopikesdk;

public final class ResourceIds {
}
