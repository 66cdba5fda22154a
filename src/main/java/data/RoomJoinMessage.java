package data;

/** A player's move in a battle. time holds the id of the player it concerns. */
public class RoomJoinMessage {
	public long time;
}
