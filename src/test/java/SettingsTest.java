/*
 * Two downs and the right soft key open settings. Right sets soundSetting to 1 and stops the
 * music, left sets it to 0 and starts a track, and back returns to the title.
 */
import org.junit.Test;

public class SettingsTest 
{
    @Test
    public void settingsTogglesSoundAndReturns() 
    {
        Host.startToTitle();
        Host.moveCursor(Director.KEY_DOWN);
        Host.moveCursor(Director.KEY_DOWN);
        Host.press(Director.KEY_SOFT_RIGHT);
        Host.await(() -> Director.state == Director.STATE_SETTINGS, 5000);
        Host.press(Director.KEY_RIGHT);
        Host.await(() -> Director.instance.soundSetting == 1 && Director.instance.progressTracker.player == null, 5000);
        Host.press(Director.KEY_LEFT);
        Host.await(() -> Director.instance.soundSetting == 0 && Director.instance.progressTracker.player != null, 5000);
        Host.press(Director.KEY_BACK);
        Host.await(() -> Director.state == Director.STATE_TITLE_MENU, 5000);
    }
}
