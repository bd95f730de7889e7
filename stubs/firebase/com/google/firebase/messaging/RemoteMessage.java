// Stand-in for com.google.firebase.messaging.RemoteMessage of Firebase Cloud Messaging: a message
// with its data map and, when it has a title or body, a notification part. A run that plays the
// sender makes one with the constructor.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
  private final Map<String, String> data;
  private final Notification notification;

  /** title and body both null make a data-only message. */
  public RemoteMessage(Map<String, String> data, String title, String body) {
    this.data = Collections.unmodifiableMap(new HashMap<>(data));
    this.notification = title == null && body == null ? null : new Notification(title, body);
  }

  public Map<String, String> getData() {
    return data;
  }

  public Notification getNotification() {
    return notification;
  }

  public static class Notification {
    private final String title;
    private final String body;

    private Notification(String title, String body) {
      this.title = title;
      this.body = body;
    }

    public String getTitle() {
      return title;
    }

    public String getBody() {
      return body;
    }

    @Override
    public String toString() {
      return "Notification{title=" + title + ", body=" + body + "}";
    }
  }
}
