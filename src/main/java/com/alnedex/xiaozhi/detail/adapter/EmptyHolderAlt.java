/*
 * Empty class with no fields or methods of its own.
 */
package com.alnedex.xiaozhi.detail.adapter;

class EmptyHolderAlt {
}
