/*
 * Declares a final class with no members, only the implicit public constructor.
 */
package com.alnedex.resources;

public final class EmptyResources {

}
