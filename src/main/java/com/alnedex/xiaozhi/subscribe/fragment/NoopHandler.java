/*
 * Handler subclass that adds nothing, so it behaves exactly like a plain Handler.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.os.Handler;

class NoopHandler extends Handler
{
}
