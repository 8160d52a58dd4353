package com.alnedex.xiaozhi.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.AppUtils;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.setting.AccountDao;
import com.alnedex.se.model.setting.VersionData;
import com.alnedex.xiaozhi.R;

import java.util.HashSet;
import java.util.Set;

/**
 * 升级控制: asks the server for the newest version (PiflowInfoManager.checkNewVersionData); when
 * it is newer than the installed one, the screen that registered last offers the update, and on
 * "update" UpdateService downloads, checks and installs the apk. A forced update can't be put
 * off. Shared by the screens that register under their own key until the last one unregisters.
 */
public class UpdateControl {

    /**
     * This key is used to register with PiflowInfoManager and to unregister when the last screen
     * leaves.
     */
    private static final String MANAGER_KEY = "UpdateControl";

    private static UpdateControl instance = null;
    /**
     * The set is static and keyed by id, so a screen registering twice is counted once and one
     * unRegister releases it.
     */
    private static final Set<String> registers = new HashSet<String>();

    private CommonLog log = LogFactory.createLog();
    private Context context;
    private Activity activity;
    private PiflowInfoManager piflowManager;

    private UpdateControl(Context context) {
        // The application context is kept, so the singleton holds on to no screen except through
        // the activity field.
        this.context = context.getApplicationContext();
        piflowManager = PiflowInfoManager.getInstance(this.context, MANAGER_KEY);
    }

    /**
     * The activity given last is the one that shows the update dialog.
     */
    public static synchronized UpdateControl getInstance(Context context, Activity activity, String registerId) {
        // The context is used only when the instance is first built. Later calls just replace the
        // activity and add the id.
        if (instance == null) {
            instance = new UpdateControl(context);
        }
        // A later registration replaces the screen that shows the dialog, even if the earlier one
        // is still alive.
        instance.activity = activity;
        registers.add(registerId);
        return instance;
    }

    /**
     * The older screens' form: the activity that registers is the one that offers the update.
     */
    public static UpdateControl getInstance(Activity activity, String registerId) {
        return getInstance(activity, activity, registerId);
    }

    public synchronized void unRegister(String registerId) {
        registers.remove(registerId);
        // Once the last registrant is gone, the screen is dropped, the manager is released and the
        // instance is cleared, so the next getInstance builds a new one.
        if (registers.isEmpty()) {
            activity = null;
            piflowManager.unRegister(MANAGER_KEY);
            instance = null;
        }
    }

    /**
     * @param manual true when the user asked for the check: then "no network" and "no new version"
     *               are told, a background check stays silent.
     */
    public void checkUpdate(final boolean manual, Context context) {
        // Offline there is no request at all. Only a manual check tells the user.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            if (manual) {
                ToastUtils.showShort(context, R.string.update_network_error);
            }
            return;
        }
        piflowManager.checkNewVersionData(new DownloadCallback<VersionData>() {
            @Override
            public void onSuccess(VersionData versionData) {
                handleVersionData(versionData, manual);
            }

            @Override
            public void onFailure(String info) {
                log.i("check version fail: " + info);
                if (manual) {
                    // The application context is used because the screen that asked may be gone by
                    // the time the answer arrives.
                    ToastUtils.showShort(UpdateControl.this.context, R.string.update_check_fail);
                }
            }
        });
    }

    private void handleVersionData(VersionData versionData, boolean manual) {
        int installedCode = AppUtils.getAppVersinNumber(context);
        // For example, with installed 12: server 12 means no update, and server 13 with an empty
        // url is also treated as no new version.
        if (versionData == null || versionData.versionCode <= installedCode || versionData.url == null
                || versionData.url.length() == 0) {
            log.i("no new version, installed versionCode: " + installedCode);
            if (manual) {
                ToastUtils.showShort(context, R.string.update_no_new_version);
            }
            return;
        }
        // A newer version with no live screen is dropped silently, even on a manual check. A later
        // check offers it again.
        if (activity == null || activity.isFinishing()) {
            log.i("no screen to show the new version !!!");
            return;
        }
        showUpdateDialog(versionData);
    }

    private void showUpdateDialog(final VersionData versionData) {
        // Only force == 1 is forced. Every other value lets the user put the update off.
        boolean force = versionData.force == 1;
        // A forced dialog can't be cancelled and has no "later" button, so "update" is the only
        // way out.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.update_dialog_title, versionData.upVersion))
                .setMessage(versionData.desc)
                .setCancelable(!force)
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startDownload(versionData);
                    }
                });
        if (!force) {
            builder.setNegativeButton(R.string.update_later, null);
        }
        builder.show();
    }

    private void startDownload(VersionData versionData) {
        Intent intent = new Intent(context, UpdateService.class);
        // The version travels as JSON text. UpdateService reads it back with
        // AccountDao.parseVersion.
        intent.putExtra(UpdateService.EXTRA_VERSION_DATA, AccountDao.getVersionDataJson(versionData));
        // The application context starts the service, so the download does not depend on the
        // screen that asked for it.
        context.startService(intent);
        ToastUtils.showShort(context, R.string.update_downloading);
    }
}
