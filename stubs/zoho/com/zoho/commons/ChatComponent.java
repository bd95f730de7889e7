// Stand-in for com.zoho.commons.ChatComponent of the Zoho SalesIQ mobile SDK: the parts of the
// chat window the app can show or hide.
package com.zoho.commons;

public enum ChatComponent {
  prechatForm
}
