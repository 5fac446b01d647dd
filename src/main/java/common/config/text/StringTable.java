package common.config.text;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

/**
 * The app's addresses, method names, actions and keys, read from the settings file
 * settings.properties on the class path.
 */
public class StringTable {
	private static Properties table;

	public static synchronized String get(String key) {
		if (table == null) {
			table = new Properties();
			try {
				Reader in = new InputStreamReader(StringTable.class.getResourceAsStream("/settings.properties"), "UTF-8");
				table.load(in);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return table.getProperty(key);
	}
}
