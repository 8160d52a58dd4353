/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.alnedex.xiaozhi.setting;

class EmptyPlaceholder {}
