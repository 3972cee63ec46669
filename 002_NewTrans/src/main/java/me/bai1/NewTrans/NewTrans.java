/*
 * Keeps a language per player, keyed by UUID and saved to playerLangs.dat through SLAPI, and uses
 * runTranslation.getTranslation to translate chat and private messages. onEnable loads the map,
 * registers command executors and schedules a repeating probe of the translation service that also
 * fills in missing player languages. It then calls loadProcess, which saves the map, reads the
 * console and default languages from the config and registers this class for events. Chat that
 * passes the mute and permission checks goes to printTranslation, which asks for all receiver
 * languages in one request and delivers the results on the main thread.
 */
package me.bai1.NewTrans;

import com.earth2me.essentials.Essentials;

import java.io.File;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.maxgamer.maxbans.MaxBans;

import stefanazz.MuteAll;

public class NewTrans extends JavaPlugin implements Listener
{
	// Maps
	public static Map<UUID, Language> langs = new ConcurrentHashMap<UUID, Language>();
	/**
	 * Maps a sender name to the name of their last message partner; constructMessage writes both
	 * directions, so /r from either side finds the other.
	 */
	public static Map<String, String> msgReply = new ConcurrentHashMap<String, String>();
	// Booleans
	public static boolean connected = false;
	// Strings
	public static String apiKey;
	/**
	 * Text of the config key Permission, sent to a sender lacking newtrans.message after each '&'
	 * is turned into the section-sign colour prefix.
	 */
	public static String noPermission;
	// Languages
	public static Language consoleLang;
	/**
	 * Set by loadProcess; until then it is null, which onPlayerJoin covers by using English.
	 */
	public static Language defaultLang;
	// Plugins
	public static Plugin essentials;
	/**
	 * Each plugin field is null when that plugin is not installed, and checkMuted then skips that
	 * mute source.
	 */
	public static Plugin maxBans;
	public static Plugin muteAllThePlayaz;

	// Bukkit override
	public void onEnable()
	{
		essentials = Bukkit.getPluginManager().getPlugin("Essentials");
		maxBans = Bukkit.getPluginManager().getPlugin("MaxBans");
		muteAllThePlayaz = Bukkit.getPluginManager().getPlugin("MuteAllThePlayaz");
		this.getDataFolder().mkdir();
		File file = new File(this.getDataFolder(), "playerLangs.dat");
		this.getLogger().info("Loading playerLangs.dat");
		try
		{
			if (file.exists())
			{
				langs = SLAPI.load(file.getPath());
			}
			else
			{
				// A newly created file is empty, so the load that follows throws and the catch
				// below leaves langs as the empty map it started as.
				file.createNewFile();
				langs = SLAPI.load(file.getPath());
			}
		}
		catch (Exception e)
		{
			// An empty or unreadable file keeps the current map; an unreadable one is kept as
			// playerLangs.dat.old, so that the next save does not write over the stored languages
			if (file.length() > 0)
				file.renameTo(new File(this.getDataFolder(), "playerLangs.dat.old"));
		}
		this.getLogger().info("Registering commands");
		// getCommand returns null for a name not declared in plugin.yml; msg and tell get separate
		// cmd_msg instances.
		this.getCommand("say").setExecutor(new cmd_say());
		this.getCommand("newtrans").setExecutor(new cmd_newtrans());
		this.getCommand("setlang").setExecutor(new cmd_setlang());
		this.getCommand("getlang").setExecutor(new cmd_getlang());
		this.getCommand("languages").setExecutor(new cmd_languages());
		this.getCommand("langinfo").setExecutor(new cmd_langinfo());
		this.getCommand("msg").setExecutor(new cmd_msg());
		this.getCommand("tell").setExecutor(new cmd_msg());
		this.getCommand("r").setExecutor(new cmd_r());
		this.getCommand("langreport").setExecutor(new cmd_langreport());
		this.getCommand("getmsg").setExecutor(new cmd_getmsg());
		this.saveDefaultConfig();
		// Runs on the main thread 20 ticks after scheduling and then every 6000 ticks (five
		// minutes at 20 ticks per second); loadProcess finishes in this same call, so defaultLang
		// is set before the first run.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(Bukkit.getServer().getPluginManager().getPlugin("NewTrans"), new Runnable()
		{
			public void run()
			{
				if (NewTrans.isConnected())
				{
					NewTrans.this.getLogger().info("Connected to the Google API");
					NewTrans.connected = true;
				}
				else if (!NewTrans.isConnected())
				{
					NewTrans.this.getLogger().info("Could not connect to the Google API. Retrying in 5 minutes.");
					NewTrans.connected = false;
				}
				NewTrans.this.getLogger().info("Checking for null languages");
				for (Player p : Bukkit.getOnlinePlayers())
				{
					// Each online player without a language gets the default, and setLang rewrites
					// the data file once per such player.
					if (NewTrans.getSenderLang(p) == null)
						NewTrans.this.setLang(NewTrans.defaultLang, p.getName());
				}
				NewTrans.this.getLogger().info("Null language check complete");
			}
		}, 20L, 6000L);
		loadProcess(false);
		this.getLogger().info("NewTrans is enabled");
	}

	@Override
	public void onDisable()
	{
		this.getLogger().info("Saving playerLangs.dat");
		File file = new File(this.getDataFolder(), "playerLangs.dat");
		try
		{
			if (file.exists())
			{
				file.delete();
			}
			file.createNewFile();
			SLAPI.save(langs, file.getPath());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		this.getLogger().info("Plugin disabled");
	}

	// Checks if the player is muted by Essentials, MaxBans or MuteAllThePlayaz
	public static boolean checkMuted(Player player)
	{
		if (essentials != null)
		{
			Essentials e = (Essentials) Bukkit.getServer().getPluginManager().getPlugin("Essentials");
			if (e.getUser(player).isMuted())
			{
				return true;
			}
		}
		if (maxBans != null)
		{
			MaxBans mb = (MaxBans) Bukkit.getServer().getPluginManager().getPlugin("MaxBans");
			if (mb.getBanManager().getMute(player.getName()) != null)
			{
				return true;
			}
		}
		if (muteAllThePlayaz != null)
		{
			// MuteAll.Muted does not depend on the player, so when it is set every player counts
			// as muted.
			if (MuteAll.Muted)
			{
				return true;
			}
		}
		return false;
	}

	// Checks if the Google Translate API is up or not
	public static boolean isConnected()
	{
		// A known Spanish phrase is sent for English; only the reply "about cats", ignoring case,
		// counts as connected, and a null result means the request failed.
		String phrase = "unas gatos";
		Language in = Language.SPANISH;
		Map<Integer, Language> output = new ConcurrentHashMap<Integer, Language>();
		output.put(0, Language.ENGLISH);
		// The output map gives each target language an index; the last argument is the highest
		// index, 0 here for one target, matching the i - 1 that printTranslation passes.
		Map<Language, String> option = runTranslation.getTranslation(phrase, in, output, 0);
		if (option == null)
		{
			connected = false;
			return connected;
		}
		else if (option.get(Language.ENGLISH).equalsIgnoreCase("about cats"))
		{
			connected = true;
			return connected;
		}
		else
		{
			connected = false;
			return connected;
		}
	}

	/**
	 * Writes langs back before reading the Permission, Console-Language and Default-Language
	 * config keys and registering the event handlers.
	 */
	public void loadProcess(boolean restart)
	{
		this.getLogger().info("Saving playerLangs.dat");
		File file = new File(this.getDataFolder(), "playerLangs.dat");
		try
		{
			if (file.exists())
			{
				file.delete();
			}
			file.createNewFile();
			SLAPI.save(langs, file.getPath());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		noPermission = this.getConfig().getString("Permission");
		String consLang = this.getConfig().getString("Console-Language");
		String defLang = this.getConfig().getString("Default-Language");
		if (consLang != null && consLang != "")
		{
			// An unknown name falls back to English with a severe log entry; a missing key does
			// the same through the outer else.
			Language l = findLang(consLang);
			if (l == null)
			{
				this.getLogger().severe("Error setting console language, defaulting to English.");
				consoleLang = Language.ENGLISH;
			}
			else
			{
				consoleLang = l;
				this.getLogger().info("Console language set to " + l.getName());
			}
			if (consoleLang == null)
			{
				this.getLogger().severe("Error setting console language, defaulting to English.");
				this.getLogger().severe(consLang + " may not be a language or is unsupported.");
				consoleLang = Language.ENGLISH;
			}
		}
		else
		{
			this.getLogger().severe("Error setting console language, defaulting to English.");
			consoleLang = Language.ENGLISH;
		}
		if (defLang != null && defLang != "")
		{
			Language l = findLang(defLang);
			if (l == null)
			{
				this.getLogger().severe("Error setting default language, defaulting to English.");
				defaultLang = Language.ENGLISH;
			}
			else
			{
				defaultLang = l;
				this.getLogger().info("Default language set to " + l.getName());
			}
			if (defaultLang == null)
			{
				this.getLogger().severe("Error setting default language, defaulting to English.");
				this.getLogger().severe(defLang + " may not be a language or is unsupported.");
				defaultLang = Language.ENGLISH;
			}
		}
		else
		{
			this.getLogger().severe("Error setting default language, defaulting to English.");
			defaultLang = Language.ENGLISH;
		}
		Bukkit.getPluginManager().registerEvents(this, this);
	}

	/**
	 * Compares each Language constant's name, both codes and phonetic name, ignoring case, against
	 * the text and its English translation, so a language name written in another language can
	 * resolve; the first match in declaration order wins and no match gives null.
	 */
	public Language findLang(String text)
	{
		String tr = "none";
		if (connected)
		{
			Map<Integer, Language> output = new ConcurrentHashMap<Integer, Language>();
			output.put(0, Language.ENGLISH);
			Map<Language, String> option = runTranslation.getTranslation(text, Language.AUTO, output, 0);
			// A failed request leaves only the local match
			tr = option == null ? tr : option.get(Language.ENGLISH);
		}
		for (Language l : Language.values())
		{
			String name = l.getName();
			String tg_code = l.getISO_6392();
			String ms_code = l.getISO_6393();
			String phon_name = l.getPhonName();
			if (text.equalsIgnoreCase(name) || text.equalsIgnoreCase(tg_code) || text.equalsIgnoreCase(ms_code)
					|| text.equalsIgnoreCase(phon_name) || tr.equalsIgnoreCase(name) || tr.equalsIgnoreCase(tg_code)
					|| tr.equalsIgnoreCase(ms_code) || tr.equalsIgnoreCase(phon_name))
				return l;
		}
		return null;
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event)
	{
		final Player player = event.getPlayer();
		// A player with no entry gets the default language; an entry that exists but holds null
		// gets AUTO instead.
		if (!langs.containsKey(event.getPlayer().getUniqueId()))
		{
			final Language l = defaultLang == null ? Language.ENGLISH : defaultLang;
			setLang(l, player.getName());
			// The notice is sent 10 ticks later on the main thread, after this join handler has
			// finished.
			Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable()
			{
				public void run()
				{
					player.sendMessage(ChatColor.GREEN + "Your language was set to " + l.getName() + " (default)");
				}
			}, 10l);
		}
		else if (langs.get(event.getPlayer().getUniqueId()) == null)
		{
			final Language l = Language.AUTO;
			setLang(l, player.getName());
			Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable()
			{
				public void run()
				{
					player.sendMessage(ChatColor.GREEN + "Your language was set to " + l.getName() + " (default)");
				}
			}, 10l);
		}
	}

	/**
	 * Bukkit.getPlayer finds only online players, so an offline name returns false and stores
	 * nothing; each successful call rewrites the whole data file.
	 */
	public boolean setLang(final Language lang, final String player)
	{
		Player p = Bukkit.getPlayer(player);
		if (p == null)
			return false;
		langs.put(p.getUniqueId(), lang);
		File file = new File(this.getDataFolder(), "playerLangs.dat");
		getLogger().info("Language of " + player + " set to default (" + lang.getName() + ")");
		try
		{
			if (file.exists())
				file.delete();
			file.createNewFile();
			SLAPI.save(langs, file.getPath());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return true;
	}

	public void printTranslation(String text, String player, Language playerLang)
	{
		// Nothing is translated while the service is marked down or when the sender's language is
		// NONE.
		if (!connected)
			return;
		if (playerLang == Language.NONE)
			return;
		Player play = Bukkit.getPlayer(player);
		final String playerName;
		if (play == null)
		{
			playerName = "CONSOLE";
		}
		else
		{
			playerName = play.getName();
		}
		final Language senderLang = playerLang;
		final String messageText = text;
		Map<Integer, Language> output = new ConcurrentHashMap<Integer, Language>();
		// Receiver languages get consecutive indices from 0, skipping the sender's language and
		// NONE; for an English sender with French and German receivers, output is {0: French, 1:
		// German} and i - 1 is 1.
		int i = 0;
		for (Player p : Bukkit.getOnlinePlayers())
		{
			Language l = langs.get(p.getUniqueId());
			if (!output.containsKey(l) && senderLang != l && l != Language.NONE)
			{
				output.put(i, l);
				i++;
			}
		}
		final Map<Language, String> msgPost = runTranslation.getTranslation(messageText, senderLang, output, i - 1);
		// A failed request delivers no translations.
		if (msgPost == null)
			return;
		// The new thread only schedules a task, so the messages are sent on the main thread 5
		// ticks later.
		new Thread(new Runnable()
		{
			public void run()
			{
				NewTrans pl = (NewTrans) Bukkit.getServer().getPluginManager().getPlugin("NewTrans");
				Bukkit.getScheduler().scheduleSyncDelayedTask(pl, new Runnable()
				{
					public void run()
					{
						for (Player player : Bukkit.getOnlinePlayers())
						{
							// Everyone but the sender gets a line only when their translation
							// differs from the original once spaces are removed and case ignored;
							// "Hello World" and "helloworld" count as the same.
							if (player.getName() != playerName)
							{
								Language pl = getSenderLang(player);
								if (msgPost.containsKey(pl) && pl != senderLang
										&& !msgPost.get(pl).replace(" ", "").equalsIgnoreCase(messageText.replace(" ", "")))
								{
									player.sendMessage(ChatColor.AQUA + playerName + ChatColor.GREEN + " (From "
											+ ChatColor.AQUA + senderLang.getISO_6392().toUpperCase() + ChatColor.GREEN + "): "
											+ ChatColor.YELLOW + msgPost.get(pl));
								}
							}
						}
						// The console logs the consoleLang translation when that language differs
						// from the sender's and the text differs from the original.
						if (!msgPost.get(consoleLang).equalsIgnoreCase(messageText) && consoleLang != senderLang)
							getLogger().info(
									playerName + " (From " + senderLang.getISO_6392().toUpperCase() + "): "
											+ msgPost.get(consoleLang));
					}
				}, 5l);
			}
		}).start();
	}

	/**
	 * Returns the first online player whose name contains the text, ignoring case, so "ste"
	 * matches "Steve"; the match is printed to standard output.
	 */
	@Deprecated
	public static Player getPlayer(String player)
	{
		for (Player p : Bukkit.getOnlinePlayers())
		{
			if (p.getName().toLowerCase().contains(player.toLowerCase()))
			{
				System.out.println("Debug: " + p.getName());
				return p;
			}
		}
		return null;
	}

	@EventHandler
	public void onPlayerChat(final AsyncPlayerChatEvent event)
	{
		// The event is not cancelled here, so the original message always goes through; muted
		// players and players without newtrans.use only miss the translations.
		if (checkMuted(event.getPlayer()))
			return;
		if (!event.getPlayer().hasPermission("newtrans.use"))
			return;
		printTranslation(event.getMessage(), event.getPlayer().getName(), langs.get(event.getPlayer().getUniqueId()));
	}

	public static Language getSenderLang(CommandSender sender)
	{
		// Non-player senders, such as the console, use consoleLang; a player without an entry
		// gives null.
		return sender instanceof Player ? langs.get(((Player) sender).getUniqueId()) : consoleLang;
	}

	public static Language getSenderLang(Player player)
	{
		return langs.get(player.getUniqueId());
	}

	/**
	 * Every path returns true and reports problems to cs itself; alias r replies to the partner
	 * stored in msgReply and uses all args as text, while other aliases take args[0] as the
	 * receiver.
	 */
	public static boolean constructMessage(String alias, CommandSender cs, String[] args)
	{
		String nameTo = "";
		String display;
		String displayIn;
		Player target;
		if (!cs.hasPermission("newtrans.message"))
		{
			cs.sendMessage(noPermission.replace("&", "\u00a7"));
			return true;
		}
		if (args.length == 0)
		{
			String m = ChatColor.RED + "Not enough parameters. " + ChatColor.GREEN + "/" + alias + ChatColor.RED;
			if (!alias.equalsIgnoreCase("r"))
				m += " <player>";
			m += " <message>";
			cs.sendMessage(m);
			return true;
		}
		Language senderLang = getSenderLang(cs);
		// One argument without r means a receiver but no text; the hint colours <player> gray for
		// a console name, green when getPlayer finds a partial match, and red otherwise.
		if ((args.length == 1) && (!alias.equalsIgnoreCase("r")))
		{
			String playerTo = args[0];
			target = getPlayer(args[0]);
			String msg = ChatColor.RED + "Not enough parameters. " + ChatColor.GREEN + "/" + alias;
			if (playerTo.equalsIgnoreCase("CONSOLE") || playerTo.equalsIgnoreCase("SERVER"))
			{
				msg += ChatColor.GRAY + " <player>";
				msg += ChatColor.RED;
			}
			else if (target != null)
			{
				msg += ChatColor.GREEN + " <player>";
				msg += ChatColor.RED;
			}
			else
			{
				msg = ChatColor.RED + "Player is not online. " + msg;
				msg += ChatColor.RED + " <player>";
			}
			msg += " <message>";
			cs.sendMessage(msg);
			return true;
		}
		else if (alias.equalsIgnoreCase("r"))
		{
			if (!msgReply.containsKey(cs.getName()))
			{
				cs.sendMessage(ChatColor.RED + "You have no-one to reply to :(");
				return true;
			}
			else
			{
				nameTo = msgReply.get(cs.getName());
				target = Bukkit.getPlayer(nameTo);
			}
		}
		else
		{
			nameTo = args[0];
			target = Bukkit.getPlayer(args[0]);
		}
		// CONSOLE or SERVER in any case become CONSOLE; otherwise an online target's exact name
		// replaces the typed one.
		if (nameTo.equalsIgnoreCase("CONSOLE") || nameTo.equalsIgnoreCase("SERVER"))
			nameTo = "CONSOLE";
		else if (target != null)
			nameTo = target.getName();
		if (target == null && !nameTo.equalsIgnoreCase("CONSOLE"))
		{
			String m = ChatColor.RED + "Player is not online. " + ChatColor.GREEN + "/" + alias + ChatColor.GRAY
					+ " <player> " + ChatColor.GREEN + "<message>";
			cs.sendMessage(m);
			return true;
		}
		// Both directions are stored, overwriting earlier partners, so each side's r now points at
		// the other.
		msgReply.put(cs.getName(), nameTo);
		msgReply.put(nameTo, cs.getName());
		// What the receiver sees
		displayIn = ChatColor.AQUA + "[" + ChatColor.GREEN + cs.getName() + ChatColor.AQUA + " -> " + ChatColor.GREEN + "Me"
				+ ChatColor.AQUA + "] " + ChatColor.YELLOW;
		// What the sender sees
		display = ChatColor.AQUA + "[" + ChatColor.GREEN + "Me" + ChatColor.AQUA + " -> " + ChatColor.GREEN + nameTo + ChatColor.AQUA
				+ "] " + ChatColor.YELLOW;
		String msg = "";
		// Text starts at args[0] for r and at args[1] otherwise, each word followed by a space:
		// args ["Bob", "hi", "there"] gives "hi there ".
		int i = alias.equalsIgnoreCase("r") ? 0 : 1;
		for (; i < args.length; i++)
		{
			msg += args[i] + " ";
		}
		if (nameTo.equalsIgnoreCase("CONSOLE"))
		{
			Bukkit.getServer().getConsoleSender().sendMessage("[NewTrans] " + displayIn + msg);
		}
		else
		{
			target.sendMessage(displayIn + msg);
		}
		if (cs.getName().equalsIgnoreCase("CONSOLE"))
		{
			display = "[NewTrans] " + display;
		}
		cs.sendMessage(display + msg);
		// The untranslated message has already reached both sides; translation can only add a
		// second line for the receiver.
		if (!connected)
			return true;
		Language receiverLang;
		if (!nameTo.equalsIgnoreCase("CONSOLE"))
			receiverLang = getSenderLang(target);
		else
			receiverLang = consoleLang;
		// A translation is requested only when the two languages differ and neither is NONE, and
		// it is sent only if it differs from the original once spaces are removed and case
		// ignored.
		if (senderLang != receiverLang && receiverLang != Language.NONE && senderLang != Language.NONE)
		{
			String phrase = msg;
			Map<Integer, Language> output = new ConcurrentHashMap<Integer, Language>();
			output.put(0, receiverLang);
			Map<Language, String> appliedTextOpt = runTranslation.getTranslation(msg, senderLang, output, 0);
			// A failed request leaves the untranslated message alone.
			if (appliedTextOpt == null)
				return true;
			String appliedText = appliedTextOpt.get(receiverLang);
			if (!appliedText.replace(" ", "").equalsIgnoreCase(phrase.replace(" ", "")))
			{
				if (nameTo.equalsIgnoreCase("CONSOLE"))
				{
					Bukkit.getServer()
							.getConsoleSender()
							.sendMessage(
									"[NewTrans] " + displayIn + "(From " + ChatColor.AQUA + senderLang.getISO_6392().toUpperCase()
											+ ChatColor.YELLOW + "): " + appliedText);
				}
				else
				{
					target.sendMessage(displayIn + "(From " + ChatColor.AQUA + senderLang.getISO_6392().toUpperCase() + ChatColor.YELLOW
							+ "): " + appliedText);
				}
			}
		}
		return true;
	}
}
