// Stand-in for the device's vibration: printed instead.
public class Feedback {
    public static void onItemReceived() {
        System.out.println("vibrate");
    }
}
