/*
 * Adds a friend by the name typed into the EditText. An empty name only shows a prompt toast;
 * otherwise the text returned by PayUtils.addFriend is toasted and a fresh friend list is
 * requested.
 */
package com.lorveza;

import android.view.View;
import android.widget.EditText;

final class PlayerNameSubmitListener implements View.OnClickListener {
    final Interactive interactive;
    private final EditText input;

    PlayerNameSubmitListener(Interactive interactive, EditText text) {
        this.interactive = interactive;
        this.input = text;
    }

    public final void onClick(View view) {
        // Measures the byte length of the text, so only a fully empty string is rejected; spaces
        // pass.
        if (this.input.getText().toString().getBytes().length == 0) {
            Interactive.toast(interactive, "请输入玩家姓名");
            return;
        }
        String result = PayUtils.addFriend(this.input.getText().toString());
        Interactive.toast(interactive, result);
        // Marking the list dirty makes handler code 15 rebuild the friends view instead of
        // appending a page.
        interactive.friendListDirty = true;
        Interactive.requestFriendList(interactive, interactive.friendListDirty);
    }
}
