/**
 * Holds the screen size and a colour palette as statics, set once when the class initializes. The
 * size string is split at its first "x" into width and height; if parsing fails, the exception is
 * swallowed and any dimension not yet set stays 0.
 */
public final class DisplayConfig {
	public static int displayWidth = 0;
	public static int displayHeight = 0;
	/**
	 * Colour palette, one {r, g, b} triple per entry.
	 */
	static int[][] palette;

	static {
		final String size = "%display%";
		System.out.println("fullCanvasSize: " + size);
		try {
			displayWidth = Integer.valueOf(size.substring(0, size.indexOf("x")));
			displayHeight = Integer.valueOf(size.substring(size.indexOf("x") + 1));
		} catch (Exception e) {
		}
		palette = new int[][] {
			{193,17,53}, {245,221,55}, {128,216,41}, {21,203,247}, {133,11,142}, {204,42,21},
			{215,126,148}, {59,186,145}, {208,24,124}, {223,121,21}, {37,88,209}, {178,157,136},
			{198,88,193}, {33,121,21}, {162,54,67}, {206,125,88}, {147,149,152}
		};
	}


}
