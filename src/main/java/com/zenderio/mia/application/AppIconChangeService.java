/*
 * Re-applies the launcher icon that matches the configured company whenever the app's task is
 * removed or the service is destroyed, then stops itself. It is a started-only service, since
 * binding is refused. Both lifecycle callbacks run the same path, which switches launcher
 * components on and off through PackageManager. The icon logic runs only when ConfigurationManager
 * reports isMia.
 */
package com.zenderio.mia.application;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.zenderio.mia.ConfigurationManager;
import com.zenderio.mia.data.Enums;

public final class AppIconChangeService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service can only be started.
        return null;
    }

    public void onTaskRemoved(Intent rootIntent) {
        setAppIconAndStopSelf();
    }

    public void onDestroy() {
        setAppIconAndStopSelf();
        super.onDestroy();
    }

    private final void setAppIconAndStopSelf() {
        setAppIcon();
        stopSelf();
    }

    // Disables every company launcher alias, then enables the one for the configured company
    private final void setAppIcon() {
        // Disabling every alias first matters: enabling the chosen one before the loop would let
        // the loop disable it again, leaving no launcher entry.
        if (ConfigurationManager.INSTANCE.isMia()) {
            for (Enums.CompanyLauncherData data : Enums.CompanyLauncherData.values()) {
                setLauncherActivityComponentSetting(this, data.getLauncherClassName(), false);
            }
            setLauncherActivityComponentSetting(this,
                    Enums.CompanyLauncherData.Companion.fromId(AppClass.Companion.getConfig().getCompanyId()).getLauncherClassName(),
                    true);
        }
    }

    /**
     * DONT_KILL_APP keeps the process running while the icon changes.
     */
    private static final void setLauncherActivityComponentSetting(AppIconChangeService service, String name, boolean enabled) {
        int state;
        if (enabled) {
            state = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        } else {
            state = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        }
        service.getApplicationContext().getPackageManager().setComponentEnabledSetting(new ComponentName(service.getApplicationContext(), name), state, PackageManager.DONT_KILL_APP);
    }
}
