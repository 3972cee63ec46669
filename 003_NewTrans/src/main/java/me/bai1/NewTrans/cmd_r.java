/*
 * Handles the reply command, which uses the same mute and permission checks as /msg. It takes the
 * partner from NewTrans.msgReply, an entry cmd_msg or an earlier /r stored under the sender's
 * name. All arguments form the message, which goes to that player or to the console. Both reply
 * entries are then stored again, and a translated copy follows under the same conditions as /msg.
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

public class cmd_r implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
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
		final Language senderLang = (!(sender instanceof Player))?NewTrans.consoleLang:NewTrans.langs.get(((Player) sender).getUniqueId());
		final String cmdName = cmd.getName();
		// Only the "r" command is handled; any other name returns true silently.
		if(!(cmdName.equalsIgnoreCase("r"))){return true;}
		if(!sender.hasPermission("newtrans.message")){sender.sendMessage(NewTrans.noPermission.replace("&", "§"));return true;}
		if(args.length == 0){
			sender.sendMessage(ChatColor.RED + "Not enough parameters. "+ChatColor.GREEN + "/r "+ChatColor.RED + "<message>");
			return true;
		}
		// A sender with no stored partner, for example one who has neither sent nor received a
		// message, gets an error instead.
		if(!NewTrans.msgReply.containsKey(sender.getName())){
			sender.sendMessage(ChatColor.RED+"You have no-one to reply to :(");
			return true;
		}
		String Target = NewTrans.msgReply.get(sender.getName());
		String Message = "";
		// All arguments from index 0 form the message, because the target comes from the map and
		// not from args; "/r ok thanks" gives "ok thanks ".
		for(int i = 0;i<args.length;i++){
			Message = Message + args[i]+" ";
		}
		// The stored partner is resolved again by name, because they may have logged off since the
		// last exchange.
		Player recipient = NewTrans.getPlayer(Target);
		if(recipient == null && Target != "CONSOLE"){
			sender.sendMessage(ChatColor.RED+"Player is not online! "+ChatColor.GREEN+"/msg "+ChatColor.GRAY+"<player> "+ChatColor.GREEN+"<message>");
			return true;
		}
		String recipientMsg = ChatColor.AQUA+"["+ChatColor.GREEN+sender.getName()+ChatColor.AQUA+" -> "+ChatColor.GREEN+"Me"+ChatColor.AQUA+"] "+ChatColor.YELLOW;
		String senderMsg = ChatColor.AQUA+"["+ChatColor.GREEN+"Me"+ChatColor.AQUA+" -> "+ChatColor.GREEN+Target+ChatColor.AQUA+"] "+ChatColor.YELLOW;
		// Storing both entries again points the recipient's own reply slot back at this sender,
		// even if they had last messaged someone else.
		NewTrans.msgReply.put(sender.getName(), Target);
		NewTrans.msgReply.put(Target, sender.getName());
		// A stored "CONSOLE" partner gets the prefixed line on the console sender instead of a
		// player message.
		if(Target.equalsIgnoreCase("CONSOLE")){
			recipientMsg = "[NewTrans] " + recipientMsg;
			Bukkit.getServer().getConsoleSender().sendMessage(recipientMsg + Message);
		}else{
			recipient.sendMessage(recipientMsg + Message);
		}
		if(sender.getName().equalsIgnoreCase("CONSOLE")){
			senderMsg = "[NewTrans] " + senderMsg;
		}
		sender.sendMessage(senderMsg + Message);
		// The recipient's language is taken from NewTrans.langs by UUID, or from
		// NewTrans.consoleLang when the partner is the console.
		final Language recLang = (!Target.equalsIgnoreCase("CONSOLE"))?NewTrans.langs.get(recipient.getUniqueId()):NewTrans.consoleLang;
		// The translated copy follows the same rules as /msg: the languages differ, NONE is
		// skipped, and a failed request or text that is unchanged ignoring case is not resent.
		if(senderLang != recLang && recLang != Language.NONE){
			Map<Integer, Language> languages = new ConcurrentHashMap<Integer, Language>();
			languages.put(0, recLang);
			Map<Language, String> translation = runTranslation.getTranslation(Message, senderLang, languages, 0);
			if(translation != null && !translation.get(recLang).equalsIgnoreCase(Message)){
				if(Target.equalsIgnoreCase("CONSOLE")){
					Bukkit.getServer().getConsoleSender().sendMessage(recipientMsg + "(From " + ChatColor.AQUA + senderLang.getISO_6392().toUpperCase() + ChatColor.YELLOW + "): " + translation.get(recLang));
				}else{
					recipient.sendMessage(recipientMsg + "(From " + ChatColor.AQUA + senderLang.getISO_6392().toUpperCase() + ChatColor.YELLOW + "): " + translation.get(recLang));
				}
			}
		}
		return true;
	}
}
