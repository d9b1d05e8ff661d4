// Stand-in for a Bukkit server, not the real one: it loads one plug-in from a jar or classes folder, keeps the
// players online and runs console lines from standard input, doing the host's part for this plug-in and no more.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPreLoginEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<Player> online = new ArrayList<>();
	private final CommandSender console = new CommandSender() {
		public boolean hasPermission(String name) {
			return true;
		}

		public void sendMessage(String message) {
			System.out.println(message);
		}
	};

	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	/** java -jar stand-in.jar PLUGIN: the server folder is the current one; reads console lines until stop. */
	public static void main(String[] args) throws Exception {
		System.setOut(lines(System.out));
		System.setErr(lines(System.err));
		Server server = new Server(new File("."));
		JavaPlugin plugin = server.load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			server.run(line);
		}
		plugin.onDisable();
	}

	/** A server's console shows each print as a line of its own. */
	private static PrintStream lines(OutputStream out) {
		return new PrintStream(out, true) {
			@Override
			public void print(String s) {
				super.print(s + System.lineSeparator());
			}

			@Override
			public void println(String s) {
				print(s);
			}
		};
	}

	/** Reads plugin.yml, creates its main class with plugins/NAME/ as data folder, and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, Server.class.getClassLoader());
		Map<String, Object> yml;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			yml = new Yaml().load(in);
		}
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yml.get("commands");
		for (Map.Entry<String, Map<String, Object>> c : declared.entrySet()) {
			commands.put(c.getKey().toLowerCase(), new PluginCommand((String) c.getValue().get("usage")));
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(new File(folder, "plugins"), (String) yml.get("name")));
		plugin.onEnable();
		return plugin;
	}

	/** One console line: "join NAME [op]", "NAME: COMMAND LINE" as that player, or a command as the console. */
	public void run(String line) {
		String[] words = line.trim().split(" +", 2);
		String rest = words.length > 1 ? words[1] : "";
		if (words[0].isEmpty()) {
			return;
		} else if (words[0].equals("join")) {
			String[] join = rest.split(" +");
			join(join[0], join.length > 1 && join[1].equals("op"));
		} else if (words[0].endsWith(":")) {
			String name = words[0].substring(0, words[0].length() - 1);
			for (Player p : online) {
				if (p.getName().equals(name)) {
					dispatch(p, rest);
					return;
				}
			}
			System.out.println(name + " is not online");
		} else {
			dispatch(console, line);
		}
	}

	private void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split(" +");
		PluginCommand command = getPluginCommand(words[0]);
		if (command == null) {
			System.out.println("Unknown command");
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	private void join(String name, boolean op) {
		PlayerPreLoginEvent login = new PlayerPreLoginEvent(name);
		pluginManager.callEvent(login);
		if (login.getResult() != PlayerPreLoginEvent.Result.ALLOWED) {
			System.out.println(name + " could not join: " + login.getKickMessage());
			return;
		}
		Player player = new OnlinePlayer(name, op);
		online.add(player);
		System.out.println(name + " joined the game");
		pluginManager.callEvent(new PlayerJoinEvent(player));
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(online);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/** An op has every permission, other players none. */
	private class OnlinePlayer implements Player {
		private final String name;
		private final boolean op;

		OnlinePlayer(String name, boolean op) {
			this.name = name;
			this.op = op;
		}

		public String getName() {
			return name;
		}

		public boolean hasPermission(String permission) {
			return op;
		}

		public void sendMessage(String message) {
			System.out.println("[to " + name + "] " + message);
		}

		public void kickPlayer(String message) {
			online.remove(this);
			System.out.println(name + " was kicked: " + message);
		}
	}
}
