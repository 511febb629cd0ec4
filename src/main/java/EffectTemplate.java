// type 0/12 heal hp and mp, 4/17 heal hp, 7 poison, 13 drain
public class EffectTemplate {
    public int id;
    /**
     * type selects a behaviour above, and Effect.paint picks the icon from id.
     */
    public int type;

    public EffectTemplate(int id, int type) {
        this.id = id;
        this.type = type;
    }
}
