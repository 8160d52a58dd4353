/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.alnedex.xiaozhi.search.adapter;

class PlaceholderHolder {
}
