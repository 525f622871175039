package com.app.booster.receiver;

import android.app.admin.DeviceAdminReceiver;

// The device admin component that DeviceAdminHelper asks the user to activate (policies in res/xml/device_admin.xml)
public class DeviceReceiver extends DeviceAdminReceiver {
}
