import javax.microedition.lcdui.Graphics;

/**
 * Contract for each screen driven by the canvas loop; update receives the elapsed time.
 */
public interface GameLoop
{
    void update(long l);
    void render(Graphics g);
    void processInput();
    void reset();
    void setViewport(int i, int j);
    void release();
}
