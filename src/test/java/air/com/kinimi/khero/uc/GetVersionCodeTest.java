/*
 * Captures what GetVersionCode.main prints by swapping System.out for an in-memory stream, then
 * checks the trimmed output is the expected version name.
 */
package air.com.kinimi.khero.uc;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class GetVersionCodeTest {

	@Test
	public void printsTheVersionName() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			GetVersionCode.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("1.5.1", printed.toString().trim());
	}
}
