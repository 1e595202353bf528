/*
 * Starts a Sound thread, waits up to five seconds for it, and requires it to have ended.
 */
package sounds;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;

class SoundTest {

    @Test
    void theGameGoesOnWithOrWithoutAnAudioDevice() throws Exception {
        Sound son = new Sound();
        son.start();
        son.join(5000);
        assertFalse(son.isAlive());
    }
}
