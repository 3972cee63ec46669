/*
 * Changes a player's translation language, choosing the action by argument count. Two arguments
 * set another player's language and need newtrans.setlang.others. One argument sets the sender's
 * own language and works only for players. More than two only print usage. Both setting paths
 * resolve the name through findLang, refuse Language.NONE, store the result with setLang, and
 * report the change to the people involved and the server log.
 */
package me.bai1.NewTrans;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class cmd_setlang implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender s, Command c, String label, String[] args) {
		
        NewTrans plugin = (NewTrans)Bukkit.getServer().getPluginManager().getPlugin("NewTrans");
		
		String language;
		
	if(s.hasPermission("newtrans.setlang")){
		
		/*command length >> 0/2/1*/
		if (args.length == 2){
			
			if(s.hasPermission("newtrans.setlang.others")){
				
				language = args[1];
				// The player is looked up by name. An unknown name stops with an E3 usage hint
				// before the language is checked at all.
				Player p = NewTrans.getPlayer(args[0]);
				
				if (p == null){
					s.sendMessage(Error.E3.getMessage() + ChatColor.GREEN +  "/setlang " + ChatColor.GRAY + "<player> " + ChatColor.GREEN + " <language>" );
					return true;
				}
				
				Language l = plugin.findLang(language);
				
				if(l == null || p == null){
					
					if (p == null){
						s.sendMessage(Error.E9.getMessage() + ChatColor.GREEN +  "/setlang " + ChatColor.GRAY + "<player> <language>");
					}else{
						s.sendMessage(Error.E4.getMessage() + ChatColor.GREEN + "/setlang <player> " + ChatColor.GRAY + "<language>");
					}
					
					return true;
				}

				// NONE would switch translation off, which this command refuses; the sender is
				// pointed to /newtrans off instead.
				if (l == Language.NONE){ 
					
					s.sendMessage(ChatColor.RED + "Please disable translations using /newtrans off");
					return true;
				}
				
				// The language is stored under the target's name. Then the sender, the target and
				// the server log are each told, naming both the language's name and its
				// getPhonName form.
				plugin.setLang(l, p.getName());
				s.sendMessage(ChatColor.GREEN + "You changed " + ChatColor.AQUA + p.getName() + ChatColor.GREEN + "'s language to " + ChatColor.AQUA + l.getName() + " (" + l.getPhonName() + ")");
				p.sendMessage(ChatColor.AQUA + s.getName() + ChatColor.GREEN + " changed your language to " + ChatColor.AQUA + l.getName() + " (" + l.getPhonName() + ")");
				Bukkit.getLogger().info(s.getName() + " changed " + p.getName() + "'s language to " + l.getName() + " (" + l.getPhonName() + ")");
					
				return true;
				
			}else{
				
				// A sender without the others permission who gives two arguments gets an error
				// treating the second one as an unknown extra.
				s.sendMessage(Error.E2.getMessage() + ChatColor.GREEN + "/setlang <language> " + ChatColor.GRAY + "<unknowns>");
				return true;
			}
			
		}else if(args.length > 2){
			
			// Which usage hint is shown depends on whether the sender may target other players.
			if(s.hasPermission("newtrans.setlang.others")){
				s.sendMessage(Error.E2.getMessage() + ChatColor.GREEN + "/setlang <player> <language> " + ChatColor.RED + "<unknowns>");
			}else{
				s.sendMessage(Error.E2.getMessage() + ChatColor.GREEN + "/setlang <language> " + ChatColor.RED + "<unknowns>");
			}
			return true;

		}else{
			
			// Reached with zero or one argument. Console and command blocks are turned away, since
			// this path sets the sender's own language.
			if (s instanceof Player){
				
				if(args.length == 0){
					s.sendMessage(Error.E1.getMessage() + ChatColor.GREEN + "/setlang " + ChatColor.RED  + "[language]" );
					return true;
				}
				
				/* get player lang */
				String lang = args[0];				
				Language l = plugin.findLang(lang);
				
				// Null from findLang means no match, so the sender is also pointed to /languages
				// to check supported codes.
				if (l == null){ 
					s.sendMessage(Error.E4.getMessage() + ChatColor.GREEN + "/setlang " + ChatColor.GRAY + "<language>");
					s.sendMessage(ChatColor.RED + "The language may be unsupported. use /languages <[ISO2|ISO3]>");
					return true;
				}
				
				if (l == Language.NONE){ 
					s.sendMessage(ChatColor.RED + "Please disable translations using /newtrans off");
					return true;
				}
				
				plugin.setLang(l, s.getName());

				s.sendMessage(ChatColor.GREEN + "Your language was changed to " + ChatColor.AQUA + l.getName() + " (" + l.getPhonName() + ")" );
				Bukkit.getLogger().info(s.getName() + " changed their language to " + l.getName() + " (" + l.getPhonName() + ")");
				return true;
				
			} else {
				
				s.sendMessage("Console and CmdBlocks cannot change their language via commands.");
				s.sendMessage("Change other player's languages using /setlang <player> <language>");
				return true;
			}
		}
		
	}
	
	// Reached only when the sender lacks newtrans.setlang. Each & in the configured text becomes
	// §, so its colour codes display.
	s.sendMessage(NewTrans.noPermission.replace("&", "§"));
	
      return true;
	}
}
