package kenneth.tvguide;

import java.util.Locale;

// User settings; language is a locale name such as en_GB.
public class AppSettings
{
    public String language = Locale.getDefault().toString();
}
