/*
 * Caches a server row's views so ServerListAdapter can reuse them and ServerItemClickListener can
 * read the edited fields.
 */
package com.alnedex.xiaozhi.setting;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/** Server item holder. */
class ServerItemHolder {
    public EditText apiUrlField;
    public EditText pushUrlField;
    public EditText topicerUrlField;
    public TextView titleView;
    public Button switchButton;
}
