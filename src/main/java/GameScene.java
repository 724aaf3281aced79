import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The first screen: shows the splash while the art, fonts and layout load, then hands over to
 * the main menu.
 */
final class GameScene implements GameLoop
{
    private Canvas canvas;

    GameScene(Canvas canvas)
    {
        this.canvas = canvas;
    }

    public final void update(long deltaMs)
    {
        // The splash is painted at once through serviceRepaints, so it is on screen during the
        // slow loads that follow in this same call.
        GameLayout.loadSplash();
        canvas.repaint();
        canvas.serviceRepaints();
        // The glyph tables and board pitches come first, then the logo and button sizes that
        // computeLayout reads; loadGameImages loads the fonts.
        GameLayout.configureForWidth(DisplayConfig.displayWidth, DisplayConfig.displayHeight);
        GameLayout.loadMenuImages();
        GameLayout.loadGameImages();
        GameLayout.computeLayout();
        // Setting screen hands control to the menu once everything has loaded.
        GameCanvasView.menuScreen = new MenuScreen(canvas);
        GameCanvasView.screen = GameCanvasView.menuScreen;
    }

    public final void render(Graphics g)
    {
        GameLayout.paintSplash(g);
    }

    public final void processInput()
    {
    }

    public final void keyReleased()
    {
    }

    public final void pointerReleased(int x, int y)
    {
    }

    public final void pause()
    {
    }
}
