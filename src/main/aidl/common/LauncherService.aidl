package common;

interface LauncherService {
    void applyTheme(String pkg);
    String getCurrentTheme();
    void reloadTheme();
}
