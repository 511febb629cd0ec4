// A buff or debuff on a character; value is what it adds on each regen tick.
public class Effect {
    public EffectTemplate template;
    public int value;
    public Char owner;

    public Effect(EffectTemplate template, int value, Char owner) {
        this.template = template;
        this.value = value;
        this.owner = owner;
    }

    public void paint(GameGraphics g) {
        int slot = owner.effects.indexOf(this);
        // Icons sit 8 pixels apart in list order, and template id 1205 draws image 1105.
        ImageRes.drawImage(g, 1100 + template.id % 100, owner.posX - 12 + slot * 8, owner.posY - owner.height - 4, 0, 33);
    }
}
