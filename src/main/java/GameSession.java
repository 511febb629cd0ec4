/**
 * Session flags reached through GameScreen.getSession; hideUIElements sets popupsHidden.
 */
public class GameSession {
    public boolean popupsHidden;
}
