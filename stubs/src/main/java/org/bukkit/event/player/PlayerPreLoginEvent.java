// Stand-in for the Bukkit API: fired before a player logs in; a listener may refuse the login.
package org.bukkit.event.player;

public class PlayerPreLoginEvent {
	public enum Result {
		ALLOWED, KICK_BANNED
	}

	private final String name;
	private Result result = Result.ALLOWED;
	private String message = "";

	public PlayerPreLoginEvent(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Result getResult() {
		return result;
	}

	public String getKickMessage() {
		return message;
	}

	public void disallow(Result result, String message) {
		this.result = result;
		this.message = message;
	}
}
