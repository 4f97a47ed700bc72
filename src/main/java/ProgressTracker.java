/*
 * Plays one looping MIDI resource at a time, chosen by its number, through the single player
 * field. The tests read a non-null player as music playing. saveProgress hands the save to the
 * Director's game world and ignores any exception it throws.
 */
import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Music for the title and the levels, and the save behind "save and quit". Tracks are the
 * resources "/0.mid" to "/8.mid", looped. Without a sound device there is no music and the game
 * goes on.
 */
public final class ProgressTracker 
{
    Player player;

    public void playTrack(final int n) 
    {
        // Closing the current player first means at most one player is ever open; if createPlayer
        // then fails, player stays null.
        this.stopTrack();
        try 
        {
            this.player = Manager.createPlayer(getClass().getResourceAsStream("/" + n + ".mid"), "audio/midi");
            // A loop count of -1 repeats the track until stopTrack closes it.
            this.player.setLoopCount(-1);
            this.player.start();
        }
        catch (MediaException ex) {}
        catch (IOException ex) {}
    }

    public void stopTrack() 
    {
        if (this.player != null) 
        {
            this.player.close();
            this.player = null;
        }
    }

    public void saveProgress() 
    {
        try 
        {
            Director.instance.game.saveGame();
        }
        catch (Exception ex) {}
    }
}
