/*
 * Empty public class with no members or behavior.
 */
package com.alnedex.xiaozhi.subscribe.callback;

public class Placeholder {
}
