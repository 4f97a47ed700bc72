/*
 * Starts the game once per process and drives it by repainting. startApp keeps the first instance
 * in the static field, makes a new Director the current screen and starts a thread running run.
 * run repaints, waits for that paint with serviceRepaints, then sleeps 80 ms, and loops until
 * destroyApp clears running. quit goes through the static instance, so it needs startApp to have
 * run; it stops that loop and tells the platform the MIDlet has ended.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start. Every state of Director advances one step per paint, so the frame loop here repaints
 * about every 80 ms until quit.
 */
public class GameMIDlet 
    extends MIDlet 
    implements Runnable 
{
    static GameMIDlet instance;
    Director director;
    boolean running;

    protected void startApp() 
    {
        // MIDP can call startApp again after pauseApp; returning here keeps the first Director and
        // avoids a second frame thread.
        if (GameMIDlet.instance != null) {
            return;
        }
        GameMIDlet.instance = this;
        this.director = new Director();
        Display.getDisplay(this).setCurrent(this.director);
        this.running = true;
        new Thread(this).start();
    }

    protected void pauseApp() 
    {
    }

    protected void destroyApp(final boolean unconditional) 
    {
        this.running = false;
    }

    public void run() 
    {
        while (this.running) 
        {
            this.director.repaint();
            // This blocks until the paint has run, so each pass is one complete Director step
            // before the sleep.
            this.director.serviceRepaints();
            try 
            {
                Thread.sleep(80);
            }
            catch (InterruptedException ex) {}
        }
    }

    static void quit() 
    {
        GameMIDlet.instance.destroyApp(true);
        GameMIDlet.instance.notifyDestroyed();
    }
}
