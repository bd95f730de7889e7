/*
 * Starts a live chat with the visitor's first message "Hello" when the view is tapped.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.wallet.fragment

import android.view.View

import com.zoho.commons.ChatComponent
import com.zoho.livechat.android.ZohoLiveChat

class StartChatClickListener : WalletMoneyFragment.SingleClickListener() {
    override fun performClick(v: View) {
        // This runs before startChat, so the pre-chat form is already hidden when the chat begins.
        ZohoLiveChat.Chat.setVisibility(
            ChatComponent.prechatForm,
            false
        )
        ZohoLiveChat.Visitor.startChat("Hello")
    }

}
