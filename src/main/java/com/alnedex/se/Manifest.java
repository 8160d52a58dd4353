/*
 * Declares an empty final class with no members or behaviour.
 */
package com.alnedex.se;

public final class Manifest {
}
