package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game's server, not the real service: one small program on 127.0.0.1 that
 * keeps its state in memory and computes each reply from the request and that state.
 * TCP (default port 9001) speaks the game's packets; HTTP (default 9002) answers login.aspx,
 * api/restserver.aspx and Api/ActivateCard.ashx. Money is never taken: recharge cards are
 * refused, so paying real money always answers unpaid.
 * Run: java standin.GameServer [tcpPort [httpPort]]; tests call start(0, 0) and stop().
 *
 * THE REPLY FORMAT (KaKa.handlePacketBytes decodes the same layout)
 * - Every packet, both ways: an 8-byte header, little-endian: u16 length of the whole packet,
 *   u8 flagA, u8 flagB, u16 module, u16 command, then the body. A reply repeats the module,
 *   command and flags of its request. No reply is longer than 4096 bytes.
 * - Types, little-endian: u8, u16, u32 (ids, serials, money, exp); str = u8 byte count + GBK
 *   bytes; list = u16 count + items; page = u16 total + list.
 * - Body: u8 result first. 0 = done, the fields below follow; anything else = refused, and one
 *   str (the reason, shown to the player) follows.
 * - Heartbeat: a bare header, module 0 command 0, every 5 s (the client's read timeout is 15 s).
 * Bodies after result 0 (P = player block, C = card, G = group, S = sale, M = message):
 *   P = u32 sn, str name, u16 level, u32 exp, u32 gold, u32 copper, u16 head, u16 headBg,
 *       u32 honour, u32 rank, str union; then the battle stats: u8 flagState, u32 totalScore,
 *       u32 battleCount, u8 winRate, u32 honor, u32 rank, u32 rankTotal, u16 cardCount,
 *       u8 cardPercent, u16 vipHours, u16 heroPostCount
 *   C = u32 sn, u16 model, str name, u8 camp, u8 stars, u8 level, u16 power, u16 damage,
 *       u8 expPercent, u32 group (0 = none)
 *   G = u32 id, str name, u8 cardCount, u8 active, u8 stars of its cards
 *   S = u32 saleId, u32 cardSn, u16 model, str name, u8 camp, u8 stars, u8 level, u16 power,
 *       u16 damage, u32 price, str seller, u8 status (0 on sale, 1 sold), u32 copper that
 *       recycling the card gives
 *   M = u32 id, u32 fromSn, str name, u16 head, str text, u32 time (seconds)
 *   100/0 register, 101/1 login: u32 sn, u16 resVersion, list of u32 (exp at which level i starts)
 *   101/5 player info, 126/10 head, 126/13 new account name and password (a quick account): P
 *   107/11 rooms: list of (u16 id, str title, str description, u8 minLevel, u8 maxLevel, u8 mode,
 *          u8 players)
 *   103/1 enter room: u16 roomSn        104/1 leave room: u16 roomSn
 *   107/14 ranking: list of (u8 rank, str name, u16 level, u32 honour, u16 head, str union)
 *   110/0, 111/0, 114/11 battle: str opponent, u32 opponent sn, u8 seconds a round, 4 + 4 cards
 *          (u16 model, str name, u8 camp, u8 stars, u8 level, u16 attack, u16 defense, u8 exp %);
 *          then the events follow, 700 ms apart, as 110/2: u8 kind, u32 sn, and for kind 3 a hit
 *          (u8 mode 0, u16 value); for kind 2 a round opens (sn moves first); kind 8 a player
 *          gave up (sn); kind 4 the end (sn = winner, 0 a draw; then for the player and the
 *          opponent: u32 exp gained, u32 copper gained, u32 score gained, u16 level, u32 exp; then
 *          8 lottery awards of gold (u8 type 1, u16 count) and u8 the won one, which the player's
 *          gold gains; then the tasks: u32 score of the finished ones, u8 finished, u8 in progress,
 *          u8 total; then the tasks the battle moved: u8 count, each u16 icon, str title,
 *          u32 progress before, u32 progress now, u32 target, u8 reward type (1 copper),
 *          u32 reward; then the tasks as 210/10 lists them, u16 count and each task, for the
 *          hall's task popup).
 *   110/1 give up the battle being played: nothing more; the rounds left are dropped and the
 *          events 8 (the player) and 4 (lost) follow.
 *   THE BATTLE RULE: the stand-in plays the opponent, in the name of the first other player (else
 *   "电脑对手", sn 1). Its team is four cards of the camp after the player's, at the player's
 *   level. Each side's life is the sum of its cards' defense. In
 *   round i the two cards i hit each other for their attack, the higher attack first; the battle
 *   ends after four rounds or when a life reaches 0. More life left wins. A win gives 20 exp and
 *   100 copper, a draw 10 and 50, a loss 5 and 20; giving up is a loss.
 *   201/18 cards: list of str (camp names), list of C    201/14, 201/24 groups: u32 active group,
 *          list of G      201/17 cards of a group: u32 group, list of C
 *   201/19 a camp's card book (camp at 16, from 1): u8 camp, list of (u16 model, str name,
 *          u8 stars, u16 power, u16 damage, u8 cards the player has, u8 of them in the active group)
 *   201/13 save as, 201/23 set group, 201/20 join the group at 20, 201/16 leave the group at 20,
 *          201/21 join the active group, 201/22 leave, 201/28 groups: u32 active group, list of G
 *   201/15 delete the group at 12, not the active one (its cards leave it): u32 active group,
 *          list of G
 *   201/25 a model's detail (group at 12, model at 16): u16 model, str name, u8 camp, u8 stars,
 *          list of (u8 level, u16 power, u16 damage); the player's cards of it: list of (C, u8 in
 *          the active group, u8 in the group at 12, u32 copper that recycling gives); the
 *          player's sales of it: list of S
 *   202/1 mall: list of (u32 sn, str name, str desc, u32 copper price, u32 gold price, u8 cards;
 *          0 cards: a VIP prop)
 *   203/10 market (camp at 8, 0 = all): list of str (camp names), page of (S, u8 1 = the player
 *          has a card of that model)      203/16 the cheapest sale of a model (u16 at 12): S
 *   203/13 buy, or take back an own sale: S, u32 gold, u32 copper
 *   203/12 sell, 203/14 sell to a friend: S      203/15 recycle: u32 copper
 *   203/other (saleId at 8) closes an own sale: u8 0 = card taken back, 1 = sold (paid); u32 gold
 *   206/10 pawn, 206/11 redeem: u32 gold, u32 copper, u8 rate %, list of (u32 ticket, u32 amount,
 *          u16 hours left)
 *   210/10 tasks, two a page from the index at 12: page of (u16 icon, str title, str description,
 *          u32 progress, u32 target, u32 reward, u32 points, u8 reward type (1 copper), u8 finished)
 *   211/1 broadcasts, 211/2 own posts, 211/3 private messages, 211/11 a friend's posts: page of M,
 *          ten a page from the index at 12
 *   211/4 friends: page of (u32 sn, str name, u16 head, u16 level, str union, u8 each other's)
 *   211/7 broadcast, 211/8 private message (to the sn at 16, or to the name at 20 when it is 0),
 *          211/12, 211/13 delete, 211/18 start, 211/19 messages read: nothing more
 *   211/20 add friend, 211/21 delete friend: u32 friend sn
 *   211/22 friend detail: u32 sn, str name, u16 head, str union, u32 honour, u32 score, u8 winRate,
 *          then the page of the friend's posts
 */
public class GameServer {
	static final Charset GBK = Charset.forName("GBK");
	static final String NO_GOLD = "你的金币不足，可以通过充值或卡牌交易来获得更多金币。";
	static final String[] CAMPS = { "人族", "精灵", "兽族", "亡灵" };
	/** Card models: name, camp, stars, power, damage. */
	static final Object[][] MODELS = {
			{ "骑士", 0, 1, 30, 12 }, { "弓箭手", 0, 2, 24, 18 }, { "圣骑士", 0, 3, 45, 20 },
			{ "树精", 1, 1, 35, 8 }, { "游侠", 1, 2, 22, 20 }, { "德鲁伊", 1, 3, 40, 24 },
			{ "狼骑", 2, 1, 32, 14 }, { "萨满", 2, 2, 26, 16 }, { "牛头人", 2, 3, 55, 22 },
			{ "骷髅兵", 3, 1, 28, 12 }, { "巫妖", 3, 2, 20, 26 }, { "死亡骑士", 3, 3, 48, 25 } };
	static final String[][] ROOMS = { { "新手房", "1-5级的玩家", "1", "5", "1" },
			{ "练习房", "所有玩家", "1", "200", "2" }, { "竞技房", "10级以上的玩家", "10", "200", "3" } };
	/** Mall goods: name, description, copper price, gold price, cards in the pack (none: a VIP prop). */
	static final Object[][] GOODS = { { "普通卡包", "随机3张卡牌", 3000, 30, 3 },
			{ "精英卡包", "随机5张卡牌", 8000, 80, 5 }, { "双倍经验卡", "一小时内战斗经验加倍", 2000, 20, 0 } };
	static final int RES_VERSION = 1;

	static final class Player implements Serializable {
		long sn;
		String account, pw, name, union = "";
		int race, level = 1, head, headBg, honour, score, battles, wins, room = -1;
		long exp, gold = 100, copper = 10000, activeGroup;
		final List<Card> cards = new ArrayList<Card>();
		final Map<Long, String> groups = new LinkedHashMap<Long, String>();
		final List<long[]> tickets = new ArrayList<long[]>();
		final List<Long> friends = new ArrayList<Long>();
		List<byte[]> battle;
		/** The battle being played: its result (1 won, 0 draw, -1 lost) and opponent, until its end is sent. */
		transient Integer result;
		transient long foe;
	}

	static final class Card implements Serializable {
		long sn, group;
		int model, level = 1, exp;
	}

	static final class Sale implements Serializable {
		long id, seller, buyer;
		Card card;
		long price;
	}

	static final class Msg implements Serializable {
		long id, from, to, time;
		String text;
	}

	final Map<String, Player> accounts = new HashMap<String, Player>();
	final Map<Long, Player> players = new HashMap<Long, Player>();
	final Map<String, Player> sessions = new HashMap<String, Player>();
	final List<Sale> sales = new ArrayList<Sale>();
	final List<Msg> broadcasts = new ArrayList<Msg>();
	final List<Msg> messages = new ArrayList<Msg>();
	long nextSn = 10001;
	/** The next card or group id; a test may start it above a short's range. */
	public long nextId = 1;

	private ServerSocket serverSocket;
	private HttpServer http;
	private Thread heartbeat;
	private final List<Socket> clients = new CopyOnWriteArrayList<Socket>();
	/** A server that has stopped answering: requests are read and get no reply; the heartbeat goes on. */
	public volatile boolean silent;

	public static void main(String[] args) throws IOException {
		int[] ports = new GameServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 9001,
				args.length > 1 ? Integer.parseInt(args[1]) : 9002);
		System.out.println("game server stand-in on 127.0.0.1: tcp " + ports[0] + ", http " + ports[1]);
	}

	/** Binds both servers on 127.0.0.1 (0 = a free port) and returns {tcpPort, httpPort}. */
	public synchronized int[] start(int tcpPort, int httpPort) throws IOException {
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		serverSocket = new ServerSocket();
		serverSocket.setReuseAddress(true);
		serverSocket.bind(new InetSocketAddress(loopback, tcpPort));
		http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
		http.createContext("/", this::serveHttp);
		http.start();
		final ServerSocket listening = serverSocket;
		Thread acceptor = new Thread(() -> {
			while (!listening.isClosed()) {
				try {
					Socket s = listening.accept();
					clients.add(s);
					Thread t = new Thread(() -> serve(s), "game-client");
					t.setDaemon(true);
					t.start();
				} catch (IOException e) {
					return;
				}
			}
		}, "game-accept");
		acceptor.setDaemon(true);
		acceptor.start();
		heartbeat = new Thread(() -> {
			byte[] beat = new Out().packet(0, 0, 0, 0);
			while (!listening.isClosed()) {
				for (Socket s : clients) {
					write(s, beat);
				}
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					return;
				}
			}
		}, "game-heartbeat");
		heartbeat.setDaemon(true);
		heartbeat.start();
		return new int[] { serverSocket.getLocalPort(), http.getAddress().getPort() };
	}

	/** Closes both servers; open connections are reset, as when the server goes away. */
	/** Writes the players, market and messages to a file, for the start command's next run. */
	public synchronized void save(File file) throws IOException {
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
		out.writeObject(new Object[] { accounts, players, sales, broadcasts, messages, nextSn, nextId });
		out.close();
	}

	/** Reads what save wrote. */
	@SuppressWarnings("unchecked")
	public synchronized void load(File file) throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
		Object[] state = (Object[]) in.readObject();
		in.close();
		accounts.putAll((Map<String, Player>) state[0]);
		players.putAll((Map<Long, Player>) state[1]);
		sales.addAll((List<Sale>) state[2]);
		broadcasts.addAll((List<Msg>) state[3]);
		messages.addAll((List<Msg>) state[4]);
		nextSn = (Long) state[5];
		nextId = (Long) state[6];
	}

	public synchronized void stop() {
		try {
			serverSocket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		heartbeat.interrupt();
		for (Socket s : clients) {
			try {
				s.setSoLinger(true, 0);
				s.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		clients.clear();
		http.stop(0);
	}

	private static void write(Socket s, byte[] packet) {
		try {
			synchronized (s) {
				OutputStream out = s.getOutputStream();
				out.write(packet);
				out.flush();
			}
		} catch (IOException e) {
			// the client has gone; its reader ends
		}
	}

	private void serve(Socket s) {
		Player[] session = new Player[1];
		Thread[] stream = new Thread[1];
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			byte[] header = new byte[8];
			while (true) {
				in.readFully(header);
				int length = u16(header, 0);
				byte[] p = new byte[Math.max(length, 8)];
				System.arraycopy(header, 0, p, 0, 8);
				in.readFully(p, 8, p.length - 8);
				byte[] reply;
				synchronized (this) {
					reply = reply(session, p);
				}
				if (reply != null && !silent) {
					write(s, reply);
				}
				if (session[0] != null && session[0].battle != null) {
					Player me = session[0];
					List<byte[]> events = me.battle;
					me.battle = null;
					if (stream[0] != null) {
						stream[0].interrupt();
					}
					Thread t = new Thread(() -> {
						for (byte[] e : events) {
							try {
								Thread.sleep(700);
							} catch (InterruptedException x) {
								return;
							}
							if (e == null) { // the end, by the result that holds now
								synchronized (this) {
									e = end(me);
								}
							}
							if (e != null) {
								write(s, e);
							}
						}
					}, "game-battle");
					t.setDaemon(true);
					stream[0] = t;
					t.start();
				}
			}
		} catch (IOException e) {
			clients.remove(s);
		}
	}

	// ---- request fields, little-endian

	static int u16(byte[] b, int off) {
		return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8;
	}

	static long u32(byte[] b, int off) {
		return off + 4 > b.length ? 0 : (b[off] & 0xffL) | (b[off + 1] & 0xffL) << 8 | (b[off + 2] & 0xffL) << 16 | (b[off + 3] & 0xffL) << 24;
	}

	static int u8(byte[] b, int off) {
		return off < b.length ? b[off] & 0xff : 0;
	}

	/** A zero-padded GBK string in a fixed slot. */
	static String text(byte[] b, int off, int max) {
		int end = off;
		while (end < Math.min(b.length, off + max) && b[end] != 0) {
			end++;
		}
		return new String(b, off, end - off, GBK).trim();
	}

	/** Reply writer. */
	static final class Out {
		final ByteArrayOutputStream body = new ByteArrayOutputStream();

		Out u8(long v) {
			body.write((int) v);
			return this;
		}

		Out u16(long v) {
			return u8(v).u8(v >> 8);
		}

		Out u32(long v) {
			return u16(v).u16(v >> 16);
		}

		Out str(String s) {
			byte[] b = (s == null ? "" : s).getBytes(GBK);
			int n = Math.min(b.length, 255);
			u8(n);
			body.write(b, 0, n);
			return this;
		}

		byte[] packet(int flagA, int flagB, int module, int command) {
			byte[] b = body.toByteArray();
			byte[] p = new byte[8 + b.length];
			int n = p.length;
			p[0] = (byte) n;
			p[1] = (byte) (n >> 8);
			p[2] = (byte) flagA;
			p[3] = (byte) flagB;
			p[4] = (byte) module;
			p[5] = (byte) (module >> 8);
			p[6] = (byte) command;
			p[7] = (byte) (command >> 8);
			System.arraycopy(b, 0, p, 8, b.length);
			return p;
		}
	}

	/** Thrown to refuse a request; its message goes back to the player. */
	static final class Refused extends RuntimeException {
		Refused(String reason) {
			super(reason);
		}
	}

	byte[] reply(Player[] session, byte[] p) {
		int module = u16(p, 4), command = u16(p, 6);
		if (module == 1 || module == 0) {
			return null; // handshake, heartbeat
		}
		Out out = new Out().u8(0);
		try {
			if (module == 100 || module == 101 && command == 1) {
				session[0] = module == 100 ? register(p) : login(p);
				out.u32(session[0].sn).u16(RES_VERSION);
				out.u16(202);
				for (int i = 0; i < 202; i++) {
					out.u32(expAt(i));
				}
			} else if (session[0] == null) {
				throw new Refused("请先登录");
			} else {
				answer(session[0], module, command, p, out);
			}
		} catch (Refused r) {
			out = new Out().u8(1).str(r.getMessage());
		}
		return out.packet(p[2], p[3], module, command);
	}

	static long expAt(int level) {
		return level <= 1 ? 0 : 100L * (level - 1) * (level - 1);
	}

	Player register(byte[] p) {
		String account = text(p, 12, 16);
		if (account.isEmpty()) {
			throw new Refused("账号不能为空");
		}
		if (accounts.containsKey(account)) {
			throw new Refused("账号已存在");
		}
		return newPlayer(account, u8(p, 10), text(p, 28, 16), text(p, 92, 16));
	}

	Player newPlayer(String account, int race, String pw, String name) {
		Player pl = new Player();
		pl.sn = nextSn++;
		pl.account = account;
		pl.race = race % CAMPS.length;
		pl.pw = pw;
		pl.name = name.isEmpty() ? account : name;
		pl.activeGroup = nextId++;
		pl.groups.put(pl.activeGroup, "卡组1");
		for (int i = 0; i < 3; i++) {
			Card c = newCard(pl, pl.race * 3 + i);
			c.group = pl.activeGroup;
		}
		accounts.put(account, pl);
		players.put(pl.sn, pl);
		return pl;
	}

	Player login(byte[] p) {
		String account = text(p, 16, 24);
		Player pl = accounts.get(account);
		if (pl == null && (u32(p, 12) == 41 || u32(p, 12) == 42) && !account.isEmpty()) {
			// channels 41 and 42: the platform vouched for its account (42: the UC sid), whose first login makes the player
			pl = newPlayer(account, 0, text(p, 40, 16), "");
		}
		if (pl == null) {
			throw new Refused("账号不存在");
		}
		if (!pl.pw.equals(text(p, 40, 16))) {
			throw new Refused("密码错误");
		}
		return pl;
	}

	Card newCard(Player pl, int model) {
		Card c = new Card();
		c.sn = nextId++;
		c.model = model;
		pl.cards.add(c);
		return c;
	}

	static long recycleCopper(Card c) {
		return 100L * (int) MODELS[c.model][2] * c.level;
	}

	Card card(Player pl, long sn) {
		for (Card c : pl.cards) {
			if (c.sn == sn) {
				return c;
			}
		}
		throw new Refused("卡牌不存在");
	}

	Player named(String name) {
		for (Player pl : players.values()) {
			if (pl.name.equals(name)) {
				return pl;
			}
		}
		throw new Refused("玩家不存在");
	}

	Player player(long sn) {
		Player pl = players.get(sn);
		if (pl == null) {
			throw new Refused("玩家不存在");
		}
		return pl;
	}

	void answer(Player me, int module, int command, byte[] p, Out out) {
		switch (module * 100 + command) {
		case 10105:
			playerBlock(me, out);
			break;
		case 12610:
			me.head = u8(p, 12);
			playerBlock(me, out);
			break;
		case 12613:
			if (text(p, 12, 16).isEmpty()) {
				throw new Refused("账号不能为空");
			}
			if (accounts.containsKey(text(p, 12, 16))) {
				throw new Refused("账号已存在");
			}
			// the quick account's new name is its account from now on
			accounts.remove(me.account);
			me.account = me.name = text(p, 12, 16);
			me.pw = text(p, 28, 16);
			accounts.put(me.account, me);
			playerBlock(me, out);
			break;
		case 10711:
			out.u16(ROOMS.length);
			for (int i = 0; i < ROOMS.length; i++) {
				int n = 0;
				for (Player pl : players.values()) {
					n += pl.room == i + 1 ? 1 : 0;
				}
				out.u16(i + 1).str(ROOMS[i][0]).str(ROOMS[i][1]).u8(Integer.parseInt(ROOMS[i][2]))
						.u8(Integer.parseInt(ROOMS[i][3])).u8(Integer.parseInt(ROOMS[i][4])).u8(n);
			}
			break;
		case 10301: {
			int room = u16(p, 12);
			if (room < 1 || room > ROOMS.length) {
				throw new Refused("房间不存在");
			}
			if (me.level < Integer.parseInt(ROOMS[room - 1][2]) || me.level > Integer.parseInt(ROOMS[room - 1][3])) {
				throw new Refused("等级不符合房间要求");
			}
			me.room = room;
			out.u16(room);
			break;
		}
		case 10401:
			out.u16(Math.max(me.room, 0));
			me.room = -1;
			break;
		case 10714: {
			List<Player> all = new ArrayList<Player>(players.values());
			all.sort((a, b) -> Integer.compare(b.honour, a.honour));
			out.u16(Math.min(all.size(), 10));
			for (int i = 0; i < all.size() && i < 10; i++) {
				Player pl = all.get(i);
				out.u8(i + 1).str(pl.name).u16(pl.level).u32(pl.honour).u16(pl.head).str(pl.union);
			}
			break;
		}
		case 11000:
		case 11100:
		case 11411:
			battle(me, out);
			break;
		case 11001: // the player gives up: the rounds left are dropped, the battle ends lost
			if (me.result == null) {
				throw new Refused("战斗已结束");
			}
			me.result = -1;
			me.battle = new ArrayList<byte[]>();
			me.battle.add(new Out().u8(0).u8(8).u32(me.sn).packet(1, 2, 110, 2));
			me.battle.add(null);
			break;
		case 20118:
			out.u16(CAMPS.length);
			for (String camp : CAMPS) {
				out.str(camp);
			}
			cardList(me.cards, out);
			break;
		case 20117: {
			long key = u32(p, 12);
			List<Card> list = new ArrayList<Card>();
			for (Card c : me.cards) {
				if (c.group == key) {
					list.add(c);
				}
			}
			out.u32(key);
			cardList(list, out);
			break;
		}
		case 20119: {
			int camp = u8(p, 16);
			List<Integer> models = new ArrayList<Integer>();
			for (int m = 0; m < MODELS.length; m++) {
				if ((int) MODELS[m][1] == camp - 1) {
					models.add(m);
				}
			}
			out.u8(camp).u16(models.size());
			for (int m : models) {
				int have = 0, grouped = 0;
				for (Card c : me.cards) {
					have += c.model == m ? 1 : 0;
					grouped += c.model == m && c.group == me.activeGroup ? 1 : 0;
				}
				Object[] model = MODELS[m];
				out.u16(m).str((String) model[0]).u8((Integer) model[2]).u16((Integer) model[3]).u16((Integer) model[4]).u8(have)
						.u8(grouped);
			}
			break;
		}
		case 20113: {
			long id = nextId++;
			me.groups.put(id, text(p, 20, 16));
			for (Card c : new ArrayList<Card>(me.cards)) {
				if (c.group == u32(p, 12)) {
					Card copy = newCard(me, c.model);
					copy.group = id;
				}
			}
			groupList(me, out);
			break;
		}
		case 20115:
			if (u32(p, 12) == me.activeGroup) {
				throw new Refused("当前卡组不能删除");
			}
			if (me.groups.remove(u32(p, 12)) == null) {
				throw new Refused("卡组不存在");
			}
			for (Card c : me.cards) {
				c.group = c.group == u32(p, 12) ? 0 : c.group;
			}
			groupList(me, out);
			break;
		case 20123:
			if (!me.groups.containsKey(u32(p, 12))) {
				throw new Refused("卡组不存在");
			}
			me.activeGroup = u32(p, 12);
			groupList(me, out);
			break;
		case 20116:
		case 20120:
		case 20121:
		case 20122: {
			Card c = card(me, u32(p, 8));
			long group = u32(p, 20);
			if (command == 20) {
				if (!me.groups.containsKey(group)) {
					throw new Refused("卡组不存在");
				}
				c.group = group;
			} else if (command == 16 && c.group != group) {
				throw new Refused("卡牌不在该卡组中");
			} else if (command == 21) {
				c.group = me.activeGroup;
			} else {
				c.group = 0;
			}
			groupList(me, out);
			break;
		}
		case 20114:
		case 20124:
		case 20128:
			groupList(me, out);
			break;
		case 20125: {
			long group = u32(p, 12);
			int model = u16(p, 16) % MODELS.length;
			Object[] m = MODELS[model];
			out.u16(model).str((String) m[0]).u8((Integer) m[1]).u8((Integer) m[2]).u16(3);
			for (int level = 1; level <= 3; level++) {
				out.u8(level).u16((Integer) m[3] + 5 * (level - 1)).u16((Integer) m[4] + 2 * (level - 1));
			}
			List<Card> mine = new ArrayList<Card>();
			for (Card c : me.cards) {
				if (c.model == model) {
					mine.add(c);
				}
			}
			out.u16(mine.size());
			for (Card c : mine) {
				cardBlock(c, out);
				out.u8(c.group != 0 && c.group == me.activeGroup ? 1 : 0).u8(group != 0 && c.group == group ? 1 : 0).u32(recycleCopper(c));
			}
			List<Sale> own = new ArrayList<Sale>();
			for (Sale s : sales) {
				if (s.seller == me.sn && s.buyer <= 0 && s.card.model == model) {
					own.add(s);
				}
			}
			out.u16(own.size());
			for (Sale s : own) {
				saleBlock(s, out);
			}
			break;
		}
		case 20201:
			out.u16(GOODS.length);
			for (int i = 0; i < GOODS.length; i++) {
				out.u32(i + 1).str((String) GOODS[i][0]).str((String) GOODS[i][1]).u32((Integer) GOODS[i][2])
						.u32((Integer) GOODS[i][3]).u8((Integer) GOODS[i][4]);
			}
			break;
		case 20310: {
			List<Sale> list = new ArrayList<Sale>();
			for (Sale s : sales) {
				if (s.buyer == 0 && (u8(p, 8) == 0 || (int) MODELS[s.card.model][1] == u8(p, 8) - 1)) {
					list.add(s);
				}
			}
			out.u16(CAMPS.length);
			for (String camp : CAMPS) {
				out.str(camp);
			}
			out.u16(list.size()).u16(Math.min(list.size(), 20));
			for (int i = 0; i < list.size() && i < 20; i++) {
				saleBlock(list.get(i), out);
				int owned = 0;
				for (Card c : me.cards) {
					owned |= c.model == list.get(i).card.model ? 1 : 0;
				}
				out.u8(owned);
			}
			break;
		}
		case 20316: {
			Sale cheapest = null;
			for (Sale s : sales) {
				if (s.buyer == 0 && s.seller != me.sn && s.card.model == u16(p, 12) && (cheapest == null || s.price < cheapest.price)) {
					cheapest = s;
				}
			}
			if (cheapest == null) {
				throw new Refused("该卡牌已下架");
			}
			saleBlock(cheapest, out);
			break;
		}
		case 20312:
		case 20314: {
			Card c = card(me, u32(p, 8));
			Sale s = new Sale();
			s.id = nextId++;
			s.seller = me.sn;
			s.card = c;
			s.price = u32(p, 20);
			if (command == 14) {
				String friend = text(p, 24, 16);
				for (Player pl : players.values()) {
					if (pl.name.equals(friend)) {
						s.buyer = -pl.sn; // reserved for that friend
					}
				}
			}
			me.cards.remove(c);
			sales.add(s);
			saleBlock(s, out);
			break;
		}
		case 20313: {
			Sale s = sale(u32(p, 8));
			if (s.buyer > 0 || s.buyer < 0 && -s.buyer != me.sn) {
				throw new Refused("该卡牌已售出");
			}
			if (s.seller == me.sn) {
				sales.remove(s);
				me.cards.add(s.card);
				saleBlock(s, out);
				out.u32(me.gold).u32(me.copper);
				break;
			}
			if (me.gold < s.price) {
				throw new Refused(NO_GOLD);
			}
			me.gold -= s.price;
			player(s.seller).gold += s.price;
			s.buyer = me.sn;
			s.card.group = 0;
			me.cards.add(s.card);
			saleBlock(s, out);
			out.u32(me.gold).u32(me.copper);
			break;
		}
		case 20315: {
			Card c = card(me, u32(p, 8));
			me.cards.remove(c);
			me.copper += recycleCopper(c);
			out.u32(me.copper);
			break;
		}
		case 20610:
		case 20611: {
			if (command == 10) {
				long amount = u32(p, 12);
				if (amount == 0 || amount > me.gold) {
					throw new Refused(NO_GOLD);
				}
				me.gold -= amount;
				me.copper += amount * 90;
				me.tickets.add(new long[] { nextId++, amount, System.currentTimeMillis() + 72 * 3600000L });
			} else {
				long[] t = null;
				for (long[] x : me.tickets) {
					t = x[0] == u32(p, 12) ? x : t;
				}
				if (t == null) {
					throw new Refused("当票不存在");
				}
				if (me.copper < t[1] * 100) {
					throw new Refused("铜板不足");
				}
				me.copper -= t[1] * 100;
				me.gold += t[1];
				me.tickets.remove(t);
			}
			out.u32(me.gold).u32(me.copper).u8(90).u16(me.tickets.size());
			for (long[] t : me.tickets) {
				out.u32(t[0]).u32(t[1]).u16(Math.max(0, (t[2] - System.currentTimeMillis()) / 3600000L));
			}
			break;
		}
		case 21010: {
			Object[][] tasks = tasks(me);
			int from = u8(p, 12), to = Math.min(tasks.length, from + 2);
			out.u16(tasks.length).u16(Math.max(0, to - from));
			for (int i = from; i < to; i++) {
				taskBlock(tasks, i, out);
			}
			break;
		}
		case 21101:
		case 21102:
		case 21103:
		case 21111:
		case 21122: {
			long other = command == 11 ? u32(p, 8) : command == 22 ? u32(p, 12) : me.sn;
			if (command == 22) {
				Player pl = player(other);
				out.u32(pl.sn).str(pl.name).u16(pl.head).str(pl.union).u32(pl.honour).u32(pl.score)
						.u8(pl.battles == 0 ? 0 : pl.wins * 100 / pl.battles);
			}
			List<Msg> list = new ArrayList<Msg>();
			for (Msg m : command == 3 ? messages : broadcasts) {
				if (command == 1 || command == 3 && m.to == me.sn || command != 3 && m.from == other) {
					list.add(m);
				}
			}
			int from = command == 22 ? 0 : u8(p, 12);
			out.u16(list.size()).u16(Math.max(0, Math.min(list.size() - from, 10)));
			for (int i = from; i < list.size() && i < from + 10; i++) {
				Msg m = list.get(list.size() - 1 - i);
				Player pl = player(m.from);
				out.u32(m.id).u32(m.from).str(pl.name).u16(pl.head).str(m.text).u32(m.time);
			}
			break;
		}
		case 21104: {
			int from = u8(p, 12);
			out.u16(me.friends.size()).u16(Math.max(0, me.friends.size() - from));
			for (int i = from; i < me.friends.size(); i++) {
				Player pl = player(me.friends.get(i));
				out.u32(pl.sn).str(pl.name).u16(pl.head).u16(pl.level).str(pl.union).u8(pl.friends.contains(me.sn) ? 1 : 0);
			}
			break;
		}
		case 21107:
		case 21108: {
			Msg m = new Msg();
			m.id = nextId++;
			m.from = me.sn;
			m.to = command == 7 ? 0 : u32(p, 16) != 0 ? player(u32(p, 16)).sn : named(text(p, 20, 16)).sn;
			m.text = text(p, 36, 144);
			m.time = System.currentTimeMillis() / 1000;
			if (m.text.isEmpty()) {
				throw new Refused("内容不能为空");
			}
			(command == 7 ? broadcasts : messages).add(m);
			break;
		}
		case 21112:
		case 21113: {
			long id = u32(p, 8);
			if (!(command == 12 ? broadcasts : messages).removeIf(m -> m.id == id && (m.from == me.sn || m.to == me.sn))) {
				throw new Refused("消息不存在");
			}
			break;
		}
		case 21118:
		case 21119:
			break;
		case 21120:
		case 21121: {
			Player friend = player(u32(p, 12));
			if (command == 20) {
				if (friend == me || me.friends.contains(friend.sn)) {
					throw new Refused("已经是好友了");
				}
				me.friends.add(friend.sn);
			} else if (!me.friends.remove(friend.sn)) {
				throw new Refused("不是好友");
			}
			out.u32(friend.sn);
			break;
		}
		default:
			if (module != 203) {
				throw new Refused("未知的请求");
			}
			Sale s = sale(u32(p, 8));
			if (s.seller != me.sn) {
				throw new Refused("不是你出售的卡牌");
			}
			sales.remove(s);
			if (s.buyer <= 0) {
				me.cards.add(s.card);
			}
			out.u8(s.buyer > 0 ? 1 : 0).u32(me.gold);
		}
	}

	Sale sale(long id) {
		for (Sale s : sales) {
			if (s.id == id) {
				return s;
			}
		}
		throw new Refused("该卡牌已下架");
	}

	/** The player's tasks: title, description, progress, target, copper reward, score. */
	static Object[][] tasks(Player me) {
		return new Object[][] { { "收集卡牌", "拥有10张卡牌", (long) me.cards.size(), 10L, 500L, 10L },
				{ "结交好友", "添加3位好友", (long) me.friends.size(), 3L, 300L, 5L },
				{ "初露锋芒", "升到5级", (long) me.level, 5L, 1000L, 20L },
				{ "身经百战", "进行10场战斗", (long) me.battles, 10L, 800L, 10L } };
	}

	/** Task i as a 210/10 page and the battle's end list it. */
	static void taskBlock(Object[][] tasks, int i, Out out) {
		long progress = (Long) tasks[i][2], target = (Long) tasks[i][3];
		out.u16(i + 1).str((String) tasks[i][0]).str((String) tasks[i][1]).u32(Math.min(progress, target))
				.u32(target).u32((Long) tasks[i][4]).u32((Long) tasks[i][5]).u8(1).u8(progress >= target ? 1 : 0);
	}

	/** Plays a battle by the rule at the top: the start goes to out, the events to me.battle. */
	void battle(Player me, Out out) {
		List<Card> mine = new ArrayList<Card>();
		for (Card c : me.cards) {
			if (c.group == me.activeGroup) {
				mine.add(c);
			}
		}
		if (mine.isEmpty()) {
			mine.addAll(me.cards);
		}
		Player rival = null;
		for (Player pl : players.values()) {
			rival = rival == null && pl != me ? pl : rival;
		}
		me.foe = rival == null ? 1 : rival.sn; // the stand-in's own sn; players' start at 10001
		out.str(rival == null ? "电脑对手" : rival.name).u32(me.foe).u8(30);
		int[] life = new int[2], attack = new int[2];
		int[][] hits = new int[2][4];
		for (int side = 0; side < 2; side++) {
			for (int i = 0; i < 4; i++) {
				int model = side == 0 ? mine.get(i % mine.size()).model : (me.race + 1) % CAMPS.length * 3 + i % 3;
				int level = side == 0 ? mine.get(i % mine.size()).level : me.level;
				Object[] m = MODELS[model];
				int power = (Integer) m[3] + 5 * (level - 1), damage = (Integer) m[4] + 2 * (level - 1);
				out.u16(model).str((String) m[0]).u8((Integer) m[1]).u8((Integer) m[2]).u8(level).u16(damage).u16(power)
						.u8(side == 0 ? mine.get(i % mine.size()).exp : 0);
				life[side] += power;
				hits[side][i] = damage;
			}
		}
		long foe = me.foe;
		List<byte[]> events = new ArrayList<byte[]>();
		for (int i = 0; i < 4 && life[0] > 0 && life[1] > 0; i++) {
			int first = hits[1][i] > hits[0][i] ? 1 : 0;
			events.add(new Out().u8(0).u8(2).u32(first == 0 ? me.sn : foe).packet(1, 2, 110, 2));
			for (int k = 0; k < 2 && life[0] > 0 && life[1] > 0; k++) {
				int side = (first + k) % 2;
				life[1 - side] = Math.max(0, life[1 - side] - hits[side][i]);
				events.add(new Out().u8(0).u8(3).u32(side == 0 ? me.sn : foe).u8(0).u16(hits[side][i]).packet(1, 2, 110, 2));
			}
		}
		me.result = Integer.compare(life[0], life[1]);
		events.add(null);
		me.battle = events;
	}

	/** The end of the battle being played, by its result: the gains go to the player; null when it has ended. */
	byte[] end(Player me) {
		if (me.result == null) {
			return null;
		}
		int result = me.result;
		long foe = me.foe;
		me.result = null;
		Object[][] before = tasks(me);
		int exp = result > 0 ? 20 : result == 0 ? 10 : 5, copper = result > 0 ? 100 : result == 0 ? 50 : 20;
		me.exp += exp;
		me.copper += copper;
		while (me.exp >= expAt(me.level + 1)) {
			me.level++;
		}
		me.battles++;
		me.wins += result > 0 ? 1 : 0;
		me.score += exp;
		Out end = new Out().u8(0).u8(4).u32(result > 0 ? me.sn : result < 0 ? foe : 0);
		end.u32(exp).u32(copper).u32(exp).u16(me.level).u32(me.exp);
		int foeExp = result < 0 ? 20 : result == 0 ? 10 : 5;
		end.u32(foeExp).u32(result < 0 ? 100 : result == 0 ? 50 : 20).u32(foeExp).u16(me.level).u32(expAt(me.level) + foeExp);
		int[] gold = { 1, 2, 3, 5, 8, 10, 20, 50 };
		for (int g : gold) {
			end.u8(1).u16(g);
		}
		int won = me.battles % gold.length;
		me.gold += gold[won];
		int score = 0, done = 0;
		Object[][] tasks = tasks(me);
		for (Object[] t : tasks) {
			boolean finished = (Long) t[2] >= (Long) t[3];
			done += finished ? 1 : 0;
			score += finished ? (Long) t[5] : 0;
		}
		end.u8(won).u32(score).u8(done).u8(tasks.length - done).u8(tasks.length);
		int moved = 0;
		for (int i = 0; i < tasks.length; i++) {
			moved += tasks[i][2].equals(before[i][2]) ? 0 : 1;
		}
		end.u8(moved);
		for (int i = 0; i < tasks.length; i++) {
			if (!tasks[i][2].equals(before[i][2])) {
				long target = (Long) tasks[i][3];
				end.u16(i + 1).str((String) tasks[i][0]).u32(Math.min((Long) before[i][2], target))
						.u32(Math.min((Long) tasks[i][2], target)).u32(target).u8(1).u32((Long) tasks[i][4]);
			}
		}
		end.u16(tasks.length);
		for (int i = 0; i < tasks.length; i++) {
			taskBlock(tasks, i, end);
		}
		return end.packet(1, 2, 110, 2);
	}

	void playerBlock(Player pl, Out out) {
		int rank = 1;
		for (Player x : players.values()) {
			rank += x.honour > pl.honour ? 1 : 0;
		}
		out.u32(pl.sn).str(pl.name).u16(pl.level).u32(pl.exp).u32(pl.gold).u32(pl.copper).u16(pl.head).u16(pl.headBg)
				.u32(pl.honour).u32(rank).str(pl.union);
		out.u8(0).u32(pl.score).u32(pl.battles).u8(pl.battles == 0 ? 0 : pl.wins * 100 / pl.battles).u32(pl.honour)
				.u32(rank).u32(players.size()).u16(pl.cards.size()).u8(pl.cards.size() * 100 / MODELS.length).u16(0).u16(0);
	}

	static void cardBlock(Card c, Out out) {
		Object[] m = MODELS[c.model];
		out.u32(c.sn).u16(c.model).str((String) m[0]).u8((Integer) m[1]).u8((Integer) m[2]).u8(c.level)
				.u16((Integer) m[3] + 5 * (c.level - 1)).u16((Integer) m[4] + 2 * (c.level - 1)).u8(c.exp).u32(c.group);
	}

	static void cardList(List<Card> cards, Out out) {
		out.u16(cards.size());
		for (Card c : cards) {
			cardBlock(c, out);
		}
	}

	void groupList(Player pl, Out out) {
		out.u32(pl.activeGroup).u16(pl.groups.size());
		for (Map.Entry<Long, String> g : pl.groups.entrySet()) {
			int n = 0, stars = 0;
			for (Card c : pl.cards) {
				n += c.group == g.getKey() ? 1 : 0;
				stars += c.group == g.getKey() ? (Integer) MODELS[c.model][2] : 0;
			}
			out.u32(g.getKey()).str(g.getValue()).u8(n).u8(g.getKey() == pl.activeGroup ? 1 : 0).u8(stars);
		}
	}

	void saleBlock(Sale s, Out out) {
		Object[] m = MODELS[s.card.model];
		out.u32(s.id).u32(s.card.sn).u16(s.card.model).str((String) m[0]).u8((Integer) m[1]).u8((Integer) m[2])
				.u8(s.card.level).u16((Integer) m[3]).u16((Integer) m[4]).u32(s.price).str(player(s.seller).name)
				.u8(s.buyer > 0 ? 1 : 0).u32(recycleCopper(s.card));
	}

	// ---- HTTP: login.aspx, api/restserver.aspx, Api/ActivateCard.ashx

	private void serveHttp(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().toLowerCase();
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		String sid = cookie == null || !cookie.contains("ASP.NET_SessionId=") ? null
				: cookie.substring(cookie.indexOf("ASP.NET_SessionId=") + 18).split(";")[0];
		String body;
		synchronized (this) {
			if (path.endsWith("/login.aspx")) {
				body = httpLogin(ex, form);
			} else if (path.endsWith("/restserver.aspx")) {
				body = rest(sessions.get(sid), form, "http://" + ex.getRequestHeaders().getFirst("Host"));
			} else if (path.endsWith("/activatecard.ashx")) {
				// no recharge card is known to the stand-in: every card is refused
				body = "<Result value=\"false\"><message out_ret=\"0\" out_reason=\"卡号或密码错误\"/></Result>";
			} else {
				body = "";
			}
		}
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(200, b.length == 0 ? -1 : b.length);
		if (b.length > 0) {
			ex.getResponseBody().write(b);
		}
		ex.close();
	}

	private String httpLogin(HttpExchange ex, Map<String, String> form) {
		Player pl = null;
		for (Player x : players.values()) {
			pl = x.name.equals(form.get("nickname")) ? x : pl;
		}
		String pwd = form.get("pwd") == null ? "" : form.get("pwd");
		if (pl == null) {
			return "{\"value\":1,\"message\":\"账号不存在\"}";
		}
		if (!("1".equals(form.get("md5")) ? pwd : md5(pwd).substring(10, 25)).equals(pl.pw)) {
			return "{\"value\":1,\"message\":\"密码错误\"}";
		}
		String sid = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sid, pl);
		ex.getResponseHeaders().add("Set-Cookie", "ASP.NET_SessionId=" + sid + "; path=/");
		return "{\"value\":0,\"message\":\"登录成功\"}";
	}

	static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes())) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private String rest(Player me, Map<String, String> form, String base) {
		String method = String.valueOf(form.get("method"));
		if (me == null) {
			return "{\"message\":\"请先登录\"}";
		}
		if (method.equals("Goods.GetOnSaleGoodsBytype")) {
			StringBuilder json = new StringBuilder("[");
			for (int i = 0; i < GOODS.length && (Integer) GOODS[i][4] > 0; i++) {
				Object[] g = GOODS[i];
				json.append(i == 0 ? "" : ",").append("{\"goo_sn\":").append(i + 1).append(",\"goo_name\":\"").append(g[0])
						.append("\",\"goo_desc\":\"").append(g[1]).append("\",\"goo_price\":").append(g[2])
						.append(",\"clan_qty\":").append(CAMPS.length).append(",\"char_max\":").append(g[4])
						.append(",\"char_qty\":").append(g[4]).append(",\"rare_qty\":1,\"coin_qty\":0,\"goo_type\":")
						.append(form.get("goo_type")).append(",\"new_char\":0,\"price_ty\":1,\"goo_gold\":").append(g[3])
						.append(",\"is_sales\":1}");
			}
			return json.append("]").toString();
		}
		if (method.equals("Goods.Buy")) {
			int i = Integer.parseInt(String.valueOf(form.get("goo_sn"))) - 1;
			if (i < 0 || i >= GOODS.length) {
				return "商品不存在";
			}
			int price = (Integer) GOODS[i][3];
			if (me.gold < price) {
				return NO_GOLD;
			}
			me.gold -= price;
			// a pack's cards are of the checked camps (clans, from 1), else of any camp
			List<Integer> models = new ArrayList<Integer>();
			for (int m = 0; m < MODELS.length; m++) {
				if (form.get("clans") == null || ("," + form.get("clans") + ",").contains("," + ((int) MODELS[m][1] + 1) + ",")) {
					models.add(m);
				}
			}
			for (int k = 0; k < (Integer) GOODS[i][4]; k++) {
				newCard(me, models.get((int) ((nextId * 7 + k) % models.size())));
			}
			return "购买成功";
		}
		if (method.equals("FriendShips.Create")) {
			for (Player pl : players.values()) {
				if (pl.name.equals(form.get("friend_name")) && pl != me) {
					if (me.friends.contains(pl.sn)) {
						return "{\"message\":\"已经是好友了\"}";
					}
					me.friends.add(pl.sn);
					return "{\"message\":\"添加好友成功\"}";
				}
			}
			return "{\"message\":\"玩家不存在\"}";
		}
		if (method.equals("Players.SynBbs")) {
			return "<html><script type=\"text/javascript\" src=\"" + base + "/bbs/sync1\" reload=\"1\"></script>"
					+ "<script type=\"text/javascript\" src=\"" + base + "/bbs/sync2\" reload=\"1\"></script></html>";
		}
		return "{\"message\":\"未知的方法\"}";
	}
}
