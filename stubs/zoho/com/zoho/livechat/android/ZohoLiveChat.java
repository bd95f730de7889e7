// Stand-in for com.zoho.livechat.android.ZohoLiveChat of the Zoho SalesIQ mobile SDK. Chat is an
// outside service, so no chat window opens and nothing is sent: each call keeps what it was told
// (visibility, visitor details, the chats asked for) and logs it.
package com.zoho.livechat.android;

import android.util.Log;
import com.zoho.commons.ChatComponent;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

public final class ZohoLiveChat {
  private static final String TAG = "ZohoLiveChat";

  private ZohoLiveChat() {
  }

  public static final class Conversation {
    static boolean visible = true;

    public static void setVisibility(boolean visible) {
      Conversation.visible = visible;
    }
  }

  public static final class FAQ {
    static boolean visible = true;

    public static void setVisibility(boolean visible) {
      FAQ.visible = visible;
    }
  }

  public static final class Notification {
    static boolean inApp = true;

    public static void disableInApp() {
      inApp = false;
    }
  }

  public static final class Chat {
    static final EnumMap<ChatComponent, Boolean> visibility = new EnumMap<>(ChatComponent.class);
    static int opened;

    public static void setVisibility(ChatComponent component, boolean visible) {
      visibility.put(component, visible);
    }

    public static void open() {
      opened++;
      Log.i(TAG, "chat window asked for (no chat service in this build)");
    }
  }

  public static final class Visitor {
    static String name;
    static String email;
    static String contactNumber;
    static final List<String> startedChats = new ArrayList<>();

    public static void setName(String name) {
      Visitor.name = name;
    }

    public static void setEmail(String email) {
      Visitor.email = email;
    }

    public static void setContactNumber(String contactNumber) {
      Visitor.contactNumber = contactNumber;
    }

    public static void startChat(String message) {
      startedChats.add(message);
      Log.i(TAG, "chat asked for with \"" + message + "\" (no chat service in this build)");
    }
  }
}
