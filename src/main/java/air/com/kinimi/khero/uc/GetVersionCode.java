/*
 * Prints the hard-coded version name "1.5.1" to standard output.
 */
package air.com.kinimi.khero.uc;

public class GetVersionCode {
	public static void main(String[] args) {
		String appVerName = "1.5.1";
		System.out.println(appVerName);
	}
}
