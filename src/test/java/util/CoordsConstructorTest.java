/*
 * Runs CoordsConstructor's main with standard output captured as UTF-8 and checks that two pairs
 * of consecutive lines appear in what it printed.
 */
package util;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

class CoordsConstructorTest {

    @Test
    void printsVenezuelasThreePawnPositions() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            CoordsConstructor.main(new String[0]);
        } finally {
            // Restoring the real stream in finally keeps later tests printing to the console even
            // when main throws.
            System.setOut(out);
        }
        String text = printed.toString("UTF-8");
        assertTrue(text.contains("test 0 / 0 = 265\ntest 0 / 1 = 305\n"), text);
        assertTrue(text.contains("test 2 / 0 = 329\ntest 2 / 1 = 305\n"), text);
    }
}
