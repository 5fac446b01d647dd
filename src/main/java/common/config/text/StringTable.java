package common.config.text;

import java.io.InputStream;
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
				InputStream in = StringTable.class.getResourceAsStream("/settings.properties");
				table.load(in);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return table.getProperty(key);
	}
}
