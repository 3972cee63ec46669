/*
 * Handles the private-message commands. It first stops silently if any detected moderation plugin
 * reports the sender muted, and then checks the command name and permission. Next it resolves the
 * target ("CONSOLE" or "SERVER" both mean the console) and sends a bracketed line to each side. It
 * records the two names as each other's reply partners in NewTrans.msgReply, which cmd_r reads.
 * When the recipient's language differs from the sender's and isn't NONE, it also sends the
 * recipient a copy translated through runTranslation.getTranslation.
 */
package me.bai1.NewTrans;

import com.earth2me.essentials.Essentials;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.maxgamer.maxbans.MaxBans;

import stefanazz.MuteAll;

public class cmd_msg implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Each mute check runs only when NewTrans holds a reference for that plugin, and a muted
		// sender gets true back with no message at all.
		if(NewTrans.essentials != null){
			Essentials essentials = (Essentials) Bukkit.getServer().getPluginManager().getPlugin("Essentials");
			if(essentials.getUser(sender).isMuted()) return true;
		}
		if(NewTrans.maxBans != null){
			MaxBans maxBans = (MaxBans) Bukkit.getServer().getPluginManager().getPlugin("MaxBans");
			if(maxBans.getBanManager().getMute(sender.getName()) != null) return true;
		}
		if(NewTrans.muteAllThePlayaz != null){
			MuteAll muteAllThePlayaz = (MuteAll) Bukkit.getServer().getPluginManager().getPlugin("MuteAllThePlayaz");
			if(muteAllThePlayaz.Muted) return true;
		}
		// Non-player senders use NewTrans.consoleLang, while players are looked up by UUID in
		// NewTrans.langs.
		final Language senderLang = (!(sender instanceof Player))?NewTrans.consoleLang:NewTrans.langs.get(((Player) sender).getUniqueId());
		final String cmdName = cmd.getName();
		// Any command name outside these aliases returns true without doing anything.
		if(!(cmdName.equalsIgnoreCase("msg") || cmdName.equalsIgnoreCase("message") || cmdName.equalsIgnoreCase("m") || cmdName.equalsIgnoreCase("w") || cmdName.equalsIgnoreCase("tell") || cmdName.equalsIgnoreCase("whisper"))){return true;}
		if(!sender.hasPermission("newtrans.message")){sender.sendMessage(NewTrans.noPermission.replace("&", "§"));return true;}
		// With only a target given, the error text changes depending on whether that name resolves
		// to an online player.
		if(args.length == 1){
			if(args[0].equalsIgnoreCase("CONSOLE") || args[0].equalsIgnoreCase("SERVER")){
				sender.sendMessage(ChatColor.RED+"Not enough parameters. "+ChatColor.GREEN+"/msg <player> "+ChatColor.RED+"<message>");
				return true;
			}
			if(NewTrans.getPlayer(args[0]) == null){
				sender.sendMessage(ChatColor.RED+"Player is not online! Not enough parameters. "+ChatColor.GREEN+"/msg "+ChatColor.GRAY+"<player> "+ChatColor.RED+"<message>");
			}else{
				sender.sendMessage(ChatColor.RED+"Not enough parameters. "+ChatColor.GREEN+"/msg <player> "+ChatColor.RED+"<message>");
			}
			return true;
		}else if(args.length == 0){
			sender.sendMessage(ChatColor.RED+"Not enough parameters. "+ChatColor.GREEN+"/msg "+ChatColor.RED+"<player> <message>");
			return true;
		}
		Player recipient = NewTrans.getPlayer(args[0]);
		String Target = args[0];
		String Target_N = "";
		String Message = "";
		// Joins every argument after the target with a trailing space, so "/msg Bob hi there"
		// gives the Message "hi there ".
		for(int i = 1;i<args.length;i++){
			Message = Message + args[i]+" ";
		}
		// Both console spellings are normalised to "CONSOLE", so later checks and the stored reply
		// partner use one name.
		if(Target.equalsIgnoreCase("CONSOLE") || Target.equalsIgnoreCase("SERVER")){
			Target_N = "CONSOLE";
		}
		if(recipient == null && Target_N != "CONSOLE"){
			sender.sendMessage(ChatColor.RED+"Player is not online! "+ChatColor.GREEN+"/msg "+ChatColor.GRAY+"<player> "+ChatColor.GREEN+"<message>");
			return true;
		}
		// An empty Target_N here means a player target, and recipient has already been checked for
		// null above.
		if(Target_N == ""){
			Target_N = recipient.getName();
		}
		String recipientMsg = ChatColor.AQUA+"["+ChatColor.GREEN+sender.getName()+ChatColor.AQUA+" -> "+ChatColor.GREEN+"Me"+ChatColor.AQUA+"] "+ChatColor.YELLOW;
		String senderMsg = ChatColor.AQUA+"["+ChatColor.GREEN+"Me"+ChatColor.AQUA+" -> "+ChatColor.GREEN+Target_N+ChatColor.AQUA+"] "+ChatColor.YELLOW;
		// Both directions are stored so either side can answer with /r, and any earlier partner
		// stored for either name is overwritten.
		NewTrans.msgReply.put(sender.getName(), Target_N);
		NewTrans.msgReply.put(Target_N, sender.getName());
		// The console copy is prefixed with "[NewTrans]" and goes to the console sender instead of
		// a player.
		if(Target_N.equalsIgnoreCase("CONSOLE")){
			recipientMsg = "[NewTrans] " + recipientMsg;
			Bukkit.getServer().getConsoleSender().sendMessage(recipientMsg + Message);
		}else{
			recipient.sendMessage(recipientMsg + Message);
		}
		if(sender.getName().equalsIgnoreCase("CONSOLE")){
			senderMsg = "[NewTrans] " + senderMsg;
		}
		sender.sendMessage(senderMsg + Message);
		// The recipient's language is found the same way as the sender's, with the console using
		// NewTrans.consoleLang.
		final Language recLang = (!Target_N.equalsIgnoreCase("CONSOLE"))?NewTrans.langs.get(recipient.getUniqueId()):NewTrans.consoleLang;
		if(senderLang != recLang && recLang != Language.NONE){
			// The request carries a single-entry map, key 0 to the recipient's language, and the
			// result is read back keyed by that language.
			Map<Integer, Language> languages = new ConcurrentHashMap<Integer, Language>();
			languages.put(0, recLang);
			Map<Language, String> translation = runTranslation.getTranslation(Message, senderLang, languages, 0);
			// The copy is skipped when the request failed or it only matches the original ignoring case.
			if(translation != null && !translation.get(recLang).equalsIgnoreCase(Message)){
				if(Target_N.equalsIgnoreCase("CONSOLE")){
					Bukkit.getServer().getConsoleSender().sendMessage(recipientMsg + "(From " + ChatColor.AQUA + senderLang.getISO_6392().toUpperCase() + ChatColor.YELLOW + "): " + translation.get(recLang));
				}else{
					recipient.sendMessage(recipientMsg + "(From " + ChatColor.AQUA + senderLang.getISO_6392().toUpperCase() + ChatColor.YELLOW + "): " + translation.get(recLang));
				}
			}
		}
		return true;
	}
}
