import javax.microedition.lcdui.Graphics;

/**
 * Per-frame contract for a screen: timed update, painting, input polling and pause.
 */
public interface GameLoop
{
    void update(long deltaMs);
    void render(Graphics g);
    void processInput();
    void keyReleased();
    void pointerReleased(int x, int y);
    void pause();
}
