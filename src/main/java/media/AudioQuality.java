package media;

import app.common.Preferences;

/**
 * The play and download qualities in kbps (64, 128 or 320), kept in Preferences under
 * mediaQuality0 (play) and mediaQuality1 (download); both default to 128.
 */
public class AudioQuality {

    private static final int PLAY = 0;
    private static final int DOWNLOAD = 1;
    private static AudioQuality instance;

    public static AudioQuality getInstance() {
        if (instance == null) {
            instance = new AudioQuality();
        }
        return instance;
    }

    public int getPlayQuality() {
        return Preferences.getMediaQuality(PLAY);
    }

    public void setPlayQuality(int quality) {
        Preferences.setMediaQuality(PLAY, quality);
    }

    public int getDownloadQuality() {
        return Preferences.getMediaQuality(DOWNLOAD);
    }

    public void setDownloadQuality(int quality) {
        Preferences.setMediaQuality(DOWNLOAD, quality);
    }
}
