/*
 * Fire pauses play and stops the music, and a second fire resumes play with a track. Showing
 * another screen also pauses. When the Director is shown again it paints, and the state stays
 * paused.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;

import static org.junit.Assert.*;

public class PauseTest 
{
    @Test
    public void fireAndHidingPauseAndFireResumesWithTheLevelsTrack() 
    {
        Host.newGame();
        final Director director = Director.instance;
        Host.press(Director.KEY_FIRE);
        Host.await(() -> Director.state == Director.STATE_PAUSED && director.progressTracker.player == null, 5000);
        Host.press(Director.KEY_FIRE);
        Host.await(() -> Director.state == Director.STATE_PLAY && director.progressTracker.player != null, 5000);
        final Display display = Display.getDisplay(GameMIDlet.instance);
        Host.onGame(() -> display.setCurrent(new Form("")));
        Host.await(() -> Director.state == Director.STATE_PAUSED, 5000);
        // frameCount is taken once paused, so later frames can be counted against it.
        final int frames = Director.frameCount;
        Host.onGame(() -> display.setCurrent(director));
        Host.await(() -> Director.frameCount > frames, 5000);
        Host.await(() -> Director.state == Director.STATE_PAUSED, 5000);
        // An empty onGame lets any paint in progress finish; the count shows that showing the
        // Director painted exactly one frame.
        Host.onGame(() -> {});
        assertEquals(frames + 1, Director.frameCount);
    }
}
