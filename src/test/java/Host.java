/*
 * Drives the real game inside MicroEmulator for every test class. startToTitle launches it
 * headless and polls Director's statics until the title takes input. onGame runs code on the
 * display's serial queue so that it lands between two paints. press and display send keys the way
 * the device would. await polls every 20 ms and fails with the current Director state when time
 * runs out.
 */
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.fail;

/**
 * Runs the real GameMIDlet in MicroEmulator without a window (--rms memory, system class loader,
 * so the game's statics are the test's own) and presses keys through the host's event queue.
 * Surefire gives every test class a JVM of its own.
 */
final class Host 
{
    /** Starts the MIDlet and waits for the title menu. */
    static void startToTitle() 
    {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--appclassloader", "system", "GameMIDlet"});
        // The title can take input only after loading and its opening screens, hence the 30 s
        // allowance.
        Host.await(() -> Director.state == Director.STATE_TITLE_MENU && Director.instance.inputReady, 30000);
    }

    /** Starts a new game from the title and waits for play. */
    static void newGame() 
    {
        Host.startToTitle();
        Host.press(Director.KEY_FIRE);
        Host.await(() -> Director.state == Director.STATE_PLAY, 20000);
    }

    /** Runs r on the game's own thread, between two paints. */
    static void onGame(final Runnable r) 
    {
        final boolean[] done = {false};
        // callSerially runs r after the current paint, so changes to game state never interleave
        // with a frame.
        Display.getDisplay(GameMIDlet.instance).callSerially(() -> {
            r.run();
            done[0] = true;
        });
        Host.await(() -> done[0], 5000);
    }

    /** Puts the player in level l as "continue" does, through the logo screen, and waits for play. */
    static void playLevel(final int l) 
    {
        Host.onGame(() -> {
            Director.instance.game.phase = (byte) l;
            // Starting at the logo screen runs the same level load and walk-in that play uses, for
            // whatever phase was set.
            Director.setState(Director.STATE_LOGO);
        });
        Host.await(() -> Director.state == Director.STATE_PLAY, 20000);
    }

    static byte[] savedRecord() throws Exception 
    {
        final RecordStore store = RecordStore.openRecordStore("DLM", false);
        // Record 1 is the first record added to the store; this throws if the store does not
        // exist.
        final byte[] record = store.getRecord(1);
        store.closeRecordStore();
        return record;
    }

    /** Keys are queued like the device's own. */
    static DisplayAccess display() 
    {
        return MIDletBridge.getMIDletAccess(GameMIDlet.instance).getDisplayAccess();
    }

    /** The display is looked up once: a key that ends the MIDlet removes it before the release. */
    static void press(final int keyCode) 
    {
        final DisplayAccess display = Host.display();
        display.keyPressed(keyCode);
        // Press and release are sent back to back, so tests that need a held key call keyPressed
        // and keyReleased themselves.
        display.keyReleased(keyCode);
    }

    /** Moves a menu's cursor, then waits out the cursor's bob, which holds the menu's keys. */
    static void moveCursor(final int keyCode) 
    {
        Host.press(keyCode);
        // Waiting for inputReady to drop first shows the key was taken, so the second wait is for
        // the end of the bob, not a bob that has not yet started.
        Host.await(() -> !Director.instance.inputReady, 5000);
        Host.await(() -> Director.instance.inputReady, 5000);
    }

    static void await(final BooleanSupplier condition, final long millis) 
    {
        final long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) 
        {
            if (System.currentTimeMillis() > end) {
                fail("timed out in state " + Director.state);
            }
            try 
            {
                Thread.sleep(20);
            }
            catch (InterruptedException ex) {}
        }
    }
}
