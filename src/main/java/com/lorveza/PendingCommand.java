/*
 * Holds a short code and a message for a game; the second constructor's byte argument plays no
 * part.
 */
package com.lorveza;

final class PendingCommand {
    short code;
    String message;
    final KaKa game;

    private PendingCommand(KaKa game) {
        this.game = game;
    }

    PendingCommand(KaKa game, byte b) {
        this(game);
    }
}
