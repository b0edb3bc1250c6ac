package kenneth.tvguide;

// Keeps the one set of settings for the app.
public class AppSettingsStore
{
    private static final AppSettingsStore instance = new AppSettingsStore();
    private final AppSettings settings = new AppSettings();

    public static AppSettingsStore getInstance()
    {
        return instance;
    }

    public AppSettings getSettings()
    {
        return settings;
    }
}
