package me.bai1.NewTrans;

import com.earth2me.essentials.Essentials;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.bai1.NewTrans.command.cmd_getlang;
import me.bai1.NewTrans.command.cmd_getmsg;
import me.bai1.NewTrans.command.cmd_langinfo;
import me.bai1.NewTrans.command.cmd_langreport;
import me.bai1.NewTrans.command.cmd_languages;
import me.bai1.NewTrans.command.cmd_msg;
import me.bai1.NewTrans.command.cmd_newtrans;
import me.bai1.NewTrans.command.cmd_r;
import me.bai1.NewTrans.command.cmd_say;
import me.bai1.NewTrans.command.cmd_setlang;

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

/**
 * Main plugin class and chat/join listener. Its static fields are the shared state that the
 * command executors and runTranslation read.
 */
public class NewTrans extends JavaPlugin implements Listener{
	
	// Initialised variables
	public static Map<String, Language> langs = new ConcurrentHashMap<String, Language>();
	/**
	 * Maps a sender name to the last person they messaged, in both directions, so /r works for
	 * either side. "CONSOLE" is stored as a normal name.
	 */
	public static Map<String, String> msgReply = new ConcurrentHashMap<String, String>();
	public static boolean connected = false;
	public static String apiKey;
	/**
	 * Stays 0 when the server version string can't be parsed, which findPlayer treats the same as
	 * a pre-1.7 server and keys players by lowercased username.
	 */
	public static int version = 0;
	
	public static String noPermission;
	public static Language consoleLang;
	public static Language defaultLang;

	public static Plugin essentials;
	public static Plugin maxBans;
	public static Plugin muteAllThePlayaz;

	public void onEnable() {
		
		// Getting the hooked plugins (null if not installed)
		essentials = Bukkit.getPluginManager().getPlugin("Essentials");
		// Both hooks stay null when the plugin is absent, and checkMuted relies on that null to
		// skip the matching mute check.
		maxBans = Bukkit.getPluginManager().getPlugin("MaxBans");
		muteAllThePlayaz = Bukkit.getPluginManager().getPlugin("MuteAllThePlayaz");
		
		// Making sure I have a directory and file to store all the info :)
		getDataFolder().mkdir();
		getLogger().info("Loading playerLangs.dat");
		loadLangs();
		
		// Get server version and check if it is greater than or equal to 1.7.x
		String ServerVersion = Bukkit.getVersion();
	    // The digits are joined into one number, e.g. "MC: 1.7.10" gives "1710" and "MC: 1.6.4"
	    // gives 164.
	    Pattern pattern = Pattern.compile("MC: ([0-9]+.[0-9]+.[0-9]+)");
	    Matcher mat = pattern.matcher(ServerVersion);
	    if (mat.find()) 
	    	{version = Integer.parseInt((mat.group(1).replace(".", "")));}
	    // Any value of 170 or more switches langs keys from usernames to UUID strings, and every
	    // lookup goes through findPlayer.
	    if (version >= 170)
	    	{getLogger().info("Version detected above 1.7.x, using UUIDs");}
	    else if (version <= 0)
	    	{getLogger().info("Version not detected. Assuming usernames");}
	    else
	    	{getLogger().info("Version detected below 1.7.x, using USERNAMES");}
			
	    // Registering my commands
		getLogger().info("Registering commands");
		getCommand("say").setExecutor(new cmd_say());
		getCommand("newtrans").setExecutor(new cmd_newtrans());
		getCommand("setlang").setExecutor(new cmd_setlang());
		getCommand("getlang").setExecutor(new cmd_getlang());
		getCommand("languages").setExecutor(new cmd_languages());
		getCommand("langinfo").setExecutor(new cmd_langinfo());
		getCommand("msg").setExecutor(new cmd_msg());
		getCommand("tell").setExecutor(new cmd_msg());
		getCommand("r").setExecutor(new cmd_r());
		getCommand("langreport").setExecutor(new cmd_langreport());
		getCommand("getmsg").setExecutor(new cmd_getmsg());
		
		// Making sure the config.yml exists and creating it if not
		saveDefaultConfig();
		
		// Running on initial startup and every 5 minutes to ensure the details about language sets are correct
		Bukkit.getScheduler().scheduleSyncRepeatingTask(Bukkit.getServer().getPluginManager()
			.getPlugin("NewTrans"), new Runnable() {
				@Override
				public void run() {
					// This makes a live translation request on the main thread. The first run is
					// 20 ticks (one second) after enable, then every 6000 ticks (300 s at 20 ticks
					// per second).
					if(isConnected()) {
						getLogger().info("Connected to the Google API");
						connected = true;
					} else if(!isConnected()) {
						getLogger().info("Could not connect to the Google API. Retrying in 5 minutes.");
						connected = false;
					}
					for (Player p : Bukkit.getOnlinePlayers()) {
						// Gives players with no stored language the default. findPlayer supplies
						// the same key format used everywhere else.
						if(getSenderLang(p) == null) {
							setLang(defaultLang, findPlayer(p.getName()));
							getLogger().info("User " + p.getName() + "had a null language. "
									+ "It was set to the default of " + defaultLang.getName());
						}
					}
				}
			}, 20L, 6000L);
		
		// Running load method and registering the plugin and its events
		loadProcess(false);
		getLogger().info("NewTrans is enabled");
	}
	
	// Saving player details that may have changed on disable, just incase.
	public void onDisable() {
		getLogger().info("Saving playerLangs.dat");
		// Written on disable so changes are kept even if no setLang call saved them.
		saveLangs();
		getLogger().info("Plugin disabled");
	}
	
	// Method for saving a map of player names to languages using SLAPI
    public boolean saveLangs() {
        File f = new File(this.getDataFolder(), "playerLangs.dat");
        try {
            // The file is recreated empty before SLAPI.save writes, so a failed save can leave an
            // empty file behind.
            if (f.exists())
            	f.delete();
            f.createNewFile();
            SLAPI.save(langs, f.getPath());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    
	// Method for loading a map of player names to languages using SLAPI, return true or false for success 
    public boolean loadLangs() {
    	File f = new File(this.getDataFolder(), "playerLangs.dat");
        try {
            if (f.exists()) {
            	// Replaces the whole map object. On any exception, langs keeps its previous value,
            	// an unreadable file is kept as playerLangs.dat.old and the method returns false.
            	langs = SLAPI.load(f.getPath());
            } else {
            	// A newly created empty file is also passed to SLAPI.load; any exception there
            	// ends in the same false return.
            	f.createNewFile();
            	langs = SLAPI.load(f.getPath());
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Moved aside so that the next save does not write over the stored languages
            if (f.length() > 0) {f.renameTo(new File(this.getDataFolder(), "playerLangs.dat.old"));}
            return false;
        }
    }
    
    // Method to detect of the google translate API is working / reachable
	public static boolean isConnected() {
		// Testing text, language to translate from and to
		String testText = "unas gatos";
		// Translates a fixed Spanish phrase to English and counts only an exact, case-insensitive
		// "about cats" as connected. Like every getTranslation call, it also requests the console
		// language. It sets the static connected flag as a side effect.
		Language from = Language.SPANISH;
		// Building the variables
        Map<Integer,Language> map = new ConcurrentHashMap<Integer,Language>();
        map.put(0, Language.ENGLISH);
        // Running translation method
        Map<Language,String[]> testConnection = runTranslation.getTranslation(testText, from, map, 0);
        // If no connection, return as not connected
		if (testConnection == null) { connected = false; return connected; }
        String[] testConnection2 = testConnection.get(Language.ENGLISH);
        // If connected, return true
        if (testConnection2[0].equalsIgnoreCase("about cats")) { connected = true; }
        // If not connected, return false
        else { connected = false; }
        return connected;
	}

	// Method for loading the config.yml
	public void loadProcess(boolean reload) {
		// Save all data before loading
		getLogger().info("Saving playerLangs.dat");
		// Saves first so the current map is on disk before the config values change.
		saveLangs();
		// Setting up variables
		noPermission = getConfig().getString("Permission");
		String consoleLangS = getConfig().getString("Console-Language");
		String defaultLangS = getConfig().getString("Default-Language");
		Language temp;
		
		// If set, check console setting
		if (consoleLangS != null && consoleLangS != "") {
			// During onEnable this runs before the repeating task has set connected, so at
			// startup findLang only does its local name and code match.
			temp = findLang(consoleLangS);
			if (temp == null) {
				getLogger().severe("Error setting console language, defaulting to English."); 
				consoleLang = Language.ENGLISH;
			} else {
				consoleLang = temp; 
				getLogger().info("Console language set to " + temp.getName());
			}
			if (consoleLang == null) {
				getLogger().severe("Error setting console language, defaulting to English."); 
				getLogger().severe(consoleLangS + " may not be a language or is unsupported."); 
				consoleLang = Language.ENGLISH;
			}
		} else {
			getLogger().severe("Error setting console language, defaulting to English."); 
			consoleLang = Language.ENGLISH;
		}
		
		// If set, check default setting
		if (defaultLangS != null && defaultLangS != "") {
			temp = findLang(defaultLangS);
			if (temp == null) {
				getLogger().severe("Error setting default language, defaulting to English."); 
				defaultLang = Language.ENGLISH;
			} else {
				defaultLang = temp; 
				getLogger().info("Default language set to " + temp.getName());
			}
			if (defaultLang == null) {
				getLogger().severe("Error setting default language, defaulting to English."); 
				getLogger().severe(defaultLangS + " may not be a language or is unsupported."); 
				defaultLang = Language.ENGLISH;
			}
		} else {
			getLogger().severe("Error setting default language, defaulting to English."); 
			defaultLang = Language.ENGLISH;
		}
			
		// Registering the plugin and its events, once: a reload keeps the first registration
		if (!reload) {Bukkit.getPluginManager().registerEvents(this, this);}
	}
	
    // Method to check if user exists if prior to 1.7.x and return the correct details
    public static String findPlayer(String player) {
    	// On 1.7+ the key of an online player is their UUID, and of a player who is not online the
    	// name as given, which is no UUID key. Below 1.7 it is the lowercased name, online or not.
    	Player exist = Bukkit.getPlayer(player); 
		if (exist == null) 
			{return version >= 170 ? player : player.toLowerCase();} 
    	if (version >= 170) 
    		{return exist.getUniqueId().toString();} 
    	else 
    		{return exist.getName().toLowerCase();}
    }
	
	// Method for returning true or false is a player is muted based on essentials / maxbans / muteall
	public static boolean checkMuted(Player player) {	
		// Essentials mute check
		if (essentials != null) {
			// The checks run in a fixed order and the first mute found returns true. A plugin that
			// is not installed is skipped through its null field.
			if (((Essentials) Bukkit.getServer().getPluginManager().getPlugin("Essentials")).getUser(player).isMuted()) {
				return true;
			}
		} 
		// Maxbans mute check
		if (maxBans != null) {
			if (((MaxBans) Bukkit.getServer().getPluginManager().getPlugin("MaxBans")).getBanManager()
					.getMute(player.getName()) != null) {
				return true;
			}
		}
		if (muteAllThePlayaz != null) {
			// Muted is read as a static flag of the MuteAll class, so it applies to every player
			// at once, not to this player.
			if (MuteAll.Muted) {
				return true;
			}
		}
		return false;
	}
	
	// Method for finding a language based on imperfect language inputs
	public Language findLang(String find) {
		// Make sure variables are good
		String[] temp = {"", ""};
		// If connected, allow for imperfect inputs to be found to the correct ENUM value
		if (connected == true) {
	        // When connected, the input is also auto-translated to English. This lets a language
	        // name written in another language match the English name of a Language constant. A
	        // failed request leaves only the local match.
	        Map<Integer,Language> map = new ConcurrentHashMap<Integer,Language>();
	        map.put(0, Language.ENGLISH);
			Map<Language,String[]> foundC = runTranslation.getTranslation(find, Language.AUTO, map, 0);
			temp = foundC == null ? temp : foundC.get(Language.ENGLISH);
		}
		// Separate the get language method for readability
		for (Language lang : Language.values()) {
			String name = lang.getName();
			String ISO1 = lang.getISO_6392();
			String ISO2 = lang.getISO_6393();
			String Phon = lang.getPhonName();
			// If matched, return the ENUM value
			if (find.equalsIgnoreCase(name) || find.equalsIgnoreCase(ISO1) 
					|| find.equalsIgnoreCase(ISO2) || find.equalsIgnoreCase(Phon)
					|| temp[0].equalsIgnoreCase(name) || temp[0].equalsIgnoreCase(ISO1) 
					|| temp[0].equalsIgnoreCase(ISO2) || temp[0].equalsIgnoreCase(Phon)) {
				return lang;
			}
		}
		// If no match, return null.
		return null;
	}
    
    // Method for setting a player language
    public boolean setLang(Language lang, String username) {
    	// The key must come from findPlayer. Every call rewrites the whole data file.
    	langs.put(username, lang);
    	getLogger().info("Language of " + username + " set to default (" + lang.getName() + ")");
		saveLangs();
		return true;
    }
    
	// Method to save a running method to a thread and broadcast the translation to all players at their specified languages
	public void printTranslation(String msg, String playerName, Language senderLang) {
		// Nothing is translated while offline, or for senders who opted out with NONE.
		if (connected == false) { return; }
		if (senderLang == Language.NONE) { return;}
		Player tempPlayer = Bukkit.getPlayer(playerName);
		// A name that is not an online player is treated as the console.
		if (tempPlayer == null) {playerName = "CONSOLE";} else { playerName = tempPlayer.getName(); }
		final String playerNameF = playerName;
		final Language senderLangF = senderLang;
		final String msgF = msg;
        // Building the variables
        Map<Integer,Language> langsMap = new ConcurrentHashMap<Integer,Language>();
        // Collects each distinct target language once, leaving out the sender's language and NONE,
        // under keys 0..i-1. Example: a French, French, German audience with an English sender
        // gives {0:FRENCH, 1:GERMAN} and i=2.
        int i = 0;
        for (Player p : Bukkit.getOnlinePlayers()) {
    		Language lang = langs.get(findPlayer(p.getName()));
        	if (!langsMap.containsValue(lang) && senderLangF != lang && lang != Language.NONE) {
        		langsMap.put(i, lang);
        		i++;
        	}
        }
		// Receives i-1 as the last index, and getTranslation adds the console language after it.
		// The HTTP requests happen here, on the caller's thread.
		final Map<Language,String[]> msgPost = runTranslation.getTranslation(msgF, senderLangF, langsMap, i - 1);
		// A failed request delivers no translations.
		if (msgPost == null) { return; }
    	// This thread only schedules delivery on the main thread, 5 ticks later, where player
    	// messaging takes place.
    	Thread async = new Thread(new Runnable() {
    		public void run() {
	    		NewTrans plugin = (NewTrans) Bukkit.getServer().getPluginManager().getPlugin("NewTrans");
	    		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
	    		    public void run() {
	    		    	for (Player all : Bukkit.getOnlinePlayers()) {
	    		    		if (all.getName() != playerNameF) {
	    		    			Language allLang = getSenderLang(all);
	    		    			// Only players whose language was part of the request get a
	    		    			// translated line.
	    		    			if (msgPost.containsKey(allLang) && allLang != senderLangF) {
		    		    			String[] temp = msgPost.get(allLang);
		    		    			// If message same as input, skip
		    		    			if (!(temp[0].replace(" ", "").equalsIgnoreCase(msgF.replace(" ", "")))) {
					    		    	String senderPrefix = ChatColor.AQUA + playerNameF + ChatColor.GREEN + " (From " + ChatColor.AQUA;
					    		    	String senderFinal;
					    		    	if (senderLangF == Language.AUTO) {
					    		    		// For AUTO, temp[1] is the source language the service
					    		    		// detected, shown in brackets.
					    		    		senderFinal = senderPrefix + "AUTO (" + temp[1].toUpperCase() + ")" + ChatColor.GREEN + "): ";
					    		    	} else {
					    		    		senderFinal = senderPrefix + senderLangF.getISO_6392().toUpperCase() + ChatColor.GREEN + "): ";
					    		    	}
		    		    				all.sendMessage(senderFinal + ChatColor.YELLOW + temp[0]);
		    		    			}
				    		    }
			    		    }
	    		    	}
	    		    	// The console language always has an entry, because getTranslation always
	    		    	// adds it as the last target.
	    		    	String[] temp = msgPost.get(consoleLang);
    		    		// If message same as input, skip
				    	if (!(temp[0].replace(" ", "").equalsIgnoreCase(msgF.replace(" ", "")))) {
				    		if (consoleLang != senderLangF) {
				    	    	String senderPrefix = playerNameF + " (From ";
				    	    	String senderFinal;
					    		if (senderLangF == Language.AUTO) {
					    			senderFinal = senderPrefix + "AUTO (" + temp[1].toUpperCase() + ")";
					    		} else {
					    			senderFinal = senderPrefix + senderLangF.getISO_6392().toUpperCase();
					    		}
					    		getLogger().info(senderFinal + "): " + temp[0]);
				    		}
				    	}
		    		}
	    		}, 5L);
    		}
    	});
    	async.start();
	}
	
	// Method for getting a senders language, for players and the console
	public static Language getSenderLang(CommandSender sender) {
    	Language lang;
		if (!(sender instanceof Player)) { lang = consoleLang; } 
		else { lang = langs.get(findPlayer(sender.getName()));}
		return lang;
	}
	
	public static Language getSenderLang(Player sender) { 
		return langs.get(findPlayer(sender.getName()));
	}
	
	// Method for the actual messages for command /msg, /tell and /r
	public static boolean constructMessage(String type, CommandSender sender, String[] args) {
		if (!sender.hasPermission("newtrans.message")) { sender.sendMessage(NewTrans.noPermission.replace("&", "§")); return true; }
		if (args.length == 0) { 
			String pref = ChatColor.RED + "Not enough parameters. " + ChatColor.GREEN + "/" + type + ChatColor.RED; 
			if (!type.equalsIgnoreCase("r")) { pref = pref + " <player>"; }
			sender.sendMessage(pref + " <message>"); 
			return true; 
		}
    	Language senderLang = getSenderLang(sender);
		// With only a target and no text, /msg and /tell print usage. The colour hints at the
		// target: gray for the console, green for an online player, and an extra notice when the
		// player is offline.
		if (args.length == 1 && !type.equalsIgnoreCase("r")) {
	    	String targetTemp = args[0];
			Player player = Bukkit.getPlayer(args[0]);
			String pref = ChatColor.RED + "Not enough parameters. " + ChatColor.GREEN + "/" + type;
			if (targetTemp.equalsIgnoreCase("CONSOLE") || targetTemp.equalsIgnoreCase("SERVER")) {
				pref = pref + ChatColor.GRAY + " <player>" + ChatColor.RED;
			} else {
				if (player != null) {
					pref = pref + ChatColor.GREEN + " <player>" + ChatColor.RED;
				} else {
					pref = ChatColor.RED + "Player is not online. " + pref + ChatColor.RED + " <player>";
				}
			}
			sender.sendMessage(pref + " <message>");
			return true;
		}
    	String message = "";
		String targetTemp = "";
		String playerName = "";
		Player player;
		if (type.equalsIgnoreCase("r")) {
			// /r takes its target from msgReply, keyed by the sender's name.
			if (!msgReply.containsKey(sender.getName())) { sender.sendMessage(ChatColor.RED + "You have no-one to reply to :("); return true; }
			targetTemp = msgReply.get(sender.getName());
			playerName = targetTemp;
			player = Bukkit.getPlayer(playerName);
		} else {
			targetTemp = args[0];
			player = Bukkit.getPlayer(args[0]);
		}
		// "CONSOLE" and "SERVER" both route to the server console.
		if (targetTemp.equalsIgnoreCase("CONSOLE") || targetTemp.equalsIgnoreCase("SERVER")) {
			playerName = "CONSOLE";
		} else {
			if (player != null) {
				playerName = player.getName();
			}
		}
		if (player == null && !playerName.equalsIgnoreCase("CONSOLE")) { 
			sender.sendMessage(ChatColor.RED + "Player is not online. " + ChatColor.GREEN + "/" 
					+ type + ChatColor.GRAY + " <player> " + ChatColor.GREEN + "<message>"); return true; 
		} 
		msgReply.put(sender.getName(), playerName);
		msgReply.put(playerName, sender.getName());
		String senderPrefix = ChatColor.AQUA + "[" + ChatColor.GREEN + sender.getName() + ChatColor.AQUA + " -> " + ChatColor.GREEN + "Me" + ChatColor.AQUA + "] " + ChatColor.YELLOW;
		String receiverPrefix = ChatColor.AQUA + "[" + ChatColor.GREEN + "Me" + ChatColor.AQUA + " -> " + ChatColor.GREEN + playerName + ChatColor.AQUA + "] " + ChatColor.YELLOW;
		// /r has no target argument, so the text starts at args[0]. Each word gets a trailing
		// space, e.g. ["bob","hi","there"] gives "hi there ".
		int count = 1;
		if (type.equalsIgnoreCase("r")) { count = 0; }
		for (int i = count; i < args.length; i++) {
			message = message + args[i] + " ";
		}
		if (playerName.equalsIgnoreCase("CONSOLE")) {
			Bukkit.getServer().getConsoleSender().sendMessage("[NewTrans] " + senderPrefix + message); 
		} else {  
			player.sendMessage(senderPrefix + message); 
		}
		if (sender.getName().equalsIgnoreCase("CONSOLE")) {
			receiverPrefix = "[NewTrans] " + receiverPrefix;
		}
		sender.sendMessage(receiverPrefix + message);
		// The untranslated text has already been delivered, so any translation arrives as an extra
		// line.
		if (connected == false) { return true; }
    	Language receiverLang;
    	if (!playerName.equalsIgnoreCase("CONSOLE")) {
			receiverLang = langs.get(findPlayer(player.getName()));
		} else { 
			receiverLang = consoleLang;
		}
		// Translates only when the two languages differ and neither side chose NONE.
		if (senderLang != receiverLang && receiverLang != Language.NONE && senderLang != Language.NONE) {
	        Map<Integer,Language> langsMap = new ConcurrentHashMap<Integer,Language>();
	        langsMap.put(0, receiverLang);
			// This is a blocking request on the command's thread. Index 1 is filled with the
			// console language by getTranslation.
			final Map<Language,String[]> msgPost = runTranslation.getTranslation(message, senderLang, langsMap, 0);
			// A failed request leaves the untranslated message alone.
			if (msgPost == null) { return true; }
			String[] temp = msgPost.get(receiverLang);
    			if (!(temp[0].replace(" ", "").equalsIgnoreCase(message.replace(" ", "")))) {
		    		String senderFinal = senderPrefix + "(From " + ChatColor.AQUA;
		    		if (senderLang == Language.AUTO) {
		    			senderFinal = senderFinal + "AUTO (" + temp[1].toUpperCase() + ")";
		    		} else {
		    			senderFinal = senderFinal + senderLang.getISO_6392().toUpperCase();
		    		}
		    		if (playerName.equalsIgnoreCase("CONSOLE")) {
		    			Bukkit.getServer().getConsoleSender().sendMessage("[NewTrans] " + senderFinal + ChatColor.YELLOW + "): " + temp[0]); 
		    		} else {  
		    			player.sendMessage(senderFinal + ChatColor.YELLOW + "): " + temp[0]); 
		    		}
    			}
	    }
		return true;
	}
	
	// When a player chats, log what their message is as a variable to be used in the running method
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent event) {
		// The event is never cancelled here, so muted or unpermitted players' chat still goes
		// through untranslated.
		if (checkMuted(event.getPlayer())) { return; }
		if (!event.getPlayer().hasPermission("newtrans.use")) { return; }
		String msg = event.getMessage();
		String senderName = event.getPlayer().getName();
		Language senderLang = langs.get(findPlayer(senderName));
		printTranslation(msg, senderName, senderLang);
	}
	
	// Running a test on player join to see if their language is set 
    @EventHandler
    public void onPlayerJoin(final PlayerJoinEvent event) {
        final Player player = event.getPlayer();
        // A player with no entry gets the default language, or English if no default is loaded.
        // The notice is sent 10 ticks after the join.
        if (!langs.containsKey(findPlayer(player.getName()))) {
        	Language lang;
        	if (defaultLang != null) {
        		lang = defaultLang;
        	} else {
        		lang = Language.ENGLISH;
        	}
        	final Language language = lang;
        	setLang(language, findPlayer(player.getName()));
            Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                public void run() {
                	player.sendMessage(ChatColor.GREEN + "Your language was set to " + language.getName() + " (default)");
                }
            }, 10L);
        } else if (langs.get(findPlayer(player.getName())) == null) {
        	final Language language = Language.AUTO;
           	setLang(language, findPlayer(player.getName()));
            Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                public void run() {
                	player.sendMessage(ChatColor.GREEN + "Your language was set to " + language.getName() + " (default)");
                }
            }, 10L);
        }
    }
}
