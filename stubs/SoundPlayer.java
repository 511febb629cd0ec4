// Stand-in for the device's sound: the sound files are not shipped, so a played sound is printed.
public class SoundPlayer {
    public static void play(int soundId) {
        System.out.println("sound " + soundId);
    }
}
