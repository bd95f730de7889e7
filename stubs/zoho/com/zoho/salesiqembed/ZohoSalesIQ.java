// Stand-in for com.zoho.salesiqembed.ZohoSalesIQ of the Zoho SalesIQ mobile SDK. Chat is an
// outside service, so nothing is sent: init keeps the keys and showLauncher the launcher's state.
package com.zoho.salesiqembed;

import android.app.Application;

public final class ZohoSalesIQ {
  static Application application;
  static String appKey;
  static String accessKey;
  static boolean launcherVisible;

  private ZohoSalesIQ() {
  }

  public static void init(Application application, String appKey, String accessKey) {
    ZohoSalesIQ.application = application;
    ZohoSalesIQ.appKey = appKey;
    ZohoSalesIQ.accessKey = accessKey;
  }

  public static void showLauncher(boolean visible) {
    launcherVisible = visible;
  }
}
