package data;

/** A player's status during a battle. time holds the id of the player it concerns. */
public class UserStatusMessage {
	public long time;
}
