/*
 * Lists preset server environments plus one blank entry, each with editable API, push and topicer
 * URLs. Tapping a row's switch button applies that row's URLs through ServerItemClickListener.
 */
package com.alnedex.xiaozhi.setting;

import android.os.Bundle;
import android.widget.ListView;

import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseTitleActivity;

import java.util.ArrayList;

/**
 * Server environment switcher — lets the operator change API/push/topicer URLs.
 */
public class ServerSwitcherActivity extends BaseTitleActivity {
    private ListView serverList;
    private ServerListAdapter serverAdapter;
    /**
     * Built once in initServerList; the adapter holds this same list.
     */
    private ArrayList<ServerConfig> servers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servers_test);
        setTitle(R.string.app_change_servers);
        setBackIcon(R.drawable.title_back_selector);
        // initServerList must run first, because it creates the adapter that setupListView
        // attaches.
        initServerList();
        setupListView();
    }

    private void initServerList() {
        servers = new ArrayList<ServerConfig>();
        servers.add(new ServerConfig("正式环境配置",
                "https://api.example/",
                "https://notify.example/",
                "https://board.example/board/"));
        servers.add(new ServerConfig("测试环境配置",
                "https://staging.example/",
                "https://staging.example/",
                "https://203.0.113.10:48111/board/"));
        servers.add(new ServerConfig("75环境配置",
                "https://192.168.1.75:8089/",
                "https://192.168.1.75:8089/",
                "http://192.168.1.76:5081/board/"));
        // Blank entry; the adapter gives it a default title
        servers.add(new ServerConfig(null, "", "", ""));
        // The application context is passed here, which is why the restart started from
        // ServerItemClickListener needs its NEW_TASK flag.
        serverAdapter = new ServerListAdapter(getApplicationContext(), servers);
    }

    private void setupListView() {
        serverList = (ListView) findViewById(R.id.testList);
        serverList.setAdapter(serverAdapter);
    }
}
