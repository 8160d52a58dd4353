/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.alnedex.xiaozhi.application;

class UnusedPlaceholder {
}
