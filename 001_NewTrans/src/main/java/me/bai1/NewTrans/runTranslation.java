package me.bai1.NewTrans;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * Static helpers that call the Google Translate endpoint and pull the text out of its JSON reply.
 */
public class runTranslation {
	static NewTrans plugin = (NewTrans) Bukkit.getServer().getPluginManager().getPlugin("NewTrans");

	// Method to read a URL connection with a mozilla user agent
	public static String urlReader(String link) {
		// Returns null on any failure. Response lines are joined without separators.
		String response = "";
		try {
			URL urlPage = new URL(link);
			URLConnection spoof = urlPage.openConnection();
			spoof.setRequestProperty("User-Agent","Mozilla/5.0 (Windows NT 6.1; rv:9.0.1) Gecko/20100101 Firefox/9.0.1");
			spoof.setRequestProperty("Accept-Charset", "UTF-8");
            spoof.setRequestProperty("charset", "UTF-8");
	        // The connect and the read are each limited to 5000 ms.
	        spoof.setConnectTimeout(5000);
	        spoof.setReadTimeout(5000);
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(spoof.getInputStream(), Charset.forName("UTF-8")))) {
				for (String line; (line = reader.readLine()) != null;){
				    response = response + line;
				}
			}
		}  catch (Exception e) {  return null;  }
		return response;
	}

	// Method to translate a piece of text from one language to a map of target languages.
	// The console language is always added as the last target. Returns null if a request fails.
	@SuppressWarnings("unchecked")
	public static Map<Language,String[]> getTranslation(String msgPost, Language slang, 
			Map<Integer,Language> langs, int i) {
		// Initialising some variables and ensuring they are empty
		String[] toReturn = {"",""};
		Language lang;
		
		// Changes the caller's map by putting the console language at index i+1. Example: i=1 puts
		// the console at 2, and the loop runs j=0..2. With i=-1 the console becomes the only
		// target.
		langs.put(i + 1, NewTrans.consoleLang);
		Map<Language,String[]> msgDone = new ConcurrentHashMap<Language,String[]>();
		// For loop for running through multiple languages
	    for (int j = 0; j <= i + 1; j++) {
	    	// NONE targets make no request, and the input is stored unchanged.
	    	if (langs.get(j) != Language.NONE) {
		    	lang = langs.get(j);
		    	String msgToEncode = msgPost;
				try {
					msgToEncode = URLEncoder.encode(msgToEncode, "UTF-8");
				} catch (Exception e) {
		        	e.printStackTrace();
				}
				// Creating a URL string to connect to google translate
				String link = "http://translate.google.com/translate_a/t?q="+ msgToEncode + "&client=p" + "&text=&sl=" + slang.getISO_6392()
						+ "&tl=" + lang.getISO_6392() + "&ie=UTF-8&oe=UTF-8";
				// Source and target are both passed by their getISO_6392 code.
				JSONParser parser = new JSONParser();
				JSONObject json = new JSONObject();
				// Running the getUrlReader method and saving response as a string
				String jsonData = urlReader(link);
				try {
			        // Parsing the JSON response
					json = (JSONObject) parser.parse(jsonData);
					String[] temp2 = {"",""};
					// Putting the src provided in the response in an array
					temp2[1] = (String) json.get("src");
			        try {
 	    				JSONArray jarray = (JSONArray) json.get("sentences");
				        // Sentence translations are joined in order to form the full text.
				        for (int k = 0; k < jarray.size(); k++) {
				        	String sentencesString = jarray.get(k).toString();
				        	temp2[0] = temp2[0] + getTrans(sentencesString);
				        	toReturn = temp2;
				        }
    					msgDone.put(langs.get(j), toReturn);
			        } catch (Exception e) {
			        	return null;
			        }
				} catch (Exception e) {
		        	return null;
				}
			} else {
				toReturn = new String[] {msgPost, ""};
    			msgDone.put(langs.get(j), toReturn);
		    }
	    }
		return msgDone;
	}

	// This method returns the translated text of a single sentence object
	public static String getTrans(String jsonPage) {
		// If parsing fails, the empty object is used, and the "trans" lookup returns null.
		JSONParser parser = new JSONParser();
		JSONObject json = new JSONObject();
		try {
			json = (JSONObject) parser.parse(jsonPage);
		} catch (Exception e) {
        	e.printStackTrace();
		}
		// Returning the "trans" field of the sentence
		String temp = (String) json.get("trans");
		return temp;
	}

}
