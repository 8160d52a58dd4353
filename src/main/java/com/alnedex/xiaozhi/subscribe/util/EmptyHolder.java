/*
 * Package-private empty class with no members or behavior.
 */
package com.alnedex.xiaozhi.subscribe.util;

class EmptyHolder{
}
