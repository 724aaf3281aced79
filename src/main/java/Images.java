import java.io.InputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

final class Images
{
    /**
     * The class whose getResourceAsStream opens the jar's resources; set by GameCanvasView.
     */
    static Class resourceClass;

    /**
     * Returns null when the image is missing or can't be read.
     */
    static final Image loadImage(String path)
    {
        try
        {
            InputStream in = resourceClass.getResourceAsStream(path);
            // A missing resource yields a null stream, and createImage throws on it. The catch
            // turns that into null.
            Image image = Image.createImage(in);
            in.close();
            return image;
        }
        catch(Exception e)
        {
            return null;
        }
    }

    /**
     * The image is cut into columns x rows frames of equal size.
     */
    static final Sprite loadSprite(String path, int columns, int rows)
    {
        Image image = loadImage(path);
        // Frame size is integer division. A missing image gives null here, and getWidth then
        // throws.
        return new Sprite(image, image.getWidth() / columns, image.getHeight() / rows);
    }
}
