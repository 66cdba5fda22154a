/*
 * Message handler for the room screen, run on the thread of its looper. Code 1 shows the control
 * buttons, code 2 releases the pressed state of the five room type buttons, and code 3 releases
 * the fight and in-room buttons. Any other code is ignored.
 */
package com.lorveza;

import android.os.Handler;
import android.os.Message;

final class GameRoomHandler extends Handler {
	final GameRoom room;
	
    GameRoomHandler(GameRoom room) {
		this.room = room;
	}
	
	@Override
    public final void handleMessage(Message msg) {
        switch(msg.what) {
        case 1:
        	KaKa.showControlButtons(KaKa.appContext, KaKa.rootView, 1);
        	break;
        	
        case 2:
        	room.btnAllRoom.setPressed(false);
    		room.btnNormalMode.setPressed(false);
    		room.btnHeroMode.setPressed(false);
    		room.btnCompetitiveMode.setPressed(false);
    		room.btnGroupMode.setPressed(false);
    		break;
    		
        case 3:
        	room.btnFight.setPressed(false);
        	room.btnInRoom.setPressed(false);
        	break;
        default:
            break;
        }
    }
}
