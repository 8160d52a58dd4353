/*
 * Declares an empty package-private class with no members.
 */
package com.alnedex.xiaozhi.user.biz.adapter;

class EmptyPlaceholderA {

}
