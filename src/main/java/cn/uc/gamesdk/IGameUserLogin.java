package cn.uc.gamesdk;

/**
 * 游戏账号登录，由游戏实现
 *
 */
public interface IGameUserLogin {
	public GameUserLoginResult process(String username, String password);
}
