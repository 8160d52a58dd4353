/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.alnedex.xiaozhi.main.adapter;

class Placeholder {
}
