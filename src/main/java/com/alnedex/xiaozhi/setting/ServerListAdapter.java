/*
 * Binds each ServerConfig to a row with three editable URL fields and a switch button. Rows are
 * recycled through a holder stored as the row's tag. The same holder is also tagged on the button
 * under R.id.switchs, so the shared ServerItemClickListener can read the edited URLs of the tapped
 * row.
 */
package com.alnedex.xiaozhi.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alnedex.xiaozhi.R;

import java.util.ArrayList;

/**
 * Adapter for the server environment switcher list.
 */
public class ServerListAdapter extends BaseAdapter {
    /**
     * Package-visible because ServerItemClickListener uses it for preferences, the user id and
     * restarting the home screen.
     */
    Context context;
    private ArrayList<ServerConfig> servers;
    /**
     * One listener serves every row; it tells rows apart only by the holder tagged on the clicked
     * button.
     */
    private View.OnClickListener clickListener = new ServerItemClickListener(this);

    public ServerListAdapter(Context context, ArrayList<ServerConfig> servers) {
        this.context = context;
        this.servers = servers;
    }

    @Override
    public int getCount() {
        return servers.size();
    }

    @Override
    public Object getItem(int position) {
        return servers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply list positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServerConfig server = servers.get(position);
        ServerItemHolder holder;

        // A new row is inflated only when there is no view to reuse; otherwise the holder saved on
        // the recycled view is taken back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_servers_test, parent, false);
            holder = new ServerItemHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.apiUrlField = (EditText) convertView.findViewById(R.id.api);
            holder.pushUrlField = (EditText) convertView.findViewById(R.id.push);
            holder.topicerUrlField = (EditText) convertView.findViewById(R.id.topicer);
            holder.switchButton = (Button) convertView.findViewById(R.id.switchs);
            convertView.setTag(holder);
        } else {
            holder = (ServerItemHolder) convertView.getTag();
        }

        // A null name selects the default title resource. The URL fields are filled the same way
        // in both branches, so text typed into a recycled row is overwritten when the row is bound
        // again.
        if (server.name == null) {
            holder.titleView.setText(context.getText(R.string.app_test_servers));
            holder.apiUrlField.setText(server.apiUrl);
            holder.pushUrlField.setText(server.pushUrl);
            holder.topicerUrlField.setText(server.topicerUrl);
        } else {
            holder.titleView.setText(server.name);
            holder.apiUrlField.setText(server.apiUrl);
            holder.pushUrlField.setText(server.pushUrl);
            holder.topicerUrlField.setText(server.topicerUrl);
        }

        // The button is re-tagged on every bind, so the click listener always reads the holder of
        // the row it sits in.
        holder.switchButton.setTag(R.id.switchs, holder);
        holder.switchButton.setOnClickListener(clickListener);
        return convertView;
    }
}
