/**
 * Writes each log message as a line to standard output.
 */
public final class Logger {
	public static void log(String str) {
		System.out.println(str);
	}

	
}
