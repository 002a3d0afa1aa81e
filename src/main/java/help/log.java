/*
 * Logging helpers that write every message to standard output; the variants taking a source prefix
 * the source object's class name.
 */
package help;

public class log {
	
	public static void add(String message) {
		System.out.println(message);
	}
	
	
	
	public static void add(Object source, String message) {
		System.out.println(source.getClass().getName()+" "+message);
	}
	public static void adderr(Object source, String message) {
		System.out.println(source.getClass().getName()+" "+message);
	}
	
	public static void newline() {
		System.out.println();
	}
	
}
