/*
 * Lists every language the plug-in knows, each paired with the code sent to the translate
 * endpoint, a three-letter ISO 639-3 code and a name in its own script, read back through four
 * getters with no other behaviour. The declaration order is the order /languages prints, which
 * CommandsTest checks as Off, Auto, Afrikaans, Albanian.
 */
package me.bai1.NewTrans;

/**
 * The languages the Google translate endpoint takes, with NONE (translations off) and AUTO (the
 * endpoint detects the source). Each has its English name, the endpoint's code (getISO_6392), its
 * three-letter ISO 639-3 code and its name in its own script.
 */
public enum Language {
	/**
	 * NONE and AUTO carry the words none and auto in both code fields rather than ISO codes, so
	 * their ISO3 form prints as NONE and AUTO at the head of /languages iso3.
	 */
	NONE("Off", "none", "none", "Off"),
	AUTO("Auto", "auto", "auto", "Auto"),
	AFRIKAANS("Afrikaans", "af", "afr", "Afrikaans"),
	ALBANIAN("Albanian", "sq", "sqi", "Shqip"),
	ARABIC("Arabic", "ar", "ara", "العربية"),
	ARMENIAN("Armenian", "hy", "hye", "Հայերեն"),
	AZERBAIJANI("Azerbaijani", "az", "aze", "Azərbaycanca"),
	BASQUE("Basque", "eu", "eus", "Euskara"),
	BELARUSIAN("Belarusian", "be", "bel", "Беларуская"),
	BENGALI("Bengali", "bn", "ben", "বাংলা"),
	BOSNIAN("Bosnian", "bs", "bos", "Bosanski"),
	BULGARIAN("Bulgarian", "bg", "bul", "Български"),
	CATALAN("Catalan", "ca", "cat", "Català"),
	/**
	 * The endpoint code is not always two letters: Cebuano and Hmong repeat their three-letter
	 * code here, and the two Chinese entries below add a region.
	 */
	CEBUANO("Cebuano", "ceb", "ceb", "Sinugboanon"),
	CHICHEWA("Chichewa", "ny", "nya", "Chicheŵa"),
	/**
	 * Both Chinese entries share zho as their ISO 639-3 code, so a lookup by that code alone has
	 * two matches, and only the endpoint code tells them apart.
	 */
	CHINESE_SIMPLIFIED("Chinese Simplified", "zh-CN", "zho", "简体中文"),
	CHINESE_TRADITIONAL("Chinese Traditional", "zh-TW", "zho", "繁體中文"),
	CROATIAN("Croatian", "hr", "hrv", "Hrvatski"),
	CZECH("Czech", "cs", "ces", "Čeština"),
	DANISH("Danish", "da", "dan", "Dansk"),
	DUTCH("Dutch", "nl", "nld", "Nederlands"),
	ENGLISH("English", "en", "eng", "English"),
	ESPERANTO("Esperanto", "eo", "epo", "Esperanto"),
	ESTONIAN("Estonian", "et", "est", "Eesti"),
	FILIPINO("Filipino", "tl", "fil", "Wikang Filipino"),
	FINNISH("Finnish", "fi", "fin", "Suomi"),
	FRENCH("French", "fr", "fra", "Français"),
	GALICIAN("Galician", "gl", "glg", "Galego"),
	GEORGIAN("Georgian", "ka", "kat", "ქართული"),
	GERMAN("German", "de", "deu", "Deutsch"),
	GREEK("Greek", "el", "ell", "Ελληνικά"),
	GUJARATI("Gujarati", "gu", "guj", "ગુજરાતી"),
	HAITIAN_CREOLE("Haitian Creole", "ht", "hat", "Kreyòl ayisyen"),
	HAUSA("Hausa", "ha", "hau", "Harshen Hausa"),
	/**
	 * Hebrew here and Javanese below use iw and jw as endpoint codes, which differ from their ISO
	 * 639-1 codes he and jv.
	 */
	HEBREW("Hebrew", "iw", "heb", "עברית"),
	HINDI("Hindi", "hi", "hin", "हिन्दी"),
	HMONG("Hmong", "hmn", "hmn", "Hmoob"),
	HUNGARIAN("Hungarian", "hu", "hun", "Magyar"),
	ICELANDIC("Icelandic", "is", "isl", "Íslenska"),
	IGBO("Igbo", "ig", "ibo", "Asụsụ Igbo"),
	INDONESIAN("Indonesian", "id", "ind", "Bahasa Indonesia"),
	IRISH("Irish", "ga", "gle", "Gaeilge"),
	ITALIAN("Italian", "it", "ita", "Italiano"),
	JAPANESE("Japanese", "ja", "jpn", "日本語"),
	JAVANESE("Javanese", "jw", "jav", "Basa Jawa"),
	KANNADA("Kannada", "kn", "kan", "ಕನ್ನಡ"),
	KAZAKH("Kazakh", "kk", "kaz", "Қазақ тілі"),
	KHMER("Khmer", "km", "khm", "ភាសាខ្មែរ"),
	KOREAN("Korean", "ko", "kor", "한국어"),
	LAO("Lao", "lo", "lao", "ພາສາລາວ"),
	LATIN("Latin", "la", "lat", "Latina"),
	LATVIAN("Latvian", "lv", "lav", "Latviešu"),
	LITHUANIAN("Lithuanian", "lt", "lit", "Lietuvių"),
	MACEDONIAN("Macedonian", "mk", "mkd", "Македонски"),
	MALAGASY("Malagasy", "mg", "mlg", "Fiteny malagasy"),
	MALAY("Malay", "ms", "msa", "Bahasa Melayu"),
	MALAYALAM("Malayalam", "ml", "mal", "മലയാളം"),
	MALTESE("Maltese", "mt", "mlt", "Malti"),
	MAORI("Maori", "mi", "mri", "Te Reo Māori"),
	MARATHI("Marathi", "mr", "mar", "मराठी"),
	MONGOLIAN("Mongolian", "mn", "mon", "Монгол"),
	MYANMAR("Myanmar (Burmese)", "my", "mya", "မြန်မာဘာသာ"),
	NEPALI("Nepali", "ne", "nep", "नेपाली"),
	NORWEGIAN("Norwegian", "no", "nor", "Norsk"),
	PERSIAN("Persian", "fa", "fas", "فارسی"),
	POLISH("Polish", "pl", "pol", "Polski"),
	PORTUGUESE("Portuguese", "pt", "por", "Português"),
	PUNJABI("Punjabi", "pa", "pan", "ਪੰਜਾਬੀ"),
	ROMANIAN("Romanian", "ro", "ron", "Română"),
	RUSSIAN("Russian", "ru", "rus", "Русский"),
	SERBIAN("Serbian", "sr", "srp", "Српски"),
	SESOTHO("Sesotho", "st", "sot", "Sesotho"),
	SINHALA("Sinhala", "si", "sin", "සිංහල"),
	SLOVAK("Slovak", "sk", "slk", "Slovenčina"),
	SLOVENIAN("Slovenian", "sl", "slv", "Slovenščina"),
	SOMALI("Somali", "so", "som", "Af-Soomaali"),
	SPANISH("Spanish", "es", "spa", "Español"),
	SUNDANESE("Sundanese", "su", "sun", "Basa Sunda"),
	SWAHILI("Swahili", "sw", "swa", "Kiswahili"),
	SWEDISH("Swedish", "sv", "swe", "Svenska"),
	TAJIK("Tajik", "tg", "tgk", "Тоҷикӣ"),
	TAMIL("Tamil", "ta", "tam", "தமிழ்"),
	TELUGU("Telugu", "te", "tel", "తెలుగు"),
	THAI("Thai", "th", "tha", "ไทย"),
	TURKISH("Turkish", "tr", "tur", "Türkçe"),
	UKRAINIAN("Ukrainian", "uk", "ukr", "Українська"),
	URDU("Urdu", "ur", "urd", "اردو"),
	UZBEK("Uzbek", "uz", "uzb", "Oʻzbekcha"),
	VIETNAMESE("Vietnamese", "vi", "vie", "Tiếng Việt"),
	WELSH("Welsh", "cy", "cym", "Cymraeg"),
	YIDDISH("Yiddish", "yi", "yid", "ייִדיש"),
	YORUBA("Yoruba", "yo", "yor", "Èdè Yorùbá"),
	ZULU("Zulu", "zu", "zul", "isiZulu");

	private final String name;
	/**
	 * Despite the 6392 in its name, this holds the endpoint's code, two letters for most entries,
	 * which CommandsTest shows uppercased in Your language is English (EN).
	 */
	private final String iso6392;
	private final String iso6393;
	/**
	 * The name in the language's own script, which /langinfo prints as the name in relevant script
	 * and /langreport script prints for each player, as in Language of Alice is Español.
	 */
	private final String phonName;

	Language(String name, String iso6392, String iso6393, String phonName) {
		this.name = name;
		this.iso6392 = iso6392;
		this.iso6393 = iso6393;
		this.phonName = phonName;
	}

	public String getName() {
		return name;
	}

	public String getISO_6392() {
		return iso6392;
	}

	public String getISO_6393() {
		return iso6393;
	}

	public String getPhonName() {
		return phonName;
	}
}
