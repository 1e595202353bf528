package sounds;

import java.io.File;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

/**
 * Joue en boucle la musique du jeu, src/ressources/musique.wav sous le répertoire de travail.
 * Sans carte son, un message le dit et la partie continue sans musique.
 */
public class Sound extends Thread {

    @Override
    public void run() {
        String chemin = System.getProperty("user.dir") + "/src/ressources/musique.wav";
        try {
            Clip clip = AudioSystem.getClip();
            clip.open(AudioSystem.getAudioInputStream(new File(chemin)));
            clip.loop(Clip.LOOP_CONTINUOUSLY);
        } catch (Exception ex) {
            System.out.println("La musique ne peut pas être jouée : " + ex.getMessage());
        }
    }
}
