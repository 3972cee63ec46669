/*
 * Fetches translations from the Google Translate web endpoint and unpacks its JSON reply.
 * urlReader performs the HTTP GET. getSingleTranslation translates English text into one language,
 * while getTranslation translates from the sender's language into every language in a numbered
 * target list plus the console's. Both read the reply's sentences array and join each sentence's
 * trans field, obtained through getTrans, in order.
 */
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

public class runTranslation{

	/**
	 * Looked up once when the class loads; getTranslation reads the console language from it.
	 */
	static NewTrans newTrans = (NewTrans)Bukkit.getServer().getPluginManager().getPlugin("NewTrans");

	/**
	 * Returns the body with its line breaks dropped, an empty string for an empty body, or null if
	 * connecting, either 5-second timeout or reading fails.
	 */
	public static String urlReader(String targetUrl) {

		String get = "";
		try {
			URL url = new URL(targetUrl);
			
			URLConnection uc;
			uc = url.openConnection();
			uc.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; rv:9.0.1) Gecko/20100101 Firefox/9.0.1");
			uc.setRequestProperty("Accept-Charset", "UTF-8");
			uc.setRequestProperty("charset","UTF-8");
			// A stalled service gives up after 5 seconds instead of holding the caller's thread.
			uc.setConnectTimeout(5000);
			uc.setReadTimeout(5000);
			
			String line;
			
			try (BufferedReader br = new BufferedReader(new InputStreamReader(uc.getInputStream(), Charset.forName("UTF-8")))) {
			
				while ((line = br.readLine()) != null) {
				
					get += line;
				}
			}
		}catch (Exception e) {

			return null;
		}
		return get;
	}
	
	@SuppressWarnings("unchecked")
	public static String getSingleTranslation(String text, Language language) {
		
		try {
			// Failures in encoding, fetching or parsing are caught, and the input text is then
			// returned untranslated.
			String encoded = URLEncoder.encode(text, "UTF-8");
		
			// The source language is fixed to English; only the target comes from the Language's
			// getISO_6392 code.
			String url = "http://translate.google.com/translate_a/t?q=" + encoded + "&client=p&text=&sl=en&tl=" + (language.getISO_6392()) + "&ie=UTF-8&oe=UTF-8";
			JSONParser parser = new JSONParser();
			JSONObject json = new JSONObject();
		
			String get = urlReader(url);
			
				try {

				json = (JSONObject) parser.parse(get);
			
				JSONArray sent = (JSONArray) json.get("sentences");

				// The sentences' translations are joined in order.
				get = "";
				for(int i =0 ;i < sent.size();i++) {
				
					get += getTrans(sent.get(i).toString());
				
				}
				return get;
			} catch (Exception e1) {
				return text;
			}
		
		} catch (Exception encodeFail) {
			return text;
		}
}
	
	/**
	 * Adds the console's language after the last player index, then requests each key from 0 to
	 * i+1. For example, i = 2 fetches keys 0, 1 and 2 plus the console at 3. The console entry is
	 * written into the caller's map.
	 */
	@SuppressWarnings("unchecked")
	public static Map<Language, String> getTranslation(String text, Language senderLang, Map<Integer,Language> targetList, int i) {

		/* consoleLangを付け加える */
		//常に最後のIndexはコンソールにする
		targetList.put(i+1, newTrans.consoleLang);

		// Results are keyed by language, so players sharing a language share one entry. A language
		// listed twice is fetched twice, and the later result is kept.
		Map<Language, String> inLine = new ConcurrentHashMap<>();
		
		for(int cnt = 0;cnt <= i + 1;cnt++){
				
			// NONE targets are never sent to the service; they receive the original text
			// unchanged.
			if(targetList.get(cnt) != Language.NONE){
				//get encoded url
				String encoded = text;
				try {
					encoded = URLEncoder.encode(encoded, "UTF-8");
				}catch(Exception e) {
					// If encoding fails, the raw text goes into the URL as it is.
					e.printStackTrace();
				}

				String url = "http://translate.google.com/translate_a/t?q=" + encoded + "&client=p&text=&sl=" + (senderLang.getISO_6392()) + "&tl=" + targetList.get(cnt).getISO_6392() + "&ie=UTF-8&oe=UTF-8";
				JSONParser parser = new JSONParser();
				JSONObject json = new JSONObject();
				String get = urlReader(url);

				try {

					json = (JSONObject)	parser.parse(get);

					try {

						JSONArray sent = (JSONArray) json.get("sentences");

						// The sentences' translations are joined in order.
						get = "";
						for(int r =0 ;r < sent.size();r++) {
							
							get += getTrans(sent.get(r).toString());
						}
						
						inLine.put(targetList.get(cnt), get);

					} catch (Exception e1) {
						
						// One failed target discards every result: the whole call returns null
						// rather than a partial map.
						return null;
					} 

				} catch (Exception e1) {
					
					return null;
				}
			}else if(targetList.get(cnt) == Language.NONE){
				
				/* 翻訳しない場合 */
				
				inLine.put(targetList.get(cnt), text);
			}	
		}
			return inLine;
	}
	
	/**
	 * Parses one sentence object from the reply and returns its trans field. If parsing fails, the
	 * stack trace is printed and the empty object yields null.
	 */
	@SuppressWarnings("unchecked")
	public static String getTrans(String object) {
		JSONParser j = new JSONParser();
		JSONObject obj = new JSONObject();

		try {
			obj = (JSONObject) j.parse(object);

		} catch (Exception e) {
			e.printStackTrace();
		}

		String trans = (String) obj.get("trans");

		return trans;
	}
}
