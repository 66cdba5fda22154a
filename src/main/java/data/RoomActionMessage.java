package data;

/** An action in a battle: mode 1 is the opponent's, level its value; time holds the acting player's id. */
public class RoomActionMessage {
	public long time;
	public int mode;
	public int level;
}
