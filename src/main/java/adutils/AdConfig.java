package adutils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The ad unit ids, read once from ad_config.properties beside this class. A missing key reads as
 * empty, which turns that ad off.
 */
public class AdConfig extends Properties {
    private static AdConfig instance;

    public static synchronized AdConfig getInstance() {
        if (instance == null) {
            instance = new AdConfig();
            try (InputStream in = AdConfig.class.getResourceAsStream("ad_config.properties")) {
                instance.load(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public String getValue(String key) {
        return getProperty(key, "");
    }
}
