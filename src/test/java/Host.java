import java.util.function.BooleanSupplier;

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
        Host.await(() -> Director.state == Director.STATE_LOADING && Director.instance.inputReady, 30000);
    }

    /** A press and release, queued like the device's own. */
    static void press(final int keyCode) 
    {
        final DisplayAccess display = MIDletBridge.getMIDletAccess(GameMIDlet.instance).getDisplayAccess();
        display.keyPressed(keyCode);
        display.keyReleased(keyCode);
    }

    /** Moves a menu's cursor, then waits out the cursor's bob, which holds the menu's keys. */
    static void moveCursor(final int keyCode) 
    {
        Host.press(keyCode);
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
