/*
 * MIDlet entry point: the constructor publishes the instance in app, loads the text table and
 * saved settings, and preloads a menu and a game MIDI track into a sound player. startApp shows a
 * canvas view built only once, pauseApp forwards to the active screen's pause, and exit stops all
 * sound before telling the platform the MIDlet is finished.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class AppContext extends MIDlet
{
    public static AppContext app;
    private static GameCanvasView screen = null;
    public static TextTable texts = null;
    public static SoundPlayer player = null;
    /**
     * Parallel arrays: entry i of each gives the file, loop byte and volume byte of track i handed
     * to the player.
     */
    private static final String theFiles[] = {
        "/menu.mid", "/game.mid"
    };
    private static final byte theLoops[] = {
        0, 0
    };
    private static final byte theVolumes[] = {
        4, 0
    };
    public static int gameTrack = 1;
    
    public AppContext()
    {
        app = this;
        texts = new TextTable();
        Settings.loadSettings();
        player = new SoundPlayer(1);
        player.load(theFiles, theLoops, theVolumes);
    }

    public void startApp()
    {
        // The display is fetched before the view starts its thread, which asks for it too.
        Display display = Display.getDisplay(app);
        // Built only on the first start, so a resume after a pause shows the same view.
        if(screen == null)
            screen = new GameCanvasView();
        display.setCurrent(screen);
    }

    public void pauseApp()
    {
        try
        {
            GameCanvasView.screen.pause();
        }
        catch(Exception e) { }
    }

    public void destroyApp(boolean unconditional)
    {
        player.stopAll();
        player.setEnabled(false);
    }

    static void exit()
    {
        app.destroyApp(true);
        app.notifyDestroyed();
    }
}
