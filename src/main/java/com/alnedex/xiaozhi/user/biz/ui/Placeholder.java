/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.alnedex.xiaozhi.user.biz.ui;

class Placeholder
{
}
