// Stand-in for com.zoho.livechat.android.modules.common.DataModule of the Zoho SalesIQ mobile SDK:
// the SDK's shared Gson instance, which the app borrows to write JSON.
package com.zoho.livechat.android.modules.common;

import com.google.gson.Gson;

public final class DataModule {
  private static final Gson GSON = new Gson();

  private DataModule() {
  }

  public static Gson getGson() {
    return GSON;
  }
}
